/*
 * Receives WeChat pay results. onCreate and onNewIntent pass the intent to IWXAPI, which calls
 * onResp on this handler. Only responses of type COMMAND_PAY_BY_WX are handled. Code 0 forwards
 * the response to WxManager.payCallback, shows a toast and posts "wx_pay_success" on the default
 * EventBus. Code -2 and any other code show a toast. Each of these handled cases then finishes the
 * activity.
 */
package com.eltavik.changehaircut.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.weixin.WxManager;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery and reuses the IWXAPI created in
        // onCreate.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than pay fall through this check without a toast or finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // 0 is ERR_OK, the success code.
                case 0: {
                    WxManager.getInstance().payCallback(resp);
                    Toast.makeText(this, "支付成功!", Toast.LENGTH_SHORT).show();
                    // Subscribers to String events on the default EventBus receive this marker to
                    // learn of the payment.
                    EventBus.getDefault().post("wx_pay_success");
                    finish();
                }
                break;
                // Java matches -2 to its own case even though default is written first, so only
                // codes other than 0 and -2 land here.
                default: {
                    Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
                // -2 is ERR_USER_CANCEL, the same constant WXEntryActivity names.
                case -2: {
                    Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards each touch to Tracker first, then lets normal dispatch decide the return value.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
