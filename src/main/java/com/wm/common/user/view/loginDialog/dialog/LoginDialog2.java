/*
 * Runs a login dialog that switches between SMS-code, password and one-key phone login, on top of
 * the third-party login icons that the parent class wires up. create inflates the layout, builds a
 * non-cancelable AlertDialog and calls initView, which first lets the parent store the activity,
 * callback and adapter map. It then creates the two presenters and looks up the phone views before
 * the last-login presenter runs. The shared loginWayType (0 SMS, 1 password, 2 one-key) picks both
 * the layout and the login request. Successful logins record the way used, report to mCallBack and
 * dismiss the dialog.
 */
package com.wm.common.user.view.loginDialog.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.wm.common.R;
import com.wm.common.user.AccountAdapter;
import com.wm.common.user.UserManager;
import com.wm.common.user.view.loginDialog.callback.TextWatcherImpl;
import com.wm.common.user.view.loginDialog.mvp.LastLoginPresenter;
import com.wm.common.user.view.loginDialog.mvp.LoginInterface;
import com.wm.common.user.view.loginDialog.mvp.LoginPresenter;
import com.wm.common.util.LogUtil;

import java.util.Map;

/**
 * 输入（短信/密码）->一键登录（两种切换，更换登录）
 */
public class LoginDialog2 extends ThirdLoginDialog implements LoginInterface.ILoginView {

    /**
     * Sets up the protocol text and the send-code countdown, and sends codes and login requests;
     * it is released in dismiss.
     */
    public LoginPresenter loginPresenter;
    /**
     * At init it decides whether a previously used login way is restored; after a success it
     * records the way and the phone number.
     */
    public LastLoginPresenter lastLoginPresenter;
    /**
     * Block holding the phone login inputs: hidden at init when a last login way exists, and shown
     * again by every changePhoneLoginLayout call.
     */
    public View rootAccountLoginView;

    public LinearLayout llInputPhoneNumber;
    public LinearLayout llPhoneInput;

    public EditText etInputPhoneNumber;
    public TextView tvSendVerificationCode;
    public TextView tvSecondValueInput;
    /**
     * Holds either the SMS code or the password, so its input type and length filter are replaced
     * on each switch of login way.
     */
    public EditText etSecondValueInput;
    public View dividerPhoneNumber;
    public View secondValueDivider;

    public Button btnLogin;

    public LinearLayout llOneKeyLogin;
    public TextView tvPrePhoneNumber;
    /**
     * Its text, not the typed number, is what phoneLogin sends for one-key login (type 2).
     */
    public TextView tvLocalPhoneNumber;
    public View localPhoneNumberDivider;
    public TextView tvThirdProtocol;
    /**
     * These two labels also act as selectors: on click their text is read back and matched against
     * string resources in updateLoginType.
     */
    public TextView tvLoginTypeOne;
    public TextView tvLoginTypeTwo;

    /**
     * Returns this so callers can chain the icon visibility setters; those setters need this call
     * first, because the icon fields are assigned during initView.
     */
    public LoginDialog2 create(Activity activity, Map<String, AccountAdapter> accountAdapters, UserManager.Callback callback) {
        View contentView = LayoutInflater.from(activity).inflate(getDialogLayout(), null);
        AlertDialog.Builder builderLogin = new AlertDialog.Builder(activity).setView(contentView);
        loginDialog = builderLogin.create();
        // Back and outside touches don't close it, so it only closes through the close icon, which
        // reports onCancel, or through a successful login.
        loginDialog.setCancelable(false);
        if (loginDialog.getWindow() != null) {
            loginDialog.getWindow().setBackgroundDrawableResource(R.drawable.wm_bg_transparent);
        }
        // Called after loginDialog is built, so listeners set up here can dismiss it.
        initView(activity, contentView, accountAdapters, callback);
        return this;
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss that comes before initView has created the presenter.
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
        super.dismiss();
    }

    /**
     * @return 弹窗布局
     */
    @Override
    public int getDialogLayout() {
        return R.layout.wm_dialog_login2;
    }

