/*
 * Tests PreHairstyleShowActivity through OlderTryOnScreen, partly through the checks it shares
 * with the other try-on screen and partly through checks for this screen alone. setUp clears
 * FileProvider's path cache. tearDown sets the default locale back to overseas, because inChina
 * changes it for the whole JVM. Some tests start the screen several times to see state that
 * persists in preferences or user info, and each start replaces the screen field.
 */
package com.eltavik.changehaircut.activities;

import static com.eltavik.changehaircut.activities.OlderTryOnScreen.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import adapter.ColorAdapter;
import adapter.HairstyleAdapter;
import bean.HairstyleItem;
import model.Sex;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreHairstyleShowActivityTest {
    private OlderTryOnScreen<PreHairstyleShowActivity> screen;

    @Before
    public void setUp() {
        OlderTryOnScreen.forgetFileProviderPaths();
    }

    @After
    public void tearDown() {
        OlderTryOnScreen.inChina(false);
    }

    private void start(Sex sex, int selectPosition, boolean isShow) {
        screen = new OlderTryOnScreen<>(PreHairstyleShowActivity.class, sex, selectPosition, isShow);
    }

    private int tintOfHair() {
        // getColorFilter returns the base ColorFilter type, so the filter's getColor is called by
        // reflection.
        return ReflectionHelpers.callInstanceMethod(screen.hair().getColorFilter(), "getColor");
    }

    @Test
    @org.robolectric.annotation.Config(shadows = HairstyleShowActivityTest.FaceFound.class)
    public void faceScanPlacesTheHairOnFocusAndOnTheScanButton() throws Exception {
        start(Sex.MAN, 0, false);
        screen.checkFaceScanOnFocusAndOnTheScanButton();
    }

    @Test
    public void categoryTabShowsItsSliceOfTheCatalogue() {
        start(Sex.WOMAN, 0, false);
        // Women's tab 2 holds catalogue entries 80..131, so 52 items, and the first item's style
        // id is entry 80 of NEW_IMAGE_WOMAN.
        screen.clickTab(R.id.rg_hairStyle, 2);
        assertEquals(132 - 80, screen.list().getAdapter().getItemCount());
        HairstyleItem first = (HairstyleItem) ((HairstyleAdapter) screen.list().getAdapter()).getItems().get(0);
        assertEquals((int) Config.NEW_IMAGE_WOMAN[80], first.getStyleId());
    }

    @Test
    public void pickingAStyleShowsItsHair() throws Exception {
        start(Sex.WOMAN, 1, false);
        screen.settle();
        // The old drawable is captured so the wait can tell that the new style's hair has loaded.
        Object before = screen.hair().getDrawable();
        screen.clickItem(2);
        screen.waitFor(() -> screen.hair().getDrawable() != null && screen.hair().getDrawable() != before);
        assertEquals(View.VISIBLE, screen.hair().getVisibility());
        assertTrue(screen.list().findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void coloursTintTheHairAndNoneClearsIt() {
        start(Sex.WOMAN, 0, false);
        // Colour tab 1 swaps in a ColorAdapter of 62 colours and hides the style tabs.
        screen.clickTab(R.id.rg_hair_color, 1);
        assertTrue(screen.list().getAdapter() instanceof ColorAdapter);
        assertEquals(62, screen.list().getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, screen.view(R.id.rg_hairStyle).getVisibility());
        screen.clickItem(5);
        // The expected ARGB integer of the filter after row 5 is picked.
        assertEquals(-814997, tintOfHair());
        assertTrue(screen.list().findViewHolderForAdapterPosition(5).itemView.isSelected());
        // Position 56's value equals position 5's shown colour; the guard compares the shown one.
        screen.clickItem(56);
        assertEquals(-7727991, tintOfHair());
        // Row 0 removes the filter rather than tinting.
        screen.clickItem(0);
        assertNull(screen.hair().getColorFilter());
        // Tab 0 brings the style tabs and a style adapter back.
        screen.clickTab(R.id.rg_hair_color, 0);
        assertEquals(View.VISIBLE, screen.view(R.id.rg_hairStyle).getVisibility());
        assertFalse(screen.list().getAdapter() instanceof ColorAdapter);
    }

    @Test
    public void sexSwitchRelabelsTheTabsAndKeepsTheSeventhCategory() {
        start(Sex.WOMAN, 6, false);
        screen.checkSexSwitchKeepsTheSeventhCategory();
    }

    @Test
    public void hideButtonHidesAndShowsTheHair() {
        start(Sex.WOMAN, 0, false);
        screen.checkHideButtonHidesAndShowsTheHair();
    }

    @Test
    public void toolsControlSlidesTheBarsOutAndBack() {
        start(Sex.WOMAN, 0, true);
        screen.checkToolsControlSlidesTheBarsOutAndBack();
    }

    @Test
    public void saveExplainsTheStoragePermissionThenSavesAndShares() {
        start(Sex.WOMAN, 0, false);
        screen.checkSaveExplainsTheStoragePermissionThenSavesAndShares();
    }

    @Test
    public void backFinishesWhenSavedAndOtherwiseAsks() {
        start(Sex.WOMAN, 0, false);
        screen.checkBackFinishesWhenSavedAndOtherwiseAsks();
    }

    @Test
    public void firstRunGuideShowsOnce() {
        start(Sex.WOMAN, 0, false);
        ViewGroup content = screen.view(android.R.id.content);
        screen.settle();
        // On the first run the guide overlay is a second child of the content view, and the
        // "firstguide_type1" flag is set in the "help" preferences.
        assertEquals(2, content.getChildCount());
        assertTrue(app().getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean("firstguide_type1", false));
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        // The preferences persist within the test, so a second start finds the flag and adds no
        // guide.
        start(Sex.WOMAN, 0, false);
        screen.settle();
        assertEquals(1, ((ViewGroup) screen.view(android.R.id.content)).getChildCount());
    }

    @Test
    public void weChatPromoOpensWeChatOrSaysItIsMissing() {
        start(Sex.WOMAN, 0, false);
        screen.checkWeChatPromoSaysWeChatIsMissing();
        // Registers a launcher activity for the package so the second click finds it. The launch
        // is then read from the application's queue, not the activity's.
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        weChat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), weChat);
        screen.view(R.id.fl_wx).performClick();
        assertEquals("com.tencent.mm", shadowOf((Application) app()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void bannerShowsForChineseNonVipUsersAndCloses() throws Exception {
        // The locale is set before the start, because the screen is built with whatever locale is
        // current.
        OlderTryOnScreen.inChina(true);
        start(Sex.WOMAN, 0, false);
        screen.checkBannerShowsTheAdUntilItsClose();
        // A second start shows the banner again, and iv_detail closes it. After the member is
        // saved, a third start shows no banner.
        start(Sex.WOMAN, 0, false);
        screen.view(R.id.iv_detail).performClick();
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
        OlderTryOnScreen.becomeVip();
        start(Sex.WOMAN, 0, false);
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
    }

    @Test
    public void overseasUsersGetNoBannerAndNoPromo() {
        // This test takes an overseas default locale for granted.
        start(Sex.WOMAN, 0, false);
        screen.settle();
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
        assertEquals(View.GONE, screen.view(R.id.fl_wx).getVisibility());
    }

    @Test
    public void rateDialogWhenAskedOpensTheStorePage() {
        start(Sex.WOMAN, 0, false);
        // The flag is set after setup, so a pause and resume makes the screen show the rate
        // dialog. Its positive button opens the store page for this package.
        screen.activity.showScoreOnResume = true;
        screen.controller.pause().resume();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        assertEquals("market://details?id=" + app().getPackageName(), screen.nextStarted().getDataString());
    }
}
