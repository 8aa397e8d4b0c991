/*
 * Wires the WeChat, Alipay, QQ and Weibo icons to account adapters looked up by key in the map
 * that initView stores. A click, or a call to thirdLogin(int), first sets the shared loginWayType
 * (3 WeChat, 4 Alipay, 5 Weibo, 6 QQ) and then starts the matching adapter's login. On success the
 * way is saved through saveLoginType, a toast is shown, the dialog is dismissed and mCallBack is
 * told. A missing adapter only shows a toast.
 */
package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.wm.common.R;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.util.Map;

/**
 * 三方登录
 */
public abstract class ThirdLoginDialog extends AbstractLoginDialog {
    public ImageView ivWxLogin;
    public ImageView ivAliLogin;
    public ImageView ivQQLogin;
    public ImageView ivWeiboLogin;
    /**
     * Set in initView and used by subclasses for resources and for dismissal callbacks.
     */
    public Activity mActivity;
    public UserManager.Callback mCallBack;
    public Map<String, AccountAdapter> mAccountAdapters;


    @Override
    public int getDialogLayout() {
        // Subclasses inflate this layout, so it must contain the four icon ids looked up in
        // initView.
        return R.layout.wm_dialog_login2;
    }

    @Override
    public void initView(Activity activity, View contentView, Map<String, AccountAdapter> accountAdapters, UserManager.Callback callback) {
        this.mActivity = activity;
        this.mCallBack = callback;
        this.mAccountAdapters = accountAdapters;

        // Each icon id must exist in the inflated layout; a missing one leaves its field null, and
        // the listener call below then fails.
        ivWxLogin = contentView.findViewById(R.id.iv_wx_login);
        ivAliLogin = contentView.findViewById(R.id.iv_ali_login);
        ivQQLogin = contentView.findViewById(R.id.iv_qq_login);
        ivWeiboLogin = contentView.findViewById(R.id.iv_weibo_login);

        ivWxLogin.setOnClickListener(clickListener);
        ivAliLogin.setOnClickListener(clickListener);
        ivQQLogin.setOnClickListener(clickListener);
        ivWeiboLogin.setOnClickListener(clickListener);
    }

    /**
     * A field initializer, so it exists before initView attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            int id = v.getId();
            if (R.id.iv_wx_login == id) {
                // The way is set before login starts, because the success callback saves
                // loginWayType as it is at that moment.
                loginWayType = 3;
                thirdLogin("weixin_adapter");
            } else if (R.id.iv_ali_login == id) {
                loginWayType = 4;
                thirdLogin("zhifubao_adapter");
            } else if (R.id.iv_qq_login == id) {
                loginWayType = 6;
                thirdLogin("QQ_adapter");
            } else if (R.id.iv_weibo_login == id) {
                loginWayType = 5;
                thirdLogin("weibo_adapter");
            }
        }
    };

    /**
     * Maps a way code to its adapter key; a value outside 3 to 6 starts nothing.
     */
    public void thirdLogin(int type) {
        if (type == 3) {
            thirdLogin("weixin_adapter");
        } else if (type == 4) {
            thirdLogin("zhifubao_adapter");
        } else if (type == 6) {
            thirdLogin("QQ_adapter");
        } else if (type == 5) {
            thirdLogin("weibo_adapter");
        }
    }

    private void thirdLogin(String adapterType) {
        // Needs initView to have stored a non-null map; a key with no adapter returns null.
        AccountAdapter accountAdapter = mAccountAdapters.get(adapterType);
        LogUtil.e("login_dialog2", "thirdLogin:" + adapterType + "accountAdapter = " + accountAdapter);
        if (accountAdapter != null) {
            accountAdapter.login(mActivity,
                    new UserManager.Callback() {
                        @Override
                        public void onCancel() {
                            if (null != mCallBack) {
                                mCallBack.onCancel();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Order on success: save the way, toast, dismiss, then report; cancel
                            // and error only report and keep the dialog open.
                            saveLoginType(loginWayType);
                            ToastUtil.show(mActivity.getString(R.string.wm_login_success));
                            dismiss();
                            if (null != mCallBack) {
                                mCallBack.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != mCallBack) {
                                mCallBack.onError();
                            }
                        }
                    });
        } else {
            // With no registered adapter, only a toast is shown and mCallBack gets no call.
            ToastUtil.show(mActivity.getString(R.string.wm_login_missing));
        }
    }
}
