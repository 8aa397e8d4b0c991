/*
 * Robolectric tests for HairstyleShowActivity, started the way the edit screen starts it. start
 * puts a blank 320 by 480 bitmap, an identity matrix and a false saved flag in AppImageState, then
 * builds the activity with Sex, isShow and selectPosition extras. Tests drive the screen with tab,
 * list-item and button clicks, window focus and permission results. They read back view state, the
 * hair's colour filter, started intents and pixels drawn from the show frame. The FaceFound
 * shadow, turned on per test through the Robolectric Config annotation, makes detection report one
 * fixed face, so the hair's placement has known numbers.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.config.Config;
import com.eltavik.changehaircut.views.CustomImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import adapter.ColorAdapter;
import adapter.HairstyleAdapter;
import bean.HairstyleItem;
import model.Sex;
import state.AppImageState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairstyleShowActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the first test's storage paths; each test has its own. */
    @Before
    public void forgetFileProviderPaths() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
    /**
     * start replaces both fields, so a test that calls start twice goes on working with the second
     * activity.
     */
    private ActivityController<HairstyleShowActivity> controller;
    private HairstyleShowActivity activity;

    /** Reports one face, eyes 40 px apart, centred at (160, 200). */
    @Implements(FaceDetector.class)
    public static class FaceFound {
        /**
         * The real FaceDetector this shadow belongs to, needed to construct a Face tied to it.
         */
        @RealObject
        private FaceDetector detector;

        /**
         * Left empty, so creating a detector does no setup of its own and accepts any size.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        /**
         * Ignores the bitmap and fills only faces[0]; returning 1 reports a single face, so the
         * caller's array needs at least one slot.
         */
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) throws Exception {
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(face, "mMidPointX", 160f);
            ReflectionHelpers.setField(face, "mMidPointY", 200f);
            ReflectionHelpers.setField(face, "mEyesDist", 40f);
            faces[0] = face;
            return 1;
        }
    }

    /** Starts the screen as EditPictureActivity does, with a 320 px wide photo shown at scale 1. */
    private void start(Sex sex, int selectPosition, boolean isShow) {
        // A new ARGB_8888 bitmap starts with every pixel 0. Its 320 px width gives the eye ratio
        // 40 / 320 that faceScanPlacesTheHairOnTheFace checks.
        AppImageState.setBitmap(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        AppImageState.setMatrix(new Matrix());
        // Not saved, so back asks before leaving unless a test sets the flag.
        AppImageState.setSaved(false);
        Intent intent = new Intent(app, HairstyleShowActivity.class).putExtra("Sex", sex)
                .putExtra("isShow", isShow).putExtra("selectPosition", selectPosition);
        controller = Robolectric.buildActivity(HairstyleShowActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // belowApi29SavingAsksForStorage lowers SDK_INT to 28; this sets it back to 35 after every
        // test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, each sleeping 20 ms for other threads and advancing the looper 20
        // ms; the final assert fails the test if the condition never held.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private void settle() {
        // Advances 600 ms of looper time, so scrolls, fades and slides started by a click can run
        // to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private RecyclerView list() {
        return view(R.id.id_recyclerview_horizontal);
    }

    private void clickItem(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list is scrolled there and settled first.
        list().scrollToPosition(position);
        settle();
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private int firstStyle() {
        // The tab tests compare this with the catalogue entry at the tab's start offset.
        return ((HairstyleItem) ((HairstyleAdapter) list().getAdapter()).getItems().get(0)).getStyleId();
    }

    private void clickTab(int index) {
        ((RadioGroup) view(R.id.rg_hairStyle)).getChildAt(index).performClick();
    }

    private boolean startedShare() {
        boolean found = false;
        // Drains every started intent, so a later call sees only newer ones; |= lets the loop go
        // on past a match for that reason.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            found |= i.getComponent() != null && i.getComponent().getClassName().equals(PicShareActivity.class.getName());
        }
        return found;
    }

    /** The screen's pixel at (x, y): the photo with the hair over it. */
    private int pixel(int x, int y) {
        View frame = view(R.id.hairstyle_show);
        // The frame must already be laid out, because the bitmap takes its current size.
        Bitmap shot = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** Waits until a newly picked style has loaded and faded in. */
    private void waitForHair() throws InterruptedException {
        waitFor(() -> view(R.id.hair_style_view).getVisibility() == View.VISIBLE);
        settle();
    }

    /** Scans the face FaceFound reports and waits until the hair sits on it. */
    private void scanFace() throws InterruptedException {
        // Gaining window focus is what starts the face scan.
        controller.windowFocusChanged(true);
        waitForHair();
    }

    private int tintOfHair() {
        // Reads the filter's colour through reflection, so it needs a colour filter to be set when
        // it is called.
        return ReflectionHelpers.callInstanceMethod(((CustomImageView) view(R.id.hair_style_view)).getColorFilter(), "getColor");
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FaceFound.class)
    public void faceScanPlacesTheHairOnTheFace() throws Exception {
        start(Sex.WOMAN, 0, false);
        CustomImageView hair = view(R.id.hair_style_view);
        controller.windowFocusChanged(true);
        waitFor(() -> hair.getVisibility() == View.VISIBLE);
        float[] m = new float[9];
        hair.getImageMatrix().getValues(m);
        // eyes 40 / photo width 320 = 0.125, times 7.4; the frame is 320 wide and 5/3 as tall.
        assertEquals(0.925f, m[Matrix.MSCALE_X], 1e-4);
        // At scale 0.925 the hair is 296 px wide, so centring it on x = 160 puts its left edge at
        // 160 - 148 = 12.
        assertEquals(160 - 320 * 0.925f / 2, m[Matrix.MTRANS_X], 1e-3);
        // The top sits 0.37 of the scaled height above the eyes: 533.3 * 0.925 = 493.3, times 0.37
        // is 182.5, so y = 200 - 182.5 = 17.5.
        assertEquals(200 - 320 * 5f / 3 * 0.925f * 0.37f, m[Matrix.MTRANS_Y], 1e-3);

        view(R.id.scan_or_mask).performClick();
        // scan_or_mask hides the hair at once; it shows again after the new scan.
        assertEquals(View.INVISIBLE, hair.getVisibility());
        waitFor(() -> hair.getVisibility() == View.VISIBLE);
    }

    @Test
    public void noFaceSaysSoAndShowsTheHair() throws Exception {
        start(Sex.MAN, 0, false);
        controller.windowFocusChanged(true);
        // Without FaceFound no face is reported, and the screen shows the none_detect_face toast
        // but still shows the hair.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.none_detect_face), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(R.id.hair_style_view).getVisibility());
    }

    @Test
    public void categoryTabsSliceTheCatalogueAtTheirOffsets() {
        // Each array holds category start offsets into the catalogue plus a final end. Tab i lists
        // entries offsets[i] up to offsets[i + 1] - 1, so the women's tab 1 has 80 - 29 = 51 items
        // starting at entry 29.
        int[] woman = {0, 29, 80, 132, 170, 215, 245, 268, 285};
        int[] man = {0, 29, 57, 75, 101, 144, 160, 175};
        start(Sex.WOMAN, 0, false);
        for (int i = 0; i < 8; i++) {
            clickTab(i);
            assertEquals(woman[i + 1] - woman[i], list().getAdapter().getItemCount());
            assertEquals((int) Config.NEW_IMAGE_WOMAN[woman[i]], firstStyle());
        }
        start(Sex.MAN, 0, false);
        for (int i = 0; i < 7; i++) {
            clickTab(i);
            assertEquals(man[i + 1] - man[i], list().getAdapter().getItemCount());
            assertEquals((int) Config.NEW_IMAGE_MAN[man[i]], firstStyle());
        }
        // Men have no eighth category: checking it goes back to the current tab.
        RadioGroup tabs = view(R.id.rg_hairStyle);
        ((RadioButton) tabs.getChildAt(7)).setChecked(true);
        // Checking the missing eighth tab is undone, and the seventh tab stays checked.
        assertTrue(((RadioButton) tabs.getChildAt(6)).isChecked());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FaceFound.class)
    public void pickingAStyleShowsItsHair() throws Exception {
        start(Sex.WOMAN, 1, false);
        scanFace();
        CustomImageView hair = view(R.id.hair_style_view);
        Drawable before = hair.getDrawable();
        // Above the eyes (160, 200) the hair covers the black photo; the face itself stays clear.
        int firstStyle = pixel(160, 128);
        assertNotEquals(Color.BLACK, firstStyle);
        assertEquals(Color.BLACK, pixel(160, 200));
        clickItem(2);
        // The drawable is compared by reference, so the wait ends when the picked style's new
        // drawable is set, whatever its pixels.
        waitFor(() -> hair.getDrawable() != null && hair.getDrawable() != before);
        settle();
        assertEquals(View.VISIBLE, hair.getVisibility());
        // The clicked item is marked as selected.
        assertTrue(list().findViewHolderForAdapterPosition(2).itemView.isSelected());
        // The hair above the eyes must differ from the first style and still cover the photo.
        assertNotEquals(firstStyle, pixel(160, 128));
        assertNotEquals(Color.BLACK, pixel(160, 128));
    }

    @Test
    public void manPicksAStyleAgainAfterACategoryChange() throws Exception {
        start(Sex.MAN, 0, false);
        settle();
        clickItem(4);
        waitForHair();
        int fourth = pixel(160, 120);
        clickTab(1);
        settle();
        clickTab(0);
        settle();
        waitForHair();
        // Leaving the tab and coming back shows a style other than item 4.
        assertNotEquals(fourth, pixel(160, 120));
        clickItem(4);
        waitForHair();
        // Item 4 must load again even though it was the style picked before the tab change.
        assertEquals(fourth, pixel(160, 120));
        assertTrue(list().findViewHolderForAdapterPosition(4).itemView.isSelected());
    }

    @Test
    public void coloursTintTheHairAndNoneClearsIt() {
        start(Sex.WOMAN, 0, false);
        ((RadioButton) ((RadioGroup) view(R.id.rg_hair_color)).getChildAt(1)).performClick();
        settle();
        assertTrue(list().getAdapter() instanceof ColorAdapter);
        // The second colour radio swaps the list to 62 colour items and hides the style tabs.
        assertEquals(62, list().getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, view(R.id.rg_hairStyle).getVisibility());

        int untinted = pixel(160, 120);
        clickItem(5);
        assertNotEquals(untinted, pixel(160, 120));
        PorterDuffColorFilter tint = (PorterDuffColorFilter) ((CustomImageView) view(R.id.hair_style_view)).getColorFilter();
        // MULTIPLY mode multiplies each hair pixel by the tint colour.
        assertEquals(PorterDuff.Mode.MULTIPLY, ReflectionHelpers.callInstanceMethod(tint, "getMode"));
        assertEquals(-814997, tintOfHair());
        assertTrue(list().findViewHolderForAdapterPosition(5).itemView.isSelected());
        // Position 56 shows the colour stored for position 5 in the value array: still a change.
        clickItem(56);
        assertEquals(-7727991, tintOfHair());
        clickItem(0);
        // Item 0 removes the filter instead of tinting.
        assertNull(((CustomImageView) view(R.id.hair_style_view)).getColorFilter());

        ((RadioButton) ((RadioGroup) view(R.id.rg_hair_color)).getChildAt(0)).performClick();
        settle();
        // The list must be a HairstyleAdapter that is not a ColorAdapter.
        assertTrue(list().getAdapter() instanceof HairstyleAdapter && !(list().getAdapter() instanceof ColorAdapter));
        assertEquals(View.VISIBLE, view(R.id.rg_hairStyle).getVisibility());
    }

    @Test
    public void sexSwitchRelabelsTheTabsAndKeepsTheCategory() {
        // selectPosition 6 opens the screen on the seventh category tab.
        start(Sex.WOMAN, 6, false);
        RadioGroup tabs = view(R.id.rg_hairStyle);
        assertEquals(app.getString(R.string.hot), ((TextView) tabs.getChildAt(0)).getText().toString());
        ((ViewGroup) view(R.id.sex_selector)).getChildAt(1).performClick();
        assertEquals(app.getString(R.string.shortHair), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(app.getString(R.string.xi_ha), ((TextView) tabs.getChildAt(6)).getText().toString());
        // Men have seven categories, so the eighth tab is hidden.
        assertEquals(View.GONE, tabs.getChildAt(7).getVisibility());
        // The seventh category, which men have too, stays: the men's list from 160 to 175.
        assertTrue(((RadioButton) tabs.getChildAt(6)).isChecked());
        assertEquals(15, list().getAdapter().getItemCount());
        assertEquals((int) Config.NEW_IMAGE_MAN[160], firstStyle());

        ((ViewGroup) view(R.id.sex_selector)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, tabs.getChildAt(7).getVisibility());
        // Back with women, the eighth tab shows again and the seventh category has 268 - 245 = 23
        // items.
        assertEquals(23, list().getAdapter().getItemCount());
    }

    @Test
    public void restoreButtonHidesAndShowsTheHair() {
        start(Sex.WOMAN, 0, false);
        View hair = view(R.id.hair_style_view);
        view(R.id.btn_huanyuan).performClick();
        assertEquals(View.INVISIBLE, hair.getVisibility());
        // Restore toggles visibility and the enabled state together.
        assertFalse(hair.isEnabled());
        view(R.id.btn_huanyuan).performClick();
        assertEquals(View.VISIBLE, hair.getVisibility());
        assertTrue(hair.isEnabled());
    }

    @Test
    public void toolsControlSlidesTheBarsOutAndBack() {
        // isShow is true here, and window focus is given before any positions are read.
        start(Sex.WOMAN, 0, true);
        controller.windowFocusChanged(true);
        View frame = view(R.id.hairstyle_show);
        View line = view(R.id.tools_line);
        view(R.id.tools_control).performClick();
        settle();
        // Sliding out puts the line's top on the frame's bottom edge. Sliding back puts its bottom
        // there, with change_content ending right on the line's top.
        assertEquals(frame.getHeight(), line.getTop());
        view(R.id.tools_control).performClick();
        settle();
        assertEquals(frame.getHeight() - line.getHeight(), line.getTop());
        assertEquals(line.getTop(), view(R.id.change_content).getBottom());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = FaceFound.class)
    public void saveMergesSavesAndOpensTheShareScreen() throws Exception {
        start(Sex.WOMAN, 0, false);
        scanFace();
        view(R.id.save_img).performClick();
        // Saving sets the shared saved flag, which backAsksToLeaveUnlessSaved uses to skip the
        // dialog.
        assertTrue(AppImageState.isSaved());
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicShareActivity.class.getName(), next.getComponent().getClassName());
        // The picture is shared under the app's FileProvider authority, with type 1.
        assertTrue(next.getStringExtra("uri").startsWith("content://com.eltavik.changehaircut.fileprovider/"));
        assertEquals(1, next.getIntExtra("type", 0));
        // The save button is enabled again once saving is done.
        assertTrue(view(R.id.save_img).isEnabled());
        // The saved picture holds the hair above the eyes and the bare photo between them.
        Bitmap saved;
        // The saved picture is read back through the content resolver from the Uri that was
        // shared.
        try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(next.getStringExtra("uri")))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertTrue(Color.red(saved.getPixel(160, 128)) + Color.green(saved.getPixel(160, 128)) + Color.blue(saved.getPixel(160, 128)) > 150);
        assertTrue(Color.red(saved.getPixel(160, 200)) + Color.green(saved.getPixel(160, 200)) + Color.blue(saved.getPixel(160, 200)) < 30);
    }

    @Test
    public void belowApi29SavingAsksForStorage() {
        start(Sex.WOMAN, 0, false);
        // SDK_INT is lowered after start, so the activity is created at 35 but saves at 28;
        // tearDown puts it back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        view(R.id.save_img).performClick();
        int request = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.save_fail), ShadowToast.getTextOfLatestToast());
        // A denial shows save_fail and opens no share screen.
        assertFalse(startedShare());

        // SDK_INT is still 28 for this second activity, so it asks again; this time the grant
        // opens the share screen.
        start(Sex.WOMAN, 0, false);
        view(R.id.save_img).performClick();
        request = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(startedShare());
    }

    @Test
    public void backAsksToLeaveUnlessSaved() {
        start(Sex.WOMAN, 0, false);
        view(R.id.nav_back).performClick();
        // The negative button closes the dialog and stays on the screen, while the positive one
        // finishes the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.save_back), ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        view(R.id.nav_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(activity.isFinishing());

        start(Sex.WOMAN, 0, false);
        // With the saved flag set, back finishes without a dialog.
        AppImageState.setSaved(true);
        view(R.id.nav_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunGuideShowsOnce() {
        start(Sex.WOMAN, 0, false);
        ViewGroup content = view(android.R.id.content);
        settle();
        // The guide is added as a second child of the content view, and firstguide_type1 is
        // stored; clicking the guide removes it again.
        assertEquals(2, content.getChildCount());
        assertTrue(app.getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean("firstguide_type1", false));
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());

        start(Sex.WOMAN, 0, false);
        settle();
        // The stored firstguide_type1 flag keeps the guide away on the second start.
        assertEquals(1, ((ViewGroup) view(android.R.id.content)).getChildCount());
    }

    @Test
    public void weChatTipClosesForNowOrForGood() {
        start(Sex.WOMAN, 0, false);
        assertEquals(View.VISIBLE, view(R.id.fl_wx).getVisibility());
        assertEquals(app.getString(R.string.wm_login_way_weixin), ((TextView) ((ViewGroup) view(R.id.fl_wx)).getChildAt(0)).getText().toString());
        view(R.id.iv_close).performClick();
        assertEquals(View.GONE, view(R.id.fl_wx).getVisibility());
        // Closing through iv_close hides fl_wx with no animation left on it. It stores nothing, so
        // the next start shows the tip again.
        assertNull(view(R.id.fl_wx).getAnimation());

        start(Sex.WOMAN, 0, false);
        assertEquals(View.VISIBLE, view(R.id.fl_wx).getVisibility());
        view(R.id.fl_wx).performClick();
        assertEquals(View.GONE, view(R.id.fl_wx).getVisibility());
        // Clicking the tip itself stores wx_enter2 as true, which keeps it hidden on the third
        // start.
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("wx_enter2", false));

        start(Sex.WOMAN, 0, false);
        assertEquals(View.GONE, view(R.id.fl_wx).getVisibility());
    }
}
