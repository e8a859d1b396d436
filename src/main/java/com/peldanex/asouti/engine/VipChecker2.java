/*
 * Works out both VIP tiers and their expiry times on a ThreadManager worker, then reports them to
 * a Callback on the activity's UI thread. The worker decrypts the expiry strings, checks the same
 * tokens as VipChecker, and fills a shared flag array that the UI runnable reads to choose which
 * callbacks to fire.
 */
package com.peldanex.asouti.engine;

import android.app.Activity;
import android.text.TextUtils;

import com.peldanex.asouti.bean.StorageUser;
import com.peldanex.asouti.manager.net.ThreadManager;
import com.peldanex.asouti.util.NativeClass;

import java.util.Arrays;

public class VipChecker2 {

    /**
     * Expiry times are parsed on the worker and read by the UI runnable; if parsing fails they
     * keep their previous values.
     */
    long askOverTime;
    long examOverTime;

    public static abstract class Callback {
        public abstract void isAskVip(boolean isVip, long overTime);
        public abstract void isAskVipOverdure();
        public abstract void isExamVip(boolean isVip, long overTime);
        public abstract void isExamVipOverdure();
        public abstract void notVip();
        public void complete(){}
    }

    /**
     * A null user yields only notVip, with no complete call. Otherwise exactly one ask callback
     * and one exam callback fire, then notVip when neither tier is held, and then complete.
     */
    public void check(final Activity mContext, final StorageUser user, final Callback callback) {
        if (user == null) {
            callback.notVip();
            return;
        }
        final String ps = user.ps;
        final String ps2 = user.ps2;
        final String psO = user.psO;
        final String ps2O = user.ps2O;
        // Index 0 is the ask tier, 1 the exam tier, 2 ask expired and 3 exam expired.
        final boolean[] state = new boolean[4];
        Arrays.fill(state, false);
        ThreadManager.getInstance().get().execute(new Runnable() {
            @Override
            public void run() {
                String attOpen = "";
                String examOpen = "";
                if (!TextUtils.isEmpty(psO)) {
                    attOpen = NativeClass.aesDecrypt(mContext, psO);
                }
                if (!TextUtils.isEmpty(ps2O)) {
                    examOpen = NativeClass.aesDecrypt(mContext, ps2O);
                }
                // Text before "endtime" is parsed as a millisecond timestamp. For example,
                // "123endtime" parses to 123, which is earlier than now, so that tier counts as
                // expired. An empty or non-numeric value in either string throws here and leaves
                // both expired flags false.
                try {
                    String ask = attOpen;
                    if (attOpen.contains("endtime")) {
                        ask = attOpen.substring(0, attOpen.indexOf("endtime"));
                    }
                    String exam = examOpen;
                    if (examOpen.contains("endtime")) {
                        exam = examOpen.substring(0, examOpen.indexOf("endtime"));
                    }

                    ask = ask.replace("\n", "");
                    exam = exam.replace("\n", "");
                    askOverTime = Long.parseLong(ask);
                    examOverTime = Long.parseLong(exam);
                    long now = System.currentTimeMillis();
                    if (now > askOverTime) {
                        state[2] = true;
                    }
                    if (now > examOverTime) {
                        state[3] = true;
                    }
                } catch (NumberFormatException e) {
                    state[2] = false;
                    state[3] = false;
                }

                String yes = NativeClass.aesEncrypt(mContext, "yes" + user.getUserid());
                String forever = NativeClass.aesEncrypt(mContext, "forever" + user.getUserid());
                boolean isForever = forever.equals(ps);
                if (yes.equals(ps) || isForever) {
                    state[0] = true;
                }
                String have = NativeClass.aesEncrypt(mContext, "have" + user.getUserid());
                if (have.equals(ps2)) {
                    state[1] = true;
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state[0]) {
                            // Expiry is checked before the forever token, so an expired forever
                            // user still gets isAskVipOverdure. A forever user reports -1 as the
                            // time, and a non-VIP reports 0.
                            if (state[2]) {
                                callback.isAskVipOverdure();
                            } else if (isForever) {
                                callback.isAskVip(true, -1);
                            } else {
                                callback.isAskVip(true, askOverTime);
                            }
                        }else {
                            callback.isAskVip(false,0);
                        }
                        if (state[1]) {
                            if (state[3]) {
                                callback.isExamVipOverdure();
                            } else {
                                callback.isExamVip(true, examOverTime);
                            }
                        }else {
                            callback.isExamVip(false, 0);
                        }
                        if (!state[0] && !state[1]) {
                            callback.notVip();
                        }
                        callback.complete();
                    }
                });
            }
        });
    }

}
