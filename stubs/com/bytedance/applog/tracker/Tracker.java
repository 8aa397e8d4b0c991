/*
 * Stand-in for ByteDance AppLog's Tracker (not served): the hooks its auto-tracking puts into
 * listeners. Nothing is reported; each hook only returns.
 */
package com.bytedance.applog.tracker;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

public class Tracker {

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public static void onPageStarted(WebViewClient client, WebView view, String url, Bitmap favicon) {
    }

    public static void onPageFinished(WebViewClient client, WebView view, String url) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
