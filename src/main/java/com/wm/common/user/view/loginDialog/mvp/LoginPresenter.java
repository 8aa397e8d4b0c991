package com.wm.common.user.view.loginDialog.mvp;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.eltavik.changehaircut.activities.ReadTxtActivity;

import com.wm.common.R;
import com.wm.common.user.Api;
import com.wm.common.user.AuthManager;
import com.wm.common.user.UserManager;
import com.wm.common.user.view.loginDialog.bean.LocalPhoneBean;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import standin.CarrierAuth;

/**
 * Phone sign-in for the login dialog: the SMS code (sent and checked by the SMS service), the
 * password, and the carrier's one-key login; each then signs the number in at the login server.
 */
public class LoginPresenter {
    private static final long COUNT_DOWN_MS = 60000L;
    private static final int PROTOCOL_COLOR = Color.parseColor("#FF5A5F");

    /** The SIM the carrier last offered one-key login for; null when it offers none. */
    public static LocalPhoneBean localPhoneBean;

    private final Activity activity;
    private LoginInterface.ILoginView view;
    private CountDownTimer countDownTimer;

    public LoginPresenter(Activity activity, LoginInterface.ILoginView view) {
        this.activity = activity;
        this.view = view;
    }

    /** Stops the countdown; answers that come in later are dropped. */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        view = null;
    }

    /**
     * The sign-in consent line: its two titles, coloured, open the user agreement and the privacy
     * policy on ReadTxtActivity's page, as the settings screen does.
     */
    public void initProtocolClickAndTextColor(TextView textView) {
        String text = activity.getString(R.string.wm_login_protocol_tips);
        SpannableString span = new SpannableString(text);
        int[] titles = titleBounds(text);
        if (titles.length >= 4) {
            span.setSpan(link(R.string.user_agreement, "protocol_cn"), titles[0], titles[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(link(R.string.privacy_policy, "policy_cn"), titles[2], titles[3], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ClickableSpan link(final int title, final String rawText) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ReadTxtActivity.present(activity, activity.getString(title), rawText);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(PROTOCOL_COLOR);
                paint.setUnderlineText(false);
            }
        };
    }

    /** Shows the carrier's consent line, with its terms title coloured. */
    public void initTermOfServiceClickAndTextColor(TextView textView) {
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        int[] titles = titleBounds(text);
        for (int i = 0; i + 1 < titles.length; i += 2) {
            span.setSpan(new ForegroundColorSpan(PROTOCOL_COLOR), titles[i], titles[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /** Start and end of each 《...》 title in the text, in pairs. */
    private static int[] titleBounds(String text) {
        int[] bounds = new int[0];
        int start = text.indexOf('《');
        while (start >= 0) {
            int end = text.indexOf('》', start);
            if (end < 0) {
                break;
            }
            bounds = java.util.Arrays.copyOf(bounds, bounds.length + 2);
            bounds[bounds.length - 2] = start;
            bounds[bounds.length - 1] = end + 1;
            start = text.indexOf('《', end);
        }
        return bounds;
    }

    /** The send-code button counts down 60 s after a code is sent and cannot be tapped meanwhile. */
    public void initCountDownTime(final TextView sendCodeView) {
        countDownTimer = new CountDownTimer(COUNT_DOWN_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(activity.getString(R.string.wm_login_count_down,
                        (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
                sendCodeView.setText(activity.getString(R.string.wm_login_send_verification_code));
            }
        };
    }

    private static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public void sendVerificationCode(String phone) {
        if (!isPhoneNumber(phone)) {
            ToastUtil.show(activity.getString(R.string.wm_login_phone_error));
            return;
        }
        CarrierAuth.sendSmsCode(phone, success -> {
            if (view == null) {
                return;
            }
            if (success) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                ToastUtil.show(activity.getString(R.string.wm_login_code_sent));
                view.onSendVerificationCodeSuccess();
            } else {
                ToastUtil.show(activity.getString(R.string.wm_login_code_send_fail));
            }
        });
    }

    /**
     * @param type 0 SMS code (code is the code), 1 password (code is the password), 2 one-key
     *             (phone is the masked number shown; the carrier's token names the number)
     */
    public void phoneNumberLogin(final String phone, final String code, int type) {
        if (type == 2) {
            oneKeyLogin(new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.getLocalSimTypeAndPhoneNumber(true, null, null, null);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError() {
                }
            });
            return;
        }
        if (!isPhoneNumber(phone)) {
            ToastUtil.show(activity.getString(R.string.wm_login_phone_error));
            return;
        }
        if (type == 0) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(activity.getString(R.string.wm_login_fill_verification_code));
                return;
            }
            CarrierAuth.verifySmsCode(phone, code, success -> {
                if (view == null) {
                    return;
                }
                if (success) {
                    serverLogin(phone, 0, null, phoneCallback(phone));
                } else {
                    ToastUtil.show(activity.getString(R.string.wm_login_code_error));
                }
            });
        } else if (type == 1) {
            if (code == null || code.length() < 6) {
                ToastUtil.show(activity.getString(R.string.wm_login_password_error));
                return;
            }
            serverLogin(phone, 1, code, phoneCallback(phone));
        }
    }

    private UserManager.Callback phoneCallback(final String phone) {
        return new UserManager.Callback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.onPhoneNumberLoginSuccess(phone);
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        };
    }

    /**
     * Logs in again the one-key way (the last login's way). code is a carrier token already at
     * hand; when empty the carrier is asked for one.
     */
    public void verificationCodeAndOneKeyLogin(String code, UserManager.Callback callback) {
        if (TextUtils.isEmpty(code)) {
            oneKeyLogin(callback);
        } else {
            serverLogin(null, 2, code, callback);
        }
    }

    private void oneKeyLogin(final UserManager.Callback callback) {
        CarrierAuth.loginAuth((success, token) -> {
            if (view == null) {
                return;
            }
            if (success) {
                serverLogin(null, 2, token, callback);
            } else {
                ToastUtil.show(activity.getString(R.string.wm_login_one_key_unavailable));
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /** Asks the carrier for the number it offers one-key login for; without one, back to SMS. */
    public void changeToOneKeyLogin() {
        CarrierAuth.preGetNumber((success, simType, maskedNumber) -> {
            if (view == null) {
                return;
            }
            if (success) {
                localPhoneBean = new LocalPhoneBean(simType, maskedNumber);
                view.getLocalSimTypeAndPhoneNumber(false, simType,
                        activity.getString(R.string.wm_login_phone_prefix), maskedNumber);
            } else {
                localPhoneBean = null;
                ToastUtil.show(activity.getString(R.string.wm_login_one_key_unavailable));
                view.onChangeToVerifyCodeLoginWay();
            }
        });
    }

    /**
     * Signs the number in at the login server (type 0 after the SMS check, 1 with the password,
     * 2 with the carrier's token) and stores the user it answers with.
     */
    private void serverLogin(String phone, int type, String secret, final UserManager.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("packageName", activity.getPackageName());
        if (phone != null) {
            params.put("phone", phone);
        }
        if (type == 1) {
            params.put("password", secret);
        } else if (type == 2) {
            params.put("token", secret);
        }
        LoadingUtil.showLoading(activity, activity.getString(R.string.wm_progress_dialog_login_loading));
        AuthManager.signIn(activity, Api.PHONE_LOGIN, params, callback);
    }
}
