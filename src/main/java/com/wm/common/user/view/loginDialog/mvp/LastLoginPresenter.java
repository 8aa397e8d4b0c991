/*
 * Stores the way and phone number of the last login in a private preferences file and turns them
 * into a hint when the dialog opens. After a login the caller saves both with saveLastLoginWay and
 * saveLoginPhoneNumber. initLastLoginView reads them back and labels the way through wayName,
 * which may hide the hint. It then sends taps on the hint's two buttons to the view's callbacks.
 */
package com.wm.common.user.view.loginDialog.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wm.common.R;

/**
 * The login dialog's last-login hint: remembers the way (and number) of the last successful login
 * and offers to log in that way again or to change the way.
 */
public class LastLoginPresenter {
    /**
     * The save methods and initLastLoginView share this file and these keys. wayName reads the
     * saved way as 0 SMS, 1 password, 2 one-key and 3 to 6 the social ways.
     */
    private static final String PREFS = "wm_login_dialog";
    private static final String KEY_WAY = "last_login_way";
    private static final String KEY_PHONE = "last_login_phone";

    private final Activity activity;
    private final LoginInterface.ILoginView view;

    public LastLoginPresenter(Activity activity, LoginInterface.ILoginView view) {
        this.activity = activity;
        this.view = view;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * apply puts the value in memory at once and writes the disk later, so a read right after this
     * already sees it.
     */
    public void saveLastLoginWay(int type) {
        prefs().edit().putInt(KEY_WAY, type).apply();
    }

    public void saveLoginPhoneNumber(String phoneNumber) {
        prefs().edit().putString(KEY_PHONE, phoneNumber).apply();
    }

    /**
     * Shows the hint when a last login way is known (a one-key one only while the carrier still
     * offers the number).
     *
     * @return whether the hint is shown
     */
    public boolean initLastLoginView(View contentView) {
        final View lastLoginView = contentView.findViewById(R.id.ll_last_login);
        // -1 marks no saved way: wayName falls to its default and returns null, so the hint is
        // hidden and false is returned.
        final int way = prefs().getInt(KEY_WAY, -1);
        // The empty default matters only to the label and the prefill of ways 0 and 1.
        final String phone = prefs().getString(KEY_PHONE, "");
        String wayName = wayName(way, phone);
        if (wayName == null) {
            lastLoginView.setVisibility(View.GONE);
            return false;
        }
        lastLoginView.setVisibility(View.VISIBLE);
        TextView hint = contentView.findViewById(R.id.tv_last_login);
        hint.setText(activity.getString(R.string.wm_login_last_way, wayName));
        final EditText phoneInput = contentView.findViewById(R.id.et_input_phone_number);
        // Way 2 gets here only while LoginPresenter.localPhoneBean is set, because wayName would
        // otherwise have returned null; the view is told before any tap.
        if (way == 2) {
            view.onLastOneKeyLoginWay();
        }
        // The listener captures way and phone as read above, so a way saved later changes nothing
        // until initLastLoginView runs again.
        contentView.findViewById(R.id.btn_last_login).setOnClickListener(v -> {
            // SMS and password ways cannot log in at once: the hint closes and the saved number is
            // put in the input, so only the code or password is left to enter. Every other way
            // calls loginTheSameWithLast with a null code.
            if (way == 0 || way == 1) {
                lastLoginView.setVisibility(View.GONE);
                phoneInput.setText(phone);
                if (way == 0) {
                    view.onLastChangeLoginWay();
                } else {
                    view.onLastPasswordLoginWay();
                }
            } else {
                view.loginTheSameWithLast(way, null);
            }
        });
        contentView.findViewById(R.id.tv_change_login).setOnClickListener(v -> {
            lastLoginView.setVisibility(View.GONE);
            view.onLastChangeLoginWay();
        });
        return true;
    }

    /**
     * Returns the hint's label, or null to hide the hint: null for any unknown way, and for way 2
     * while no carrier number is held. Ways 0 and 1 add the saved number, way 2 adds the carrier's
     * masked number, and ways 3 to 6 give a label alone.
     */
    private String wayName(int way, String phone) {
        switch (way) {
            case 0:
                return activity.getString(R.string.wm_login_sms) + " " + phone;
            case 1:
                return activity.getString(R.string.wm_login_password) + " " + phone;
            case 2:
                return LoginPresenter.localPhoneBean == null ? null
                        : activity.getString(R.string.wm_login_one_key) + " " + LoginPresenter.localPhoneBean.getMaskedNumber();
            case 3:
                return activity.getString(R.string.wm_login_way_weixin);
            case 4:
                return activity.getString(R.string.wm_login_way_alipay);
            case 5:
                return activity.getString(R.string.wm_login_way_weibo);
            case 6:
                return activity.getString(R.string.wm_login_way_qq);
            default:
                return null;
        }
    }
}
