/*
 * Stand-in for ByteDance AppLog's Tracker (not served): the hooks its auto-tracking puts into
 * listeners. Nothing is reported; each hook only returns.
 */
package com.bytedance.applog.tracker;

import android.view.View;
import android.widget.RadioGroup;

public class Tracker {

    public static void onClick(View view) {
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
    }
}
