/*
 * Starts screens from any Context, either through an explicit intent to the login chooser or
 * through a view intent for a URL.
 */
package com.peldanex.asouti.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.peldanex.asouti.main.login.RegistLoginActivity;

public class JumpUtils {

    /**
     * The login / register chooser.
     */
    public static void jumpToLogin(Context context) {
        context.startActivity(new Intent(context, RegistLoginActivity.class));
    }

    public static void jumpToBroswer(Context context, String url) {
        try {
            // A URL that no installed app can open raises ActivityNotFoundException, which becomes
            // a toast instead of a crash.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            PhoneUtils.toast(context, "没有可以打开链接的浏览器");
        }
    }
}
