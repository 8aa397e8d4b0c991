package com.wm.common.user;

import android.app.Activity;

/**
 * A sign-in (and pay) channel the login dialog offers under its adapter key.
 */
public interface AccountAdapter {

    void login(Activity activity, UserManager.Callback callback);

    void pay(Activity activity, String vipType, UserManager.Callback callback, String source);

    void pay(Activity activity, String vipType, double price, UserManager.Callback callback, String source);
}
