/*
 * Tests PicShareActivity, the screen that shows a saved picture and shares it. Each test writes a
 * 40×60 bitmap through BitmapUtils.saveBitmap and starts the activity with that file's URI string
 * and a type. The picture loads asynchronously, so waitFor polls with real sleeps and looper time
 * until a value appears. The share and back buttons are found by their position in the layout tree
 * rather than by id.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.utils.AnalyticsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import app.util.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicShareActivityTest {
    /**
     * JUnit makes a new instance for each test, so this field holds that test's application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the first test's storage paths; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Opens the share screen as the try-on screen does after saving. */
    private PicShareActivity start(int type) {
        // Saving goes through FileProvider paths, which is why the cache is cleared before each
        // test.
        Uri uri = BitmapUtils.saveBitmap(app, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(app, PicShareActivity.class).putExtra("uri", uri.toString()).putExtra("type", type);
        // visible() attaches the window, so the views lay out and accept clicks.
        return Robolectric.buildActivity(PicShareActivity.class, intent).setup().visible().get();
    }

    /**
     * Up to 1000 rounds of 20 ms sleep and 20 ms looper time. Unlike OlderTryOnScreen.waitFor it
     * does not assert, so on timeout it returns null and the caller's next use fails.
     */
    private <T> T waitFor(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            result = value.get();
        }
        return result;
    }

    /** The share button, once the picture shows. */
    private View shownShareButton(PicShareActivity activity) throws InterruptedException {
        waitFor(((ImageView) activity.findViewById(R.id.iv_share))::getDrawable);
        // The path is the content root's first child, then its second child, then that group's
        // second child; back is the first child of the same group, so reordering the layout breaks
        // both lookups.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) bar.getChildAt(1)).getChildAt(1);
    }

    private boolean saveEventLogged() {
        // The save event counts as logged when a line with the message "save" appears under
        // AnalyticsHelper.TAG.
        return ShadowLog.getLogsForTag(AnalyticsHelper.TAG).stream().anyMatch(l -> l.msg.equals("save"));
    }

    @Test
    public void showsTheSavedPicture() throws Exception {
        PicShareActivity activity = start(0);
        ImageView picture = activity.findViewById(R.id.iv_share);
        Drawable shown = waitFor(picture::getDrawable);
        // Only the shape is compared, since the drawable may be scaled: 40 / 60 is about 0.667,
        // within 0.01.
        assertEquals(40f / 60, (float) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.01);
    }

    @Test
    public void shareOpensAChooserWithThePicture() throws Exception {
        PicShareActivity activity = start(0);
        View share = shownShareButton(activity);
        share.performClick();
        // The chooser may start only after background work, hence the polling.
        Intent chooser = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.eltavik.changehaircut.fileprovider", stream.getAuthority());
    }

    @Test
    public void shareCapturesThePictureOnTheUiThreadAndKeepsItsFile() throws Exception {
        PicShareActivity activity = start(0);
        View share = shownShareButton(activity);
        // Two clicks give two chooser launches. Equal stream URIs show that the second share
        // points at the same file instead of a new one.
        share.performClick();
        share.performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        Intent second = shadowOf(activity).getNextStartedActivity();
        Uri stream = ((Intent) first.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(stream, ((Intent) second.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backCloses() {
        PicShareActivity activity = start(0);
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) bar.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingFromSavingLogsTheSaveEvent() {
        // Type 0 must log nothing. Logs build up in ShadowLog during a test, so that check runs
        // before the type 1 start, which adds "save".
        start(0);
        assertFalse(saveEventLogged());
        start(1);
        assertTrue(saveEventLogged());
    }
}
