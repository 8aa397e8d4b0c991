/*
 * Hosts a website inside a WebView and manages navigation within it. onCreate attaches
 * TodayWebClient before the first load, so even the first page gets the loading toast and the link
 * handling. The client keeps web links inside the WebView and sends every other scheme to an
 * external app. Back steps through the page history, except on the bundled network error page and
 * on the site's start page, where it closes the screen. onDestroy tears down the WebView and the
 * window's views.
 */
package com.eltavik.changehaircut.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.applog.tracker.Tracker;
import com.eltavik.changehaircut.R;
import app.util.DimenUtils;

import net.steamcrafted.loadtoast.LoadToast;

public class TodayActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    public void onBackPressed() {
        // Only when the WebView has history does back move inside the site; with no history the
        // default back behaviour closes the activity.
        if (webView != null && webView.canGoBack()) {
            Log.i("webtag", webView.getUrl());
            // The error page is matched ignoring case and the start page exactly; on either one,
            // going back would only return to a page the user has already left, so the screen
            // closes instead.
            if ("file:///android_asset/network_error.html".equalsIgnoreCase(webView.getUrl()) || "https://m.faxingzhan.com/#src_web".equals(webView.getUrl())) {
                finish();
            } else {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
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
        setContentView(R.layout.activity_today);

        webView = findViewById(R.id.web_view);
        // The client is attached before loadUrl so the first navigation already goes through
        // TodayWebClient.
        webView.setWebViewClient(new TodayWebClient());

        webView.loadUrl("https://www.faxingzhan.com");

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

    private class TodayWebClient extends WebViewClient {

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
            loadToast = new LoadToast(TodayActivity.this);
            // 88 dp is converted to pixels for the current screen density, so the toast sits at
            // the same physical distance from the top on every device.
            loadToast.setTranslationY(DimenUtils.dpToPx(TodayActivity.this, 88.0F));
            loadToast.setTextColor(Color.parseColor("#ffffff"));
            loadToast.setBackgroundColor(Color.parseColor("#fa74b1"));
            loadToast.setProgressColor(Color.parseColor("#ffffff"));
            loadToast.setText("加载中...");
            loadToast.show();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // Passes every request through unchanged, so resources load with the default
            // behaviour.
            return super.shouldInterceptRequest(view, url);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web links are loaded inside this WebView; other schemes (phone, mail, app links)
            // go to the app that handles them. Returning true prevents a second load of the URL.
            if (!URLUtil.isNetworkUrl(url)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE));
                } catch (ActivityNotFoundException e) {
                    // When no installed app handles the scheme, the link is ignored after logging,
                    // and true is still returned so the WebView does not try to load it.
                    e.printStackTrace();
                }
                return true;
            }
            // Loading the web link here and returning true keeps navigation in this WebView rather
            // than handing it to a browser.
            view.loadUrl(url);
            return true;
        }

    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the WebView releases its native resources before the activity is torn
            // down.
            webView.destroy();
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        if (decorView != null) {
            // Removing the decor view's children detaches the destroyed WebView from the window
            // hierarchy.
            decorView.removeAllViews();
        }
        super.onDestroy();
    }
}
