/*
 * Drives Alipay sign-in through AuthTask, whose static ALIPAY_APP hook plays the Alipay app. Each
 * test gets a fresh 2048-bit RSA merchant key whose private half is configured as the RSA2 key,
 * and the hook checks the signed auth string against the public half, records its fields in seen
 * and answers success or refusal. Tests follow the outcome into the Result, the toast, the saved
 * user and the login dialog, and cover a missing or wrong key, a cancel, the end of the auth
 * worker thread and a refusal from the login server.
 */
package com.wm.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.util.Base64;

import com.alipay.sdk.app.AuthTask;
import com.wm.common.CommonConfig;
import com.wm.common.user.SignInTestBase;
import com.wm.common.user.UserInfoManager;
import com.wm.common.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AliLoginTest extends SignInTestBase {
    /**
     * Made anew before each test; only its public half checks signatures, so any other private key
     * fails.
     */
    private KeyPair merchantKey;
    /** The auth strings the Alipay app was handed. */
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void setUpMerchant() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        merchantKey = generator.generateKeyPair();
        // getEncoded gives the PKCS#8 bytes of the private key, Base64-encoded on one line with
        // NO_WRAP.
        CommonConfig.getInstance().setAliAppId("2021000000000001").setAliPid("2088000000000001")
                .setAliRSA2(Base64.encodeToString(merchantKey.getPrivate().getEncoded(), Base64.NO_WRAP));
        // The Alipay app: checks the merchant's signature with its public key and answers for the user.
        AuthTask.ALIPAY_APP = authInfo -> {
            Map<String, String> answer = new HashMap<>();
            boolean signed = verify(authInfo);
            // A hook call always records "true" or "false" here, so a missing entry means the hook
            // never ran.
            seen.put("signed", String.valueOf(signed));
            answer.put("resultStatus", signed ? "9000" : "4000");
            // On success the result carries an auth code, an Alipay open id and a user id; the
            // sign-in test expects these to become the saved openId and nickname.
            answer.put("result", signed ? "success=true&result_code=200&auth_code=A1&alipay_open_id=ali_open_7&user_id=2088777" : "");
            answer.put("memo", "");
            return answer;
        };
    }

    /**
     * Rebuilds the signed content from every field but sign, URL-decoded, sorted by key in the
     * TreeMap and joined as key=value with "&", then verifies the decoded sign over it with
     * SHA256withRSA; for "b=2&a=1&sign=X" the content is "a=1&b=2".
     */
    private boolean verify(String authInfo) {
        try {
            TreeMap<String, String> fields = new TreeMap<>();
            String sign = null;
            for (String pair : authInfo.split("&")) {
                // A limit of 2 keeps any "=" inside a value, such as Base64 padding in sign.
                String[] kv = pair.split("=", 2);
                // A pair with no "=" has no kv[1] and throws, which the catch turns into false.
                String value = URLDecoder.decode(kv[1], "UTF-8");
                if ("sign".equals(kv[0])) {
                    sign = value;
                } else {
                    fields.put(kv[0], value);
                }
            }
            // Every field goes into seen, which is how tests read sign_type, apiname and pid.
            seen.putAll(fields);
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(merchantKey.getPublic());
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            // A missing sign fails the check without any decoding.
            return sign != null && signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Any parse, decode or crypto failure counts as unsigned.
            return false;
        }
    }

    @Test
    public void alipayIconSignsInWithTheOpenIdOfASignedAuth() throws Exception {
        Result result = new Result();
        // setAlipayVisible(true) shows the Alipay icon in the login dialog; clicking it starts the
        // login with result as its callback.
        UserManager.getInstance().getLoginDialog(activity, result).setAlipayVisible(true).show();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(com.wm.common.R.id.iv_ali_login).performClick();
        // Login finishes on another thread, so the test polls until the callback sets an outcome.
        waitFor(() -> result.outcome != null);

        assertEquals("success", result.outcome);
        assertEquals("true", seen.get("signed"));
        assertEquals("RSA2", seen.get("sign_type"));
        assertEquals("com.alipay.account.auth", seen.get("apiname"));
        assertEquals("2088000000000001", seen.get("pid"));
        assertEquals("ali_open_7", UserInfoManager.getOpenId());
        assertEquals("2088777", UserInfoManager.getNickName());
        // A successful login also closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(com.wm.common.R.string.wm_login_success), ShadowToast.getTextOfLatestToast());

        // signed in: a second login only says so
        AliManager.getInstance().login(activity, new Result());
        assertEquals(activity.getString(R.string.wm_is_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAKeyOrWithABadSignatureOrOnCancelNobodyIsSignedIn() throws Exception {
        Result result = new Result();
        // All three failures end in this one toast text, so each case is awaited through it.
        String fail = activity.getString(R.string.wm_ali_login_fail);

        // no key configured: the auth string goes unsigned and Alipay refuses it
        CommonConfig.getInstance().setAliRSA2(null);
        AliManager.getInstance().login(activity, result);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        // No "signed" entry, so the hook was not called in this case.
        assertNull(seen.get("signed"));

        // a key that is not the merchant's: the signature does not verify
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        // A fresh pair unrelated to merchantKey: its signature is well formed but does not verify.
        CommonConfig.getInstance().setAliRSA2(Base64.encodeToString(
                generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP));
        // Clearing toasts makes the wait see this attempt's toast, not the earlier one with the
        // same text.
        ShadowToast.reset();
        AliManager.getInstance().login(activity, result);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("false", seen.get("signed"));

        // the user backs out in the Alipay app
        AuthTask.ALIPAY_APP = null;
        ShadowToast.reset();
        AliManager.getInstance().login(activity, result);
        waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));

        // result never got an outcome: these failures surface only as the toast.
        assertFalse(UserInfoManager.isLogin());
        assertNull(result.outcome);
    }

    @Test
    public void theAuthThreadEndsOnceItHandsTheAnswerOver() throws Exception {
        Result result = new Result();
        // Keeps the signature-checking hook from setup so the wrapper can record the calling
        // thread and still give the same answer.
        AuthTask.App merchantChecked = AuthTask.ALIPAY_APP;
        Thread[] worker = new Thread[1];
        AuthTask.ALIPAY_APP = authInfo -> {
            worker[0] = Thread.currentThread();
            return merchantChecked.answer(authInfo);
        };
        AliManager.getInstance().login(activity, result);
        waitFor(() -> result.outcome != null);
        assertEquals("success", result.outcome);
        // A 2-second bound on the join makes a thread left running fail the assertion rather than
        // hang the test.
        worker[0].join(2000);
        assertFalse(worker[0].isAlive());
    }

    @Test
    public void loginServerRefusalReportsTheError() throws Exception {
        Result result = new Result();
        // This hook skips the signature check and answers status 9000, but the result lacks
        // alipay_open_id.
        AuthTask.ALIPAY_APP = authInfo -> {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            // no open id: the login server refuses the account
            answer.put("result", "success=true&result_code=200&auth_code=A1&user_id=2088777");
            return answer;
        };
        AliManager.getInstance().login(activity, result);
        waitFor(() -> result.outcome != null);
        // The refusal reaches the callback as "error" and no user is saved.
        assertEquals("error", result.outcome);
        assertFalse(UserInfoManager.isLogin());
    }
}
