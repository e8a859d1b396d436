/*
 * Builds a view intent on the QQ chat URI scheme with the chat type and number, and starts it.
 * When no installed app handles that scheme, the ActivityNotFoundException is caught and a toast
 * is shown instead of crashing.
 */
package com.peldanex.asouti.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /**
     * Opens a QQ chat with number qq: type 1 a person, otherwise a group.
     */
    public static void startQQ(Context context, int type, String qq) {
        String chatType = type == 1 ? "wpa" : "group";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=" + chatType + "&uin=" + qq));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PhoneUtils.toast(context, "请先安装QQ");
        }
    }
}
