package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;

import java.util.Map;

/**
 * The login dialog's frame: the dialog itself and the login way in use (0 SMS code, 1 password,
 * 2 one-key, 3 WeChat, 4 Alipay, 5 Weibo, 6 QQ).
 */
public abstract class AbstractLoginDialog {
    public AlertDialog loginDialog;
    public int loginWayType;

    public abstract int getDialogLayout();

    public abstract void initView(Activity activity, View contentView,
                                  Map<String, AccountAdapter> accountAdapters, UserManager.Callback callback);

    /** Remembers the login way that just succeeded. */
    public abstract void saveLoginType(int type);

    public void show() {
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    public void dismiss() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }
}
