package com.wm.common.user;

import android.app.Activity;

/**
 * A channel that shares a web page; type 1 sends it to a friend, type 2 to the timeline.
 */
public interface ShareAdapter {

    void shareUrl(Activity activity, String webpageUrl, String title, String description, int type);
}
