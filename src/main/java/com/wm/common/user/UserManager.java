package com.wm.common.user;

import android.app.Activity;
import android.content.Context;

import com.wm.alipay.AliManager;
import com.wm.common.R;
import com.wm.common.user.util.UserCommonUtil;
import com.wm.common.user.view.PayDialog;
import com.wm.common.user.view.loginDialog.dialog.LoginDialog2;
import com.wm.weixin.WxManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The entry to sign-in: the login and pay dialogs and the user's state.
 */
public final class UserManager {

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onError();
    }

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The sign-in channels the login dialog offers, under the keys its icons use. QQ and Weibo
     * have none in this build.
     */
    private Map<String, AccountAdapter> getAccountAdapters() {
        Map<String, AccountAdapter> adapters = new HashMap<>();
        adapters.put("weixin_adapter", WxManager.getInstance());
        adapters.put("zhifubao_adapter", AliManager.getInstance());
        return adapters;
    }

    public LoginDialog2 getLoginDialog(Activity activity, Callback callback) {
        return new LoginDialog2().create(activity, getAccountAdapters(), callback);
    }

    public PayDialog getPayDialog(Activity activity, String vipType, double price, Callback callback, String source) {
        return new PayDialog(activity, vipType, price, callback, source);
    }

    public boolean isLogin() {
        return UserInfoManager.isLogin();
    }

    public boolean isVip() {
        return UserInfoManager.isVip();
    }

    /**
     * The user's name and, for a VIP, the membership and its end: empty when nobody is signed in.
     */
    public String getUserInfo(Context context) {
        if (!isLogin()) {
            return "";
        }
        String info = context.getString(R.string.wm_user_info_account, UserInfoManager.getNickName());
        if (isVip()) {
            String desc = UserCommonUtil.getPayDesc(UserInfoManager.getVipType());
            long expire = UserInfoManager.getVipExpire();
            if (expire == UserInfoManager.PERMANENT) {
                info += "\n" + context.getString(R.string.wm_user_info_vip_permanent, desc);
            } else {
                String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
                info += "\n" + context.getString(R.string.wm_user_info_vip, desc, end);
            }
        }
        return info;
    }
}
