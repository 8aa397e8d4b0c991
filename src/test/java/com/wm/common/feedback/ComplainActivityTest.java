/*
 * Drives the complaint screen through one Robolectric activity. It checks the app name label, then
 * presses commit online and again offline, reading the latest toast each time, and finally presses
 * close.
 */
package com.wm.common.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.wm.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplainActivityTest {

    /** The complaint form: the app's name, commit tells the result (offline: no network), close leaves. */
    @Test
    public void commitTellsTheResultAndCloseLeaves() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their click listeners are wired.
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        assertEquals("Change Haircut", ((TextView) complain.findViewById(R.id.tv_app_name)).getText().toString());

        complain.findViewById(R.id.btn_commit).performClick();
        // Robolectric's default active network is connected, so this first commit takes the online
        // path.
        assertEquals(complain.getString(R.string.wm_feedback_success), ShadowToast.getTextOfLatestToast());
        assertFalse(complain.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) complain.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the second commit is made to see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        complain.findViewById(R.id.btn_commit).performClick();
        assertEquals(complain.getString(R.string.wm_internet_connection_unavailable), ShadowToast.getTextOfLatestToast());

        complain.findViewById(R.id.iv_close).performClick();
        assertTrue(complain.isFinishing());
    }
}
