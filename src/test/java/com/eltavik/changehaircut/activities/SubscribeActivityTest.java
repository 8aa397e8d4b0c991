/*
 * Checks that SubscribeActivity.launch starts SubscribeActivity, that the started screen fills its
 * title and body views with the agreement text, and that its back control finishes it. The Intent
 * recorded by a plain host activity is fed back into Robolectric, so the screen is built from
 * exactly what the launch call sends.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscribeActivityTest {

    /** The subscription agreement opens on ReadTxtActivity's page with its title and text; back closes it. */
    @Test
    public void launchShowsTheAgreement() {
        // A bare Activity is enough as the host, because only the Intent it records is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeActivity.launch(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), intent.getComponent().getClassName());

        SubscribeActivity page = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        assertEquals("会员订阅协议", ((TextView) page.findViewById(R.id.tt_name)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_tv1)).getText().toString().startsWith("会员订阅协议\n\n1. 会员服务"));
        page.findViewById(R.id.nav_back).performClick();
        assertTrue(page.isFinishing());
    }
}
