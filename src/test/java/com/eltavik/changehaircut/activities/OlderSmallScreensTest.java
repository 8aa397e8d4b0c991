/*
 * Robolectric tests for several smaller screens: the old home Main2Activity,
 * PersonalTailorActivity, SurveyActivity and TodayActivity. Each test builds its activity with
 * Robolectric.setupActivity and drives its views, its handler or its WebViewClient directly. The
 * survey tests set a static callback through SurveyActivity.setCallback, and tearDown clears it so
 * it cannot carry into later tests. checkLoadingPill is shared by the survey and today tests; it
 * counts the views added to the content frame while a page loads.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.application.UniversalApplication;
import com.wm.common.privacy.PrivacyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import adapter.HairAdapter;
import decoration.SpaceItemDecoration;

@RunWith(RobolectricTestRunner.class)
public class OlderSmallScreensTest {

    @After
    public void tearDown() {
        SurveyActivity.setCallback(null);
    }

    @Test
    public void oldHomeShowsFourSpacedRowsThatItsHandlerRefreshesAndOpensSettings() throws Exception {
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        // Without the privacy agreement stored, the old home shows the reverse entry image.
        assertEquals(R.mipmap.ad_image_entry_reverse,
                shadowOf(((ImageView) activity.findViewById(R.id.ad_image)).getDrawable()).getCreatedFromResId());
        int[] rows = {R.id.recycle_view_1, R.id.recycle_view_2, R.id.recycle_view_3, R.id.recycle_view_4};
        // A one-element array, so the anonymous observer can count.
        int[] changes = {0};
        for (int row : rows) {
            RecyclerView list = activity.findViewById(row);
            assertTrue(list.getAdapter() instanceof HairAdapter);
            assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
            assertTrue(list.getItemDecorationAt(0) instanceof SpaceItemDecoration);
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    changes[0]++;
                }
            });
        }
        // The handler is private, so it is reached by reflection. Message 0 asks for a refresh.
        Field handlerField = Main2Activity.class.getDeclaredField("handler");
        handlerField.setAccessible(true);
        ((Handler) handlerField.get(activity)).sendEmptyMessage(0);
        // Idling the main looper runs the queued message. Each of the four row adapters reports
        // one change, for a total of 4.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, changes[0]);

        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldHomeShowsTheEntryImageOnceAnalyticsMayReport() {
        UniversalApplication app = (UniversalApplication) RuntimeEnvironment.getApplication();
        // The agreement is written and the application's onCreate is run again before the activity
        // is built. The screen then shows the plain entry image.
        app.getSharedPreferences(PrivacyManager.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PrivacyManager.KEY_AGREED, true).commit();
        app.onCreate();
        Main2Activity activity = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(R.mipmap.ad_image_entry,
                shadowOf(((ImageView) activity.findViewById(R.id.ad_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachFaceShapeLeavesOnlyItsImageAndBackFinishes() {
        PersonalTailorActivity activity = Robolectric.setupActivity(PersonalTailorActivity.class);
        int[] buttons = {R.id.style_button_1, R.id.style_button_2, R.id.style_button_3, R.id.style_button_4, R.id.style_button_5};
        int[] images = {R.id.style_image_1, R.id.style_image_2, R.id.style_image_3, R.id.style_image_4, R.id.style_image_5};
        for (int b = 0; b < buttons.length; b++) {
            activity.findViewById(buttons[b]).performClick();
            for (int i = 0; i < images.length; i++) {
                // Only the image matching the tapped button is VISIBLE. The other four are
                // INVISIBLE, not GONE.
                assertEquals(i == b ? View.VISIBLE : View.INVISIBLE, activity.findViewById(images[i]).getVisibility());
            }
        }
        // next leaves the screen open, while back finishes it.
        activity.findViewById(R.id.next).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void surveyStartsLoadsAndReportsItsEnd() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start launches the survey from the given activity.
        SurveyActivity.start(caller);
        assertEquals(SurveyActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());

        SurveyActivity activity = Robolectric.setupActivity(SurveyActivity.class);
        SurveyActivity[] finished = {null};
        // The callback is set after setup and before any request, so it sees the first matching
        // request.
        SurveyActivity.setCallback(a -> finished[0] = a);
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("https://www.wenjuan.in/s/nYv2ma/", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A static asset request neither reports nor finishes.
        client.shouldInterceptRequest(webView, "https://www.wenjuan.in/static/app.js");
        assertNull(finished[0]);
        assertFalse(activity.isFinishing());
        // A request to the query path reports this activity to the callback and finishes it.
        client.shouldInterceptRequest(webView, "https://www.wenjuan.in/s?z=wenjuan&c=1");
        assertSame(activity, finished[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void surveyEndSeenOffTheUiThreadReportsOnceOnIt() throws Exception {
        SurveyActivity activity = Robolectric.setupActivity(SurveyActivity.class);
        List<Thread> calls = new ArrayList<>();
        SurveyActivity.setCallback(a -> calls.add(Thread.currentThread()));
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Two matching requests are made from a background thread.
        Thread requests = new Thread(() -> {
            client.shouldInterceptRequest(webView, "https://www.wenjuan.in/s?z=wenjuan&c=1");
            client.shouldInterceptRequest(webView, "https://www.wenjuan.in/s?z=wenjuan&c=1&r=2");
        });
        requests.start();
        requests.join();
        // The report is posted to the main looper. After idling, exactly one call has been
        // recorded, and it ran on the main thread, so the second request adds no report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), calls);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void surveyLeaveUrlClosesWithoutTheCallback() {
        SurveyActivity activity = Robolectric.setupActivity(SurveyActivity.class);
        SurveyActivity[] finished = {null};
        SurveyActivity.setCallback(a -> finished[0] = a);
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Another survey page returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.wenjuan.in/s/other/"));
        assertFalse(activity.isFinishing());
        // The display page is consumed: the activity closes without calling the callback.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.wenjuan.in/display/dc/?project=1"));
        assertTrue(activity.isFinishing());
        assertNull(finished[0]);
    }

    /** Starts the pages one after another, then finishes the last: one pill shows, then none. */
    private static void checkLoadingPill(Activity activity, String... pages) {
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The count is taken before any page starts, because the frame may already hold other
        // views.
        int before = content.getChildCount();
        for (String page : pages) {
            client.onPageStarted(webView, page, null);
        }
        // However many pages start, only one pill is added. Finishing the last page removes it.
        assertEquals(before + 1, content.getChildCount());
        client.onPageFinished(webView, pages[pages.length - 1]);
        assertEquals(before, content.getChildCount());
    }

    @Test
    public void loadingToastShowsWhileAPageLoads() {
        checkLoadingPill(Robolectric.setupActivity(SurveyActivity.class), "https://www.wenjuan.in/s/nYv2ma/");
    }

    @Test
    public void surveyExitCloses() {
        SurveyActivity activity = Robolectric.setupActivity(SurveyActivity.class);
        // The exit button finishes the survey.
        activity.findViewById(R.id.exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void todayKeepsLinksInsideAndBackWalksTheHistory() {
        TodayActivity activity = Robolectric.setupActivity(TodayActivity.class);
        WebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://www.faxingzhan.com", shadow.getLastLoadedUrl());
        // An in-site link returns true, and the activity loads it in the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.faxingzhan.com/a.html"));
        assertEquals("https://www.faxingzhan.com/a.html", shadow.getLastLoadedUrl());

        // With two history entries, the first back press goes back once. The second finds no
        // earlier entry and finishes.
        shadow.pushEntryToHistory("https://www.faxingzhan.com");
        shadow.pushEntryToHistory("https://www.faxingzhan.com/a.html");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void todayTakesAwayTheLoadingToastOfARedirectedPage() {
        // Two starts and then one finish for the redirected page still remove the single pill.
        checkLoadingPill(Robolectric.setupActivity(TodayActivity.class), "https://www.faxingzhan.com", "https://m.faxingzhan.com/");
    }

    @Test
    public void todayClosesOnItsEntryPageAndOnExit() {
        TodayActivity activity = Robolectric.setupActivity(TodayActivity.class);
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.web_view));
        // When the current entry is the site's entry page, back finishes without going back, even
        // though history exists.
        shadow.pushEntryToHistory("https://www.faxingzhan.com");
        shadow.pushEntryToHistory("https://m.faxingzhan.com/#src_web");
        activity.onBackPressed();
        assertEquals(0, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());

        TodayActivity other = Robolectric.setupActivity(TodayActivity.class);
        // The exit button finishes the screen.
        other.findViewById(R.id.exit).performClick();
        assertTrue(other.isFinishing());
    }
}
