/*
 * Robolectric tests for EditPictureActivity that open it with the extras the home screen sends,
 * then drive it with clicks, seek-bar drags, popup-menu picks and faked activity results. They
 * check the result through one pixel of the shown photo, view visibility and the intents the
 * screen starts. The helpers share the activity and photo fields, which open sets, so each test
 * first calls open or builds the activity itself. Image loads finish on other threads, so await
 * keeps running the main looper until a condition holds. Conditions that read shownColor also
 * reject 0, the value returned while no drawable is set.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.views.CustomImageView;

import model.Sex;
import state.AppImageState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

// Java graphics, the same on every host. Glide's upscale there fills only the image's own size
// at the top left of the bitmap, so the colour is read there.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@RunWith(RobolectricTestRunner.class)
public class EditPictureActivityTest {
    /**
     * The model image's colour when no photo extra is sent and SexId is 0, compared against pixel
     * (2, 2) of the shown bitmap.
     */
    private static final int WOMAN_MODEL = Color.rgb(236, 192, 166);
    /**
     * The fill of every test photo that png writes, so a single pixel tells the photo from the
     * model.
     */
    private static final int PHOTO = Color.rgb(40, 120, 200);

    private final Context app = RuntimeEnvironment.getApplication();
    private EditPictureActivity activity;
    private CustomImageView photo;

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps each authority's folders in a static map, while Robolectric gives each
        // test new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so setAccessible is needed; clearing it makes each
        // test build its roots from its own folders instead of an earlier test's.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The deadline is checked only while the condition is still false, so a condition that turns
     * true late still passes. Each round runs all queued main-looper work, then sleeps 5 ms so
     * other threads can post more.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Opens the screen as the home screen does and waits for the photo. */
    private void open(String extra, Object value) throws InterruptedException {
        Intent intent = new Intent(app, EditPictureActivity.class);
        // nextOpensTheTryOnWithThePhoto expects these to be passed on as selectPosition 3 and
        // Sex.WOMAN.
        intent.putExtra("selectPosition", 3);
        intent.putExtra("SexId", 0);
        // A Uri goes in as a parcelable extra and any other non-null value as a String; a null
        // value adds no photo extra and the screen shows the model.
        if (value instanceof Uri) {
            intent.putExtra(extra, (Uri) value);
        } else if (value != null) {
            intent.putExtra(extra, (String) value);
        }
        activity = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        photo = activity.findViewById(R.id.photo_view);
        // The tests treat an enabled photo view as the sign that loading has finished.
        await(photo::isEnabled);
    }

    private int shownColor() {
        // While Glide swaps images the view briefly has none.
        BitmapDrawable drawable = (BitmapDrawable) photo.getDrawable();
        // Both test colours are opaque, so a real image never reads 0 here; 0 can only mean that
        // no image is shown.
        return drawable == null ? 0 : drawable.getBitmap().getPixel(2, 2);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] png(int color) {
        // A 12 by 16 solid bitmap. PNG is lossless and ignores the quality value, so the bytes
        // decode back to exactly this colour.
        Bitmap bitmap = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Drags the seek bar to fraction of its range and lets go. */
    private void slide(float fraction) {
        SeekBar bar = activity.findViewById(R.id.beautify_seek_bar);
        // x is the padded start plus the fraction of the track. For a bar 200 px wide with 10 px
        // padding on each side, 0.5 gives 10 + 0.5 * 180 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, 10 ms apart and with no move between them;
        // whiteningOnReleaseUpdatesThePreview shows that the release starts the processing.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private void pickFromMenu(int itemId) {
        click(R.id.img_album);
        // The listener is called directly with the menu item, as a tap on that item would call it.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void opensWithTheModelOfTheSex() throws Exception {
        open(null, null);
        assertEquals(WOMAN_MODEL, shownColor());
    }

    private static File photoFile(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png(PHOTO));
        }
        return file;
    }

    @Test
    public void opensThePickedFile() throws Exception {
        open("ImagePath", photoFile(app.getCacheDir(), "picked.png").getPath());
        assertEquals(PHOTO, shownColor());
    }

    @Test
    public void opensTheCameraPhoto() throws Exception {
        File file = photoFile(app.getExternalCacheDir(), "shot.jpg");
        // The camera case passes a content Uri from the app's FileProvider, for a file in the
        // external cache dir, as ImageUri.
        open("ImageUri", FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file));
        assertEquals(PHOTO, shownColor());
    }

    @Test
    public void openingClearsTheFirstRunFlag() throws Exception {
        open(null, null);
        // The default is true, so the test fails unless the screen actually stores false under
        // ShowGuideView.
        assertFalse(app.getSharedPreferences("launchSD", 0).getBoolean("ShowGuideView", true));
    }

    @Test
    public void whiteningOnReleaseUpdatesThePreview() throws Exception {
        open(null, null);
        View loading = activity.findViewById(R.id.title_bar_loading);
        // A drag to the end sets the top level. The model's channels 236, 192, 166 then become (c
        // + 255) / 2 rounded up: 246, 224, 211.
        slide(1.0F);
        // The loading view is visible right after the release, so the whitening finishes later on
        // another pass of the looper.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Level 10 moves each channel half way to white.
        await(() -> shownColor() == Color.rgb(246, 224, 211));
        // The loading view is hidden again once the whitened image is shown.
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void pickedPhotoWhitensAtEachLevelAndRestores() throws Exception {
        open("ImagePath", photoFile(app.getCacheDir(), "picked.png").getPath());
        View loading = activity.findViewById(R.id.title_bar_loading);
        int before = PHOTO;
        // The levels rise and then drop back to 0.5, so whitening must also apply when the level
        // goes down. Each round waits for a non-zero colour that differs from the one before.
        for (float level : new float[]{0.3F, 0.6F, 1.0F, 0.5F}) {
            // The lambda needs an effectively final copy, because before changes every round.
            int last = before;
            slide(level);
            await(() -> loading.getVisibility() == View.GONE && shownColor() != last && shownColor() != 0);
            before = shownColor();
        }
        // Restore shows the unwhitened photo at once, without any wait.
        click(R.id.btn_huanyuan);
        assertEquals(PHOTO, shownColor());
    }

    @Test
    public void aSlideBeforeAnyPhotoLeavesLaterSlidesWorking() throws Exception {
        // The intent carries only a path to a file that does not exist, so no photo loads; the
        // looper is idled once instead of awaiting an enabled view.
        Intent intent = new Intent(app, EditPictureActivity.class).putExtra("ImagePath", new File(app.getCacheDir(), "missing.png").getPath());
        activity = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        photo = activity.findViewById(R.id.photo_view);
        shadowOf(Looper.getMainLooper()).idle();
        // This slide comes while no image is loaded; the rest of the test checks that later slides
        // still work.
        slide(1.0F);
        pickFromMenu(R.id.menu_item_album);
        Uri picked = Uri.parse("content://media.test/images/8");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(PHOTO)));
        // The album intent's result comes back with the registered content Uri as its data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        await(photo::isEnabled);
        slide(1.0F);
        // After the new photo loads, a slide must still move the colour away from the plain photo.
        await(() -> shownColor() != PHOTO && shownColor() != 0);
    }

    @Test
    public void eachModeShowsItsOwnLevel() throws Exception {
        open(null, null);
        SeekBar bar = activity.findViewById(R.id.beautify_seek_bar);
        TextView func = activity.findViewById(R.id.func_text);
        slide(0.5F);
        click(R.id.smooth_skin);
        // Smoothing keeps its own level of 30, untouched by the whitening slide to the middle, and
        // switching back shows whitening's 50.
        assertEquals(30, bar.getProgress());
        assertEquals(activity.getString(R.string.dermabrasion), func.getText().toString());
        click(R.id.white_skin);
        assertEquals(50, bar.getProgress());
        assertEquals(activity.getString(R.string.whiening), func.getText().toString());
    }

    @Test
    public void restoreShowsTheOriginal() throws Exception {
        open(null, null);
        View loading = activity.findViewById(R.id.title_bar_loading);
        slide(1.0F);
        await(() -> loading.getVisibility() == View.GONE && shownColor() != WOMAN_MODEL && shownColor() != 0);
        click(R.id.btn_huanyuan);
        assertEquals(WOMAN_MODEL, shownColor());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.beautify_seek_bar)).getProgress());
    }

    @Test
    public void maskShowsAndIsHandedOn() throws Exception {
        open(null, null);
        View mask = activity.findViewById(R.id.img_mb);
        assertEquals(View.INVISIBLE, mask.getVisibility());
        click(R.id.scan_or_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        click(R.id.next);
        // While the mask is shown, next passes isShow as true.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isShow", false));
        click(R.id.scan_or_mask);
        assertEquals(View.INVISIBLE, mask.getVisibility());
    }

    @Test
    public void demoShowsAndHides() throws Exception {
        open(null, null);
        View demo = activity.findViewById(R.id.demo_layout);
        click(R.id.show_demo);
        assertEquals(View.VISIBLE, demo.getVisibility());
        // While the demo is shown, the next and back controls are hidden; cancelling the demo
        // brings both back.
        assertEquals(View.GONE, activity.findViewById(R.id.next).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back_layout).getVisibility());
        click(R.id.cancel_demo);
        assertEquals(View.GONE, demo.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.next).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_layout).getVisibility());
    }

    @Test
    public void albumPickShowsThePickedPhoto() throws Exception {
        open(null, null);
        pickFromMenu(R.id.menu_item_album);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The album item asks for any image through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        Uri picked = Uri.parse("content://media.test/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(PHOTO)));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        await(() -> photo.isEnabled() && shownColor() == PHOTO);
    }

    @Test
    public void cameraPickShowsTheShot() throws Exception {
        open(null, null);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pickFromMenu(R.id.menu_item_camera);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The camera request uses code 1, the same code that failedPicksLoadNothing sends its
        // permission result with.
        assertEquals(1, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(png(PHOTO));
        }
        // The shot is written to the EXTRA_OUTPUT Uri that the screen chose and the result carries
        // no data, so the screen must read the photo from that Uri.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> shownColor() == PHOTO);
    }

    @Test
    public void nextOpensTheTryOnWithThePhoto() throws Exception {
        open(null, null);
        click(R.id.next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HairstyleShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Sex.WOMAN, next.getSerializableExtra("Sex"));
        assertFalse(next.getBooleanExtra("isShow", true));
        assertEquals(3, next.getIntExtra("selectPosition", -1));
        Bitmap handed = AppImageState.getBitmap();
        // The bitmap handed on is as wide as the photo view and carries the model's colour. The
        // matrix is the same object as the view's recorded one.
        assertEquals(photo.getWidth(), handed.getWidth());
        assertEquals(WOMAN_MODEL, handed.getPixel(2, 2));
        assertSame(photo.getRecordMatrix(), AppImageState.getMatrix());
    }

    @Test
    public void toolsControlLowersAndRaisesTheTools() throws Exception {
        open(null, null);
        View next = activity.findViewById(R.id.next);
        float density = activity.getResources().getDisplayMetrics().density;
        click(R.id.tools_control);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the 500 ms animation, the next button's bottom margin is 30 dp when lowered and 80
        // dp when raised. (int) truncates, so at density 2.75 these are 82 and 220 px.
        assertEquals((int) (30 * density), ((FrameLayout.LayoutParams) next.getLayoutParams()).bottomMargin);
        click(R.id.tools_control);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals((int) (80 * density), ((FrameLayout.LayoutParams) next.getLayoutParams()).bottomMargin);
    }

    @Test
    public void navBackCloses() throws Exception {
        open(null, null);
        click(R.id.nav_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPicksLoadNothing() throws Exception {
        open(null, null);
        pickFromMenu(R.id.menu_item_album);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick loads nothing and leaves the photo enabled.
        assertTrue(photo.isEnabled());

        pickFromMenu(R.id.menu_item_album);
        started = shadowOf(activity).getNextStartedActivityForResult();
        Uri unreadable = Uri.fromFile(new File(app.getCacheDir(), "missing.png"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        // A file Uri to a missing file makes the load fail with the get_picture_failed toast.
        assertEquals(activity.getString(R.string.get_picture_failed), ShadowToast.getTextOfLatestToast());

        pickFromMenu(R.id.menu_item_camera);
        // Without the camera permission, the camera item requests it instead of starting the
        // camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, and the screen answers the denial with the
        // please_open_camera_premiss toast.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals(activity.getString(R.string.please_open_camera_premiss), ShadowToast.getTextOfLatestToast());
    }
}
