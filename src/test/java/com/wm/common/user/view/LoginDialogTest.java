/*
 * Exercises the login dialog end to end against the local server and CarrierAuth. It covers SMS
 * code, password, one-key and last-login flows, masking, bad input, the policy link, a missing
 * adapter and close. open shows a fresh dialog with the WeChat and Alipay icons turned on and
 * stores it in the dialog field. view, text and type all read that field, so they act on the most
 * recently opened dialog and need open first. Network answers arrive on worker threads, hence
 * waitFor; timers and posted UI work run by idling the main looper.
 */
package com.wm.common.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.CarrierAuth;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest extends SignInTestBase {
    private AlertDialog dialog;

    private AlertDialog open(Result result) {
        UserManager.getInstance().getLoginDialog(activity, result).setWeixinVisible(true).setAlipayVisible(true).show();
        // The dialog is taken from Robolectric's record of the last dialog shown, not from the
        // builder.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog;
    }

    private View view(int id) {
        return dialog.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * setText fires the field's text watchers, which the clear-icon check in the SMS test relies
     * on.
     */
    private void type(int id, String value) {
        ((EditText) view(id)).setText(value);
    }

    @Test
    public void smsCodeLoginSignsTheNumberIn() throws Exception {
        Result result = new Result();
        open(result);
        assertEquals(View.VISIBLE, view(R.id.account_login).getVisibility());
        type(R.id.et_input_phone_number, "13812345678");
        assertEquals(View.VISIBLE, view(R.id.iv_clear_phone_number).getVisibility());
        view(R.id.tv_send_verification_code).performClick();
        // Thirty seconds of looper time pass; the 29/30/31 pattern tolerates where the countdown
        // tick lands relative to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(view(R.id.tv_send_verification_code).isEnabled());
        assertTrue(text(R.id.tv_send_verification_code).matches("(29|30|31)s.*"));
        // Another 31 seconds, 61 in all, ends the countdown: the button is enabled again and its
        // label restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(view(R.id.tv_send_verification_code).isEnabled());
        assertEquals(activity.getString(R.string.wm_login_send_verification_code), text(R.id.tv_send_verification_code));

        // The code is the last six characters of the message CarrierAuth recorded for this number.
        String sms = CarrierAuth.inbox.get("13812345678");
        type(R.id.et_second_value_input, sms.substring(sms.length() - 6));
        view(R.id.btn_login).performClick();
        waitFor(() -> result.outcome != null);

        assertEquals("success", result.outcome);
        // The stored open id is phone_ followed by the number.
        assertEquals("phone_13812345678", UserInfoManager.getOpenId());
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordLoginAndTheLastLoginHint() throws Exception {
        Result result = new Result();
        open(result);
        // Switching to password hides the send-code button, relabels the second field and makes
        // the switch offer SMS instead.
        view(R.id.tv_login_type_one).performClick();
        assertEquals(activity.getString(R.string.wm_password), text(R.id.tv_second_value_input));
        assertEquals(View.GONE, view(R.id.tv_send_verification_code).getVisibility());
        assertEquals(activity.getString(R.string.wm_login_sms), text(R.id.tv_login_type_one));
        type(R.id.et_input_phone_number, "13800000002");
        type(R.id.et_second_value_input, "secret1");
        view(R.id.btn_login).performClick();
        waitFor(() -> result.outcome != null);
        assertEquals("success", result.outcome);

        // the next dialog offers the last way; a wrong password is refused there
        Result again = new Result();
        // The second dialog opens on the last-login panel instead of the account form, naming the
        // password way and the number.
        open(again);
        assertEquals(View.VISIBLE, view(R.id.ll_last_login).getVisibility());
        assertEquals(View.GONE, view(R.id.account_login).getVisibility());
        assertEquals(activity.getString(R.string.wm_login_last_way,
                activity.getString(R.string.wm_login_password) + " 13800000002"), text(R.id.tv_last_login));
        // For the password way the last-login button only refills the form; the password is still
        // typed and submitted.
        view(R.id.btn_last_login).performClick();
        assertEquals(View.VISIBLE, view(R.id.account_login).getVisibility());
        assertEquals("13800000002", text(R.id.et_input_phone_number));
        assertEquals(activity.getString(R.string.wm_password), text(R.id.tv_second_value_input));
        type(R.id.et_second_value_input, "secret2");
        view(R.id.btn_login).performClick();
        // The refusal comes back from a worker thread as a toast starting with the login-fail
        // text. The callback is not called and the dialog stays open for a retry.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.wm_login_fail)));
        assertNull(again.outcome);
        assertTrue(dialog.isShowing());
        type(R.id.et_second_value_input, "secret1");
        view(R.id.btn_login).performClick();
        waitFor(() -> again.outcome != null);
        assertEquals("success", again.outcome);
    }

    @Test
    public void thePasswordIsMaskedWhenChosenAndWhenRestored() {
        open(new Result());
        view(R.id.tv_login_type_one).performClick();
        assertTrue(((EditText) view(R.id.et_second_value_input)).getTransformationMethod() instanceof PasswordTransformationMethod);

        // Writes the last way straight into the dialog's preferences. The test treats 1 as the
        // password way, so the restored field must be masked too.
        activity.getSharedPreferences("wm_login_dialog", 0).edit().putInt("last_login_way", 1).commit();
        open(new Result());
        view(R.id.btn_last_login).performClick();
        assertTrue(((EditText) view(R.id.et_second_value_input)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void oneKeyLoginWhereTheCarrierOffersIt() throws Exception {
        Result result = new Result();
        open(result);
        view(R.id.tv_login_type_two).performClick();
        // The carrier check posts its result to the main looper. Without a SIM it toasts
        // unavailability and leaves the form in code mode.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wm_login_one_key_unavailable), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.wm_login_verification_code), text(R.id.tv_second_value_input));

        CarrierAuth.insertSim("CarrierA", "13900001111");
        view(R.id.tv_login_type_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.ll_one_key_login).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_phone_input).getVisibility());
        // The number shows its first three digits, four stars and last four, so 13900001111
        // becomes 139****1111.
        assertEquals("139****1111", text(R.id.tv_local_phone_number));
        assertEquals(activity.getString(R.string.wm_login_local_phone_number_one_key), text(R.id.btn_login));
        assertTrue(text(R.id.tv_third_protocol).contains("CarrierA"));
        view(R.id.btn_login).performClick();
        waitFor(() -> result.outcome != null);
        assertEquals("phone_13900001111", UserInfoManager.getOpenId());

        // logging in again the last way keeps one-key as the last way
        for (int i = 0; i < 2; i++) {
            Result again = new Result();
            open(again);
            assertTrue(text(R.id.tv_last_login).contains(activity.getString(R.string.wm_login_one_key) + " 139****1111"));
            assertTrue(text(R.id.tv_third_protocol).contains("CarrierA"));
            view(R.id.btn_last_login).performClick();
            waitFor(() -> again.outcome != null);
            assertEquals("success", again.outcome);
        }
    }

    @Test
    public void badInputMissingAdapterAndClose() throws Exception {
        Result result = new Result();
        open(result);
        // Five digits are refused before sending, so CarrierAuth records nothing for them.
        type(R.id.et_input_phone_number, "12345");
        view(R.id.tv_send_verification_code).performClick();
        assertEquals(activity.getString(R.string.wm_login_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(CarrierAuth.inbox.get("12345"));

        type(R.id.et_input_phone_number, "13800000003");
        view(R.id.tv_send_verification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = CarrierAuth.inbox.get("13800000003");
        // Types a code sure to differ from the sent one: 111111 if the message ends in 000000,
        // else 000000.
        type(R.id.et_second_value_input, sent.endsWith("000000") ? "111111" : "000000");
        view(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wm_login_code_error), ShadowToast.getTextOfLatestToast());

        TextView tips = (TextView) view(R.id.tv_private_protocol_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[1].onClick(tips);
        assertEquals("policy_cn", shadowOf(activity).getNextStartedActivity().getStringExtra("TXTSTR"));

        // The test expects the QQ icon to give only the missing-login toast.
        view(R.id.iv_qq_login).performClick();
        assertEquals(activity.getString(R.string.wm_login_missing), ShadowToast.getTextOfLatestToast());
        // Closing reports cancel through the callback, dismisses the dialog and leaves nobody
        // signed in.
        view(R.id.iv_close).performClick();
        assertEquals("cancel", result.outcome);
        assertFalse(dialog.isShowing());
        assertFalse(UserInfoManager.isLogin());
    }
}
