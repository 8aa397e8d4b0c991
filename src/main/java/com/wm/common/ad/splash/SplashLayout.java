/*
 * Blocks touches on a splash ad container once the ad's click frequency limit is reached.
 * Intercepting the event keeps it from reaching the child views.
 */
package com.wm.common.ad.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import adcontrol.AdClickLimiter;

import com.wm.common.bean.AdBean;

public class SplashLayout extends RelativeLayout {

    private AdBean adBean;

    public SplashLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //关于开屏广告的点击频控，adBean是此个广告位的数据
        if (adBean == null) return false;
        //此个广告位的广告平台
        String tag = "" + adBean.getPlatform() + "-" + adBean.getType();
        // The key joins platform and type, so values 3 and 1 give "3-1". Returning true swallows
        // the gesture.
        return !AdClickLimiter.getInstance().isClickAllowed(tag, adBean.getClickFrequency());
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }
}
