// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served. The
// real one hands the order string to the Alipay app and blocks until the app answers. Here the
// answer is unpaid (6001, the user backed out) unless a test installs ALIPAY_APP to answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class PayTask {

    /** The Alipay app: gets the order string, answers with the result map. Only tests set it. */
    public static volatile AuthTask.App ALIPAY_APP;

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        AuthTask.App app = ALIPAY_APP;
        if (orderInfo == null || orderInfo.isEmpty() || app == null) {
            return AuthTask.result("6001", "", "user cancelled");
        }
        return app.answer(orderInfo);
    }
}
