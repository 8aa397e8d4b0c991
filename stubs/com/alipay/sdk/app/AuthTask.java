// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app.AuthTask), which is not served.
// The real one hands the signed auth string to the Alipay app and blocks until the app answers
// with a result map (resultStatus, result, memo). Here the Alipay app is whatever a run or test
// installs in ALIPAY_APP: it gets the auth string and answers. A string without app_id, pid or
// sign is refused with 4000 before any app sees it; with no app installed the user is taken to
// have backed out (6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    /** The Alipay app: gets the auth string, answers with the result map. */
    public interface App {
        Map<String, String> answer(String authInfo);
    }

    public static volatile App ALIPAY_APP;

    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        if (!hasValue(authInfo, "app_id") || !hasValue(authInfo, "pid") || !hasValue(authInfo, "sign")) {
            return result("4000", "", "system error");
        }
        App app = ALIPAY_APP;
        if (app == null) {
            return result("6001", "", "user cancelled");
        }
        return app.answer(authInfo);
    }

    static boolean hasValue(String info, String key) {
        if (info == null) {
            return false;
        }
        for (String pair : info.split("&")) {
            if (pair.startsWith(key + "=") && pair.length() > key.length() + 1) {
                return true;
            }
        }
        return false;
    }

    static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
