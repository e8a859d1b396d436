/*
 * Adds only a main-thread EventBus handler for String messages, which ignores them; subclasses can
 * override it to react.
 */
package com.peldanex.asouti.base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The same API as main.login.BaseActivity, under the name ten screens import.
 */
public abstract class BaseActivity extends com.peldanex.asouti.main.login.BaseActivity {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
    }
}
