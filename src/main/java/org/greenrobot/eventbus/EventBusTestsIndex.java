/*
 * Gives EventBus a fixed table of subscriber classes and their handler methods, so registration
 * can look them up instead of scanning each class. A static initializer fills one shared map once
 * through putIndex, keyed by subscriber Class. After that, getSubscriberInfo only reads the map.
 * Each entry names the handler methods as strings, with their event parameter type and, where one
 * is given, a thread mode.
 */
package org.greenrobot.eventbus;

import android.os.Bundle;

import com.telvanex.bean.CommonEventbusBean;
import com.peldanex.asouti.bean.EvenBusBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusTestsIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact Class object, so the three BaseActivity classes in different packages are
     * separate keys, and a subclass not listed here has no entry of its own.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus go on to the superclass when it collects handlers. Handlers
        // are matched by name and parameter type, so renaming a handler or changing its parameter
        // must be mirrored here.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.PersonalInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("modifyOk", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.base.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.FindPwdActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRecevedSmsCode", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // Both handlers for this class are kept, so one posted EvenBusBean reaches
        // rxRecevedSmsCode and finishIfLoginSuccess, each on the main thread.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.PersonalRegistActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRecevedSmsCode", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("finishIfLoginSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // No thread mode is given here, so this handler takes the library default, posting, and
        // runs on whichever thread posts the CommonEventbusBean.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.searchmodule.SearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CommonEventbusBean.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.exam.ExamSingleTypeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxFreshScroreEtc", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxChooseSecond", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.PersonalLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishIfLoginSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.receiver.SmsReceiver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.RegistLoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("finishIfLoginSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.exam.RealExamActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRequestUpdateAndJump", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxRequestUpdate", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // The same method name in three unrelated classes needs one entry per class, since the map
        // holds one SubscriberInfo per key.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.personmodule.VipRechargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.charge.VipUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.charge.VipChargeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("wxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // Base classes are listed too, so their onMessageEvent handler can be found when EventBus
        // moves up from a subclass to them.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.base.BaseFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.exam.RealExamFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxChargeSuccess", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.TikuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxSubFresh", EvenBusBean.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("rxNeedBack", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCreate", Bundle.class),
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.exam.SearchPapersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRefresh", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.base.BaseApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxReceive", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.wxapi.WXPayEntryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.exam.SearchExamFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxRefresh", EvenBusBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.personmodule.PersonalFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("rxUpdateUser", EvenBusBean.class, ThreadMode.MAIN),
        }));

        // Mixes a default-mode handler with a main-thread one, and each method keeps its own mode.
        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CommonEventbusBean.class),
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.peldanex.asouti.main.login.BaseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", String.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A later call with a key that is already present replaces the earlier entry, so each class
     * must appear once, with all its handlers in one array.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the entry for exactly this class, or null when the class is not listed. EventBus
     * then falls back to scanning that class by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            // Null means there is no indexed info for this class; no superclass lookup is done
            // here.
            return null;
        }
    }
}
