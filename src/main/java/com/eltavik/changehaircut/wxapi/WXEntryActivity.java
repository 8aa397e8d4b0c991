/*
 * Receives WeChat SDK callbacks for this app. onCreate creates an IWXAPI and passes it the
 * launching intent, and the SDK then calls onReq or onResp on this handler. On a successful auth
 * response the code is passed to WxManager.getWxToken. Each response is logged by outcome before
 * the activity finishes. Touch events go to Tracker before normal dispatch.
 */
package com.eltavik.changehaircut.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.bytedance.applog.tracker.Tracker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.weixin.WxManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passing this activity as the handler is what routes the result to onResp below.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i("savedInstanceState", "授权成功");
                // ERR_OK can come with response types other than auth, and only SendAuth.Resp
                // carries a code.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    WxManager.getInstance().getWxToken(authResp.code);
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i("savedInstanceState", "授权被拒绝");
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.i("savedInstanceState", "授权取消");
                break;

            default:
                Log.i("savedInstanceState", "其他");
                break;
        }
        // Runs after every response outcome, so the activity closes once the result is handled.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards each touch to Tracker first, then lets normal dispatch decide the return value.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
