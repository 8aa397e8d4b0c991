/*
 * Shows a web survey in a WebView and reports its completion. While each page loads,
 * SurveyWebClient shows a loading toast and hides it when the page finishes. Every resource
 * request is scanned for a completion marker, and the first match calls the static SurveyCallback
 * on the UI thread and closes the activity. A navigation to a matching project page closes the
 * activity without calling the callback. Callers set the callback with setCallback before
 * launching with start.
 */
package com.eltavik.changehaircut.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.applog.tracker.Tracker;
import com.eltavik.changehaircut.R;
import app.util.DimenUtils;

import net.steamcrafted.loadtoast.LoadToast;

public class SurveyActivity extends AppCompatActivity {

    private WebView webView;
    private String url;

    /**
     * Static, so it is shared by every instance and outlives any single activity; it must be set
     * before the survey completes to be notified.
     */
    private static SurveyCallback callback;

    /**
     * Starts the activity from any Context by explicit Intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SurveyActivity.class));
    }

    public static void setCallback(SurveyCallback callback) {
        SurveyActivity.callback = callback;
    }

    /**
     * Handles the exit view's click, which behaves the same as the system back button.
     */
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.exit:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        webView = findViewById(R.id.web_view);
        url = "https://www.wenjuan.in/s/nYv2ma/";
        webView.loadUrl("https://www.wenjuan.in/s/nYv2ma/");

        webView.setWebViewClient(new SurveyWebClient());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置支持js
        settings.setDomStorageEnabled(true);//设置缓存
        settings.setUseWideViewPort(true);
        //加载并显示页面
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        //使用内置的缩放机制
        settings.setBuiltInZoomControls(true);
        //隐藏WebView的缩放控件
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    private class SurveyWebClient extends WebViewClient {

        /**
         * Holds the toast for the page currently loading; replaced on every page start.
         */
        private LoadToast loadToast;

        @Override
        public void onPageFinished(WebView view, String url) {
            Tracker.onPageFinished(this, view, url);
            super.onPageFinished(view, url);
            // Hides the toast created by the matching onPageStarted.
            loadToast.hide();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Tracker.onPageStarted(this, view, url, favicon);
            super.onPageStarted(view, url, favicon);
            // A page started before the last one finished takes the earlier toast away first.
            if (loadToast != null) {
                loadToast.hide();
            }
            loadToast = new LoadToast(SurveyActivity.this);
            // 88 dp is converted to pixels for the current screen density, so the toast sits at
            // the same physical distance from the top on every device.
            loadToast.setTranslationY(DimenUtils.dpToPx(SurveyActivity.this, 88.0F));
            loadToast.setTextColor(Color.parseColor("#ffffff"));
            loadToast.setBackgroundColor(Color.parseColor("#fa74b1"));
            loadToast.setProgressColor(Color.parseColor("#ffffff"));
            loadToast.setText("加载中...");
            loadToast.show();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {


            // Called for every resource request, off the UI thread. The first request whose URL
            // contains the completion marker calls the callback and finishes the activity on the
            // UI thread, and the request itself still proceeds normally.
            if (url.contains("s?z=wenjuan&c=1")) {
                runOnUiThread(() -> {
                    // Checking isFinishing makes a second matching request that arrives after the
                    // first do nothing, so the callback runs at most once per activity.
                    if (isFinishing()) {
                        return;
                    }
                    if (callback != null) {
                        callback.onSurveyFinished(SurveyActivity.this);
                    }
                    finish();
                });
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("问卷", "shouldOverrideUrlLoading:     " + url);
            // Returning true after finishing stops the WebView from loading this URL; unlike the
            // completion marker, this path does not notify the callback.
            if (url.contains("display/dc/?project")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);

        }
    }


    /**
     * Implemented by whoever needs to know the survey was completed; receives the finishing
     * activity instance.
     */
    public interface SurveyCallback {
        void onSurveyFinished(SurveyActivity activity);
    }
}
