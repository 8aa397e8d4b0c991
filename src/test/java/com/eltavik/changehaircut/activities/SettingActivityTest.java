/*
 * Tests SettingActivity and ReadTxtActivity: each settings entry passes a text key to the reader,
 * and the reader shows that key's raw text. The key's suffix follows the default locale, _en under
 * US and _cn under simplified Chinese. The locale is captured when the test instance is made and
 * restored after each test, because Locale.setDefault changes it for the whole JVM.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.eltavik.changehaircut.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Settings: each entry opens its text in ReadTxtActivity, which shows it; back closes both. */
    @Test
    public void entriesOpenTheirTextsAndBackCloses() {
        Locale.setDefault(Locale.US);
        // The screen is built after the locale is set, since it picks the key suffix from the
        // locale it finds.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.userxieyi).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(ReadTxtActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("protocol_en", agreement.getStringExtra("TXTSTR"));

        settings.findViewById(R.id.yinsizhengce).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals("policy_en", policy.getStringExtra("TXTSTR"));

        // The intent that settings sent is reused to start the reader, so the reader gets exactly
        // the extras settings passed.
        ReadTxtActivity reader = Robolectric.buildActivity(ReadTxtActivity.class, policy).setup().get();
        assertEquals("Privacy Policy", ((TextView) reader.findViewById(R.id.tt_name)).getText().toString());
        // The shown text begins with its heading and a blank line.
        assertTrue(((TextView) reader.findViewById(R.id.tv_tv1)).getText().toString().startsWith("Privacy Policy\n\nThis app"));
        reader.findViewById(R.id.nav_back).performClick();
        assertTrue(reader.isFinishing());

        // The reader and settings finish independently; closing one does not finish the other.
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void chineseLocaleOpensTheChineseTexts() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.userxieyi).performClick();
        assertEquals("protocol_cn", shadowOf(settings).getNextStartedActivity().getStringExtra("TXTSTR"));
        settings.findViewById(R.id.yinsizhengce).performClick();
        assertEquals("policy_cn", shadowOf(settings).getNextStartedActivity().getStringExtra("TXTSTR"));
    }

    /** ReadTxtActivity picks the raw text by its key; an unknown key falls back to protocol_en. */
    @Test
    public void eachKeyShowsItsRawText() {
        String[][] cases = {{"policy_cn", "隐私政策"}, {"policy_en", "Privacy Policy"},
                {"protocol_cn", "用户协议"}, {"protocol_en", "User Agreement"}, {null, "User Agreement"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("NAMESTR", "t").putExtra("TXTSTR", c[0]);
            // The intent is built without a context, so its target class is named explicitly.
            intent.setClassName("com.eltavik.changehaircut", ReadTxtActivity.class.getName());
            ReadTxtActivity reader = Robolectric.buildActivity(ReadTxtActivity.class, intent).setup().get();
            String text = ((TextView) reader.findViewById(R.id.tv_tv1)).getText().toString();
            // The failure message includes the key and the shown text, so the failing case can be
            // identified.
            assertTrue(c[0] + ": " + text, text.startsWith(c[1] + "\n"));
        }
    }
}
