/*
 * Decides VIP status on the device. It rebuilds the expected tokens from the user id with
 * NativeClass.aesEncrypt and compares them with values stored on the user: ps for the answer tier
 * and ps2 for the question-bank tier. A null user is never a VIP.
 */
package com.peldanex.asouti.engine;

import android.content.Context;

import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.util.NativeClass;

/**
 * 用于判断当前登录的用户是否是VIP
 */

public class VipChecker {

    /**
     * Either the "yes" token or the "forever" token in ps qualifies; no expiry is checked here.
     */
    public static boolean isAnswerVip(Context context, StorageUser user) {
        if (user != null) {
            String yes = NativeClass.aesEncrypt(context, "yes" + user.getUserid());
            String forever = NativeClass.aesEncrypt(context, "forever" + user.getUserid());
            if (yes.equals(user.ps) || forever.equals(user.ps)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isTikuVip(Context context, StorageUser user) {
        if (user != null) {
            String have = NativeClass.aesEncrypt(context, "have" + user.getUserid());
            if (have.equals(user.ps2)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否存在只有答疑VIP,没有题库VIP的情况
     */
    public static boolean onlyAskVip(Context context, StorageUser user) {
        return isAnswerVip(context, user) && !isTikuVip(context, user);
    }
}