    /**
     * 初始化View（包括登录弹框的三方登录及手机号登录）
     *
     * @param activity    activity
     * @param contentView 对应layout的root view
     * @param accountAdapters 登录适配器map
     * @param callback    回调
     */
    @Override
    public void initView(Activity activity, View contentView,
                         Map<String, AccountAdapter> accountAdapters, UserManager.Callback callback) {
        // Must come first: the parent stores mActivity, mCallBack and the adapter map, and the
        // phone views and string lookups below use them.
        super.initView(activity, contentView, accountAdapters, callback);
        // 设置登录接口
        loginPresenter = new LoginPresenter(activity, this);
        lastLoginPresenter = new LastLoginPresenter(activity, this);

        rootAccountLoginView = contentView.findViewById(R.id.account_login);
        // Runs after loginPresenter is created, because it wires the protocol text and countdown
        // through it, and before the last-login check, so any callback that check makes into this
        // view finds the fields set.
        initPhoneNumberLoginView(contentView);

        // A true result means a previous login way was found, and the empty phone input block is
        // kept hidden.
        boolean hasLastLoginType = lastLoginPresenter.initLastLoginView(contentView);
        rootAccountLoginView.setVisibility(hasLastLoginType ? View.GONE : View.VISIBLE);

    }

    private void initPhoneNumberLoginView(View contentView) {

        // With no root view, no phone view is looked up; getLocalSimTypeAndPhoneNumber checks for
        // that case.
        if (null == contentView) {
            return;
        }

        ImageView closeIV = contentView.findViewById(R.id.iv_close);
        tvThirdProtocol = contentView.findViewById(R.id.tv_third_protocol);
        TextView tvPrivateProtocolTips = contentView.findViewById(R.id.tv_private_protocol_tips);
        loginPresenter.initProtocolClickAndTextColor(tvPrivateProtocolTips);

        etInputPhoneNumber = contentView.findViewById(R.id.et_input_phone_number);
        ImageView ivClearPhoneNumber = contentView.findViewById(R.id.iv_clear_phone_number);
        tvSendVerificationCode = contentView.findViewById(R.id.tv_send_verification_code);
        tvSecondValueInput = contentView.findViewById(R.id.tv_second_value_input);
        etSecondValueInput = contentView.findViewById(R.id.et_second_value_input);
        dividerPhoneNumber = contentView.findViewById(R.id.divider_phone_number);
        secondValueDivider = contentView.findViewById(R.id.second_value_divider);
        llInputPhoneNumber = contentView.findViewById(R.id.ll_input_phone_number);
        llPhoneInput = contentView.findViewById(R.id.ll_phone_input);
        // The countdown is bound to the send-code view, which also acts as its button.
        loginPresenter.initCountDownTime(tvSendVerificationCode);

        btnLogin = contentView.findViewById(R.id.btn_login);

        llOneKeyLogin = contentView.findViewById(R.id.ll_one_key_login);
        tvPrePhoneNumber = contentView.findViewById(R.id.tv_pre_phone_number);
        tvLocalPhoneNumber = contentView.findViewById(R.id.tv_local_phone_number);
        localPhoneNumberDivider = contentView.findViewById(R.id.local_phone_number_divider);
        tvLoginTypeOne = contentView.findViewById(R.id.tv_login_type_one);
        tvLoginTypeTwo = contentView.findViewById(R.id.tv_login_type_two);

        // Every control shares one listener that dispatches on the view id.
        closeIV.setOnClickListener(onClickListener);
        ivClearPhoneNumber.setOnClickListener(onClickListener);
        tvSendVerificationCode.setOnClickListener(onClickListener);
        btnLogin.setOnClickListener(onClickListener);
        tvLoginTypeOne.setOnClickListener(onClickListener);
        tvLoginTypeTwo.setOnClickListener(onClickListener);

        // 监听手机号输入，控制展示clear ic
        etInputPhoneNumber.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is shown only while the number has text, e.g. typing one digit
                // shows it and deleting it hides it again; the isShown checks skip redundant
                // visibility calls.
                if (s.toString().length() > 0) {
                    if (!ivClearPhoneNumber.isShown()) {
                        ivClearPhoneNumber.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivClearPhoneNumber.isShown()) {
                        ivClearPhoneNumber.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void phoneLogin() {
        // Uses whatever way the last layout change or restore left in loginWayType.
        phoneLogin(loginWayType);
    }


    public void phoneLogin(int type) {
        // 0：短信登录，1：密码登录，2：一键登录
        if (type == 0 || type == 1 || type == 2) {
            // Both inputs are read for every type; for type 2 the code text is still passed along,
            // and the phone comes from the displayed local number.
            String phone = etInputPhoneNumber.getText().toString().trim();
            String code = etSecondValueInput.getText().toString().trim();
            String localPhone = tvLocalPhoneNumber.getText().toString().trim();
            loginPresenter.phoneNumberLogin(type == 2 ? localPhone : phone, code, type);
        } else {
            // Any type outside 0 to 2, such as a third-party way, sends no request and is only
            // logged.
            LogUtil.e("phone_login", "您的登录方式不是手机号登录");
        }
    }

    @Override
    public void onPhoneNumberLoginSuccess(String phoneNumber) {
        // The way is saved before the callback, so a later dialog can restore it; the callback
        // runs before the dialog closes.
        saveLoginType(loginWayType);
        lastLoginPresenter.saveLoginPhoneNumber(phoneNumber);

        if (null != mCallBack) {
            mCallBack.onSuccess();
        }
        dismiss();
    }

    /**
     * Overrides the parent hook so that third-party successes are also recorded through
     * lastLoginPresenter.
     */
    @Override
    public void saveLoginType(int type) {
        // 记录 是哪一种登录方式成功登录过
        lastLoginPresenter.saveLastLoginWay(type);
    }

    @Override
    public void onLastPasswordLoginWay() {
        // Restores password mode with a 16-character limit, while a user switch through
        // updateLoginType allows 20.
        loginWayType = 1;
        setEditTextInputTypeAndMaxLength(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 16);
        changePhoneLoginLayout();
    }

    @Override
    public void onLastChangeLoginWay() {
        // Restores SMS mode with a numeric limit of 8, while a user switch through updateLoginType
        // uses 6.
        loginWayType = 0;
        setEditTextInputTypeAndMaxLength(InputType.TYPE_CLASS_NUMBER, 8);
        changePhoneLoginLayout();
    }

    @Override
    public void onLastOneKeyLoginWay() {
        // Reads the SIM type from the static LoginPresenter.localPhoneBean, which must already be
        // filled; only the protocol text is shown here, and the layout is not switched.
        String tips = String.format(mActivity.getResources().
                        getString(R.string.wm_login_third_sdk_tips),
                LoginPresenter.localPhoneBean.getSimType());
        tvThirdProtocol.setVisibility(View.VISIBLE);
        tvThirdProtocol.setText(tips);

        loginPresenter.initTermOfServiceClickAndTextColor(tvThirdProtocol);
    }

    @Override
    public void loginTheSameWithLast(int type, final String code) {
        // The type is stored first, so both the third-party path and the callback below save this
        // way on success.
        loginWayType = type;
        // 3：微信，4：支付宝，5：微博，6：QQ
        if (type == 6 || type == 5 || type == 3 || type == 4){
            thirdLogin(type);
        }else {
            // Non-third-party ways (0 to 2) go to the presenter with the given code; success saves
            // the way, reports and dismisses, while cancel and error only report and leave the
            // dialog open.
            loginPresenter.verificationCodeAndOneKeyLogin(code, new UserManager.Callback() {
                @Override
                public void onCancel() {
                    if (null != mCallBack) {
                        mCallBack.onCancel();
                    }
                }

                @Override
                public void onSuccess() {
                    saveLoginType(loginWayType);
                    if (null != mCallBack) {
                        mCallBack.onSuccess();
                    }
                    dismiss();
                }

                @Override
                public void onError() {
                    if (null != mCallBack) {
                        mCallBack.onError();
                    }
                }
            });
        }
    }

    public LoginDialog2 setWeiboVisible(boolean visible) {
        // Call only after create, since the icon fields are null until initView runs.
        ivWeiboLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LoginDialog2 setWeixinVisible(boolean visible) {
        ivWxLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LoginDialog2 setAlipayVisible(boolean visible) {
        ivAliLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public LoginDialog2 setQQVisible(boolean visible) {
        ivQQLogin.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void onChangeToOneKeyLoginWay() {
        // Only sets the way; the presenter call made for type 2 builds the view.
        loginWayType = 2;
        changePhoneLoginLayout();
    }

    @Override
    public void onChangeToVerifyCodeLoginWay() {
        loginWayType = 0;
        changePhoneLoginLayout();
    }

    private void changePhoneLoginLayout() {
        changePhoneLoginLayout(loginWayType);
    }

    /**
     * @param type 登录方式
     *             注意：手机号登录分为三种
     */
    public void changePhoneLoginLayout(int type) {

        // Shown for every type, which undoes the hide from initView; types 0 and 1 rebuild the
        // rows here, type 2 only asks loginPresenter to switch, and any other value changes
        // nothing else.
        rootAccountLoginView.setVisibility(View.VISIBLE);

        if (type == 0) {
            // 短信登录
            llInputPhoneNumber.setVisibility(View.VISIBLE);
            llPhoneInput.setVisibility(View.VISIBLE);

            tvSecondValueInput.setText(mActivity.getString(R.string.wm_login_verification_code));
            etSecondValueInput.setHint(mActivity.getString(R.string.wm_login_fill_verification_code));

            tvSendVerificationCode.setVisibility(View.VISIBLE);
            dividerPhoneNumber.setVisibility(View.VISIBLE);
            secondValueDivider.setVisibility(View.VISIBLE);

            tvThirdProtocol.setVisibility(View.GONE);
            llOneKeyLogin.setVisibility(View.GONE);
            // verify login: user change login = password & one key click sms value
            tvLoginTypeOne.setText(mActivity.getString(R.string.wm_login_password));
            tvLoginTypeTwo.setText(mActivity.getString(R.string.wm_login_one_key));

            btnLogin.setText(mActivity.getString(R.string.wm_login));

        } else if (type == 1) {
            // 密码登录
            llInputPhoneNumber.setVisibility(View.VISIBLE);
            llPhoneInput.setVisibility(View.VISIBLE);

            dividerPhoneNumber.setVisibility(View.VISIBLE);
            secondValueDivider.setVisibility(View.VISIBLE);

            // Password mode keeps the input rows but drops the send-code button and the one-key
            // block.
            tvSendVerificationCode.setVisibility(View.GONE);
            llOneKeyLogin.setVisibility(View.GONE);
            tvThirdProtocol.setVisibility(View.GONE);

            tvSecondValueInput.setText(mActivity.getString(R.string.wm_password));
            etSecondValueInput.setHint(mActivity.getString(R.string.wm_input_pwd_hint));
            tvLoginTypeOne.setText(mActivity.getString(R.string.wm_login_sms));
            tvLoginTypeTwo.setText(mActivity.getString(R.string.wm_login_one_key));

            btnLogin.setText(mActivity.getString(R.string.wm_login));
        } else if (type == 2) {
            // 一键登录
            loginPresenter.changeToOneKeyLogin();
        }
    }

    /**
     * A successful send changes no view here.
     */
    @Override
    public void onSendVerificationCodeSuccess() {
    }

    @Override
    public void getLocalSimTypeAndPhoneNumber(boolean success, String simType, String prePhoneNumber, String localPhoneNumber) {

        // A true result means one-key login itself succeeded, so the way is saved, the success is
        // reported and the dialog closes without building the layout.
        if (success) {
            // 一键登录是登录成功了
            saveLoginType(loginWayType);
            if (null != mCallBack) {
                mCallBack.onSuccess();
            }
            dismiss();
            return;
        }

        // The phone views are null when initPhoneNumberLoginView got no root view, so the layout
        // is skipped.
        if (llInputPhoneNumber == null) {
            return;
        }

        // 一键登录
        llInputPhoneNumber.setVisibility(View.GONE);
        // One-key login replaces the typed number and second field with the local number block.
        llPhoneInput.setVisibility(View.GONE);
        dividerPhoneNumber.setVisibility(View.GONE);
        secondValueDivider.setVisibility(View.GONE);

        llOneKeyLogin.setVisibility(View.VISIBLE);
        tvThirdProtocol.setVisibility(View.VISIBLE);
        tvLoginTypeOne.setText(mActivity.getString(R.string.wm_login_sms));
        tvLoginTypeTwo.setText(mActivity.getString(R.string.wm_login_password));

        btnLogin.setText(mActivity.getString(R.string.wm_login_local_phone_number_one_key));

        // The carrier-specific protocol tip is filled with the given SIM type.
        String tips = String.format(mActivity.getResources().
                getString(R.string.wm_login_third_sdk_tips), simType);
        tvThirdProtocol.setText(tips);

        boolean preEmpty = TextUtils.isEmpty(prePhoneNumber);
        boolean localEmpty = TextUtils.isEmpty(localPhoneNumber);

        // A missing prefix hides both its label and its divider, e.g. prePhoneNumber "" with a
        // non-empty local number shows only the local number.
        tvPrePhoneNumber.setVisibility(preEmpty ? View.GONE : View.VISIBLE);
        localPhoneNumberDivider.setVisibility(preEmpty ? View.GONE : View.VISIBLE);

        if (!preEmpty) {
            tvPrePhoneNumber.setText(prePhoneNumber);
        }
        // An empty local number keeps the previous text, which phoneLogin(2) would still send.
        if (!localEmpty) {
            tvLocalPhoneNumber.setText(localPhoneNumber);
        }

        loginPresenter.initTermOfServiceClickAndTextColor(tvThirdProtocol);
    }

    /**
     * @param inputType 输入类型
     * @param maxLength 最大长度
     *                  设置输入类型以及最大长度
     */
    private void setEditTextInputTypeAndMaxLength(int inputType, int maxLength) {
        etSecondValueInput.setInputType(inputType);
        // Replaces all filters on the field with this single length filter.
        etSecondValueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * @param type 需要切换到的登录类型
     *             用户主动切话登录方式，包括根据登录类型变更EditText，Button及底部TextView
     */
    private void updateLoginType(String type) {
        // The target way comes from the clicked label's text, e.g. in SMS mode tvLoginTypeOne
        // reads wm_login_password, so a click sets type 1, a text password field limited to 20 and
        // the password layout.
        if (mActivity.getString(R.string.wm_login_sms).equals(type)) {
            // 短信登录
            loginWayType = 0;
            setEditTextInputTypeAndMaxLength(InputType.TYPE_CLASS_NUMBER, 6);
        } else if (mActivity.getString(R.string.wm_login_password).equals(type)) {
            // 密码登录
            loginWayType = 1;
            setEditTextInputTypeAndMaxLength(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 20);
        } else if (mActivity.getString(R.string.wm_login_one_key).equals(type)) {
            // 一键登录
            loginWayType = 2;
        } else if (mActivity.getString(R.string.wm_login_dialog_change_login).equals(type)) {
            // 由其他登录方式切换到主动的短信验证码登录
            loginWayType = 0;
            setEditTextInputTypeAndMaxLength(InputType.TYPE_CLASS_NUMBER, 6);
        }
        // Runs even when no label matched, which relays out the current way.
        changePhoneLoginLayout();
    }

    /**
     * Assigned when the object is constructed, so it is non-null by the time create attaches it to
     * the views.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click is first reported to the applog tracker, then dispatched.
            Tracker.onClick(v);
            int id = v.getId();
            if (R.id.iv_clear_phone_number == id) {
                // 清空手机号
                etInputPhoneNumber.setText("");
            } else if (R.id.tv_send_verification_code == id) {
                // 发送验证码
                loginPresenter.sendVerificationCode(
                        etInputPhoneNumber.getText().toString().trim());
            } else if (R.id.btn_login == id) {
                // 短信登录 OR 密码登录 OR 一键登录
                phoneLogin();
            } else if (R.id.tv_login_type_one == id) {
                // 切换登录类型
                String type = tvLoginTypeOne.getText().toString().trim();
                // Only the label text is passed on, so the switch follows whatever
                // changePhoneLoginLayout last wrote there.
                updateLoginType(type);
            } else if (R.id.tv_login_type_two == id) {
                // 切换登录类型
                String type = tvLoginTypeTwo.getText().toString().trim();
                updateLoginType(type);
            } else if (R.id.iv_close == id) {
                // 关闭登录弹窗
                if (null != mCallBack) {
                    // Closing reports onCancel before dismissing, so the caller learns that no
                    // login happened.
                    mCallBack.onCancel();
                }
                dismiss();
            }
        }
    };
}
