package com.eltavik.changehaircut.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.application.UniversalApplication;

/**
 * Opens the WeChat app (the try-on screens' WeChat promo leads there).
 */
public class WxEntryUtil {
    private static final String WX_PACKAGE = "com.tencent.mm";

    /** Starts WeChat; when it is not installed a toast says so. */
    public static void open() {
        Context context = UniversalApplication.getInstance();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WX_PACKAGE);
        if (intent == null) {
            Toast.makeText(context, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
