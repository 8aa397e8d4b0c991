/*
 * Robolectric tests drive the hairstyle try-on activity through the shared OlderTryOnScreen
 * helper. The helper builds the activity for a sex, a starting category and a show flag, and
 * exposes its list, hair image, tabs, toasts and started intents. Most tests begin with startAgain
 * so the first-run guide is already marked seen. The unlock tests read the "hairType" preferences
 * and the watch-video counters in PrefsUtil to check how a reward video, the daily cap and VIP
 * membership open locked styles and colours. Checks shared with other try-on screens are delegated
 * to helper methods on the screen object.
 */
package com.eltavik.changehaircut.activities;

import static com.eltavik.changehaircut.activities.OlderTryOnScreen.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.application.UniversalApplication;
import com.eltavik.changehaircut.util.PrefsUtil;
import com.eltavik.changehaircut.views.RewardDialog;
import com.eltavik.changehaircut.views.VipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import adapter.ColorAdapter;
import adapter.HairstyleAdapter;
import bean.HairstyleItem;
import data.HairstyleDataSource;
import model.Sex;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HairstyleShowUnlockClassifyActivityTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Subtracting it from now moves the
     * last watch time back a day.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Replaced by each start call, so a test that starts twice works only with the latest
     * activity.
     */
    private OlderTryOnScreen<HairstyleShowUnlockClassifyActivity> screen;

    @Before
    public void setUp() {
        // Clears the helper's remembered file-provider paths so each test starts without paths
        // left by an earlier one.
        OlderTryOnScreen.forgetFileProviderPaths();
    }

    @After
    public void tearDown() {
        // Resets the region flag after every test so a test that changed it cannot affect the next
        // one.
        OlderTryOnScreen.inChina(false);
    }

    private void start(int selectPosition, boolean isShow) {
        // Always starts as a woman. selectPosition picks the category the activity opens on, and
        // isShow selects show mode.
        screen = new OlderTryOnScreen<>(HairstyleShowUnlockClassifyActivity.class, Sex.WOMAN, selectPosition, isShow);
    }

    /** A later visit: the first-run guide was seen. */
    private void startAgain() {
        // Written with commit before the activity is built, so the activity reads the guide as
        // already seen. firstRunGuideShowsOnceAndItsCloseBringsTheBanner shows the activity
        // setting this same flag itself.
        app().getSharedPreferences("help", Context.MODE_PRIVATE).edit().putBoolean("firstguide_type1", true).commit();
        start(0, false);
    }

    /**
     * The tests read these flags with a default of true, so a key counts as unlocked only once the
     * activity has written false to it.
     */
    private SharedPreferences unlocks() {
        return app().getSharedPreferences("hairType", Context.MODE_PRIVATE);
    }

    private List<?> items() {
        return ((HairstyleAdapter) screen.list().getAdapter()).getItems();
    }

    /**
     * Reads the lock state from the adapter's current items, so the result follows any refresh the
     * activity made after an unlock.
     */
    private boolean locked(int position) {
        return ((HairstyleItem) items().get(position)).isLocked();
    }

    private void watchVideo() {
        // Requires a RewardDialog to be the latest dialog. Settling afterwards lets the reward
        // result and list refresh run before the asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_dialog_video).performClick();
        screen.settle();
    }

    @Test
    @org.robolectric.annotation.Config(shadows = HairstyleShowActivityTest.FaceFound.class)
    public void faceScanPlacesTheHairOnFocusAndOnTheScanButton() throws Exception {
        startAgain();
        // Needs the FaceFound shadow from the other test class so the scan reports a face.
        screen.checkFaceScanOnFocusAndOnTheScanButton();
    }

    @Test
    public void categoryTabShowsItsStylesLockedForNonMembers() {
        // Toggles the sex selector to the second option and back before picking the third category
        // tab.
        startAgain();
        ((ViewGroup) screen.view(R.id.sex_selector)).getChildAt(1).performClick();
        ((ViewGroup) screen.view(R.id.sex_selector)).getChildAt(0).performClick();
        screen.clickTab(R.id.rg_hairStyle, 2);
        // The tab holds entries 80 up to 132 of the primary woman list: 132 − 80 = 52 items, and
        // item 0 is entry 80.
        assertEquals(132 - 80, items().size());
        assertTrue(locked(0));
        assertEquals(HairstyleDataSource.getWomanStylesPrimary().get(80).getStyleId(), ((HairstyleItem) items().get(0)).getStyleId());
    }

    @Test
    public void lockedStyleOffersTheVideoAndWatchingItUnlocksTheCategory() {
        startAgain();
        // Item 2 is locked for a non-member, so tapping it opens the reward dialog and hides the
        // hair image until a video is watched.
        screen.clickItem(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RewardDialog);
        assertEquals(View.INVISIBLE, screen.hair().getVisibility());
        watchVideo();
        assertTrue(screen.toastShown("观看完成！解锁成功"));
        // Because the default is true, this passes only if the activity wrote false for this key.
        assertFalse(unlocks().getBoolean("", true));
        // One watched video raises the day's counter from 0 to 1.
        assertEquals(1, PrefsUtil.get(app(), "sp_watch_video_num", 0));
        assertFalse(locked(2));
        assertNotNull(screen.hair().getDrawable());
        // After the unlock, the tapped style is both drawn and shown as selected.
        assertTrue(screen.list().findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void lockedColourWatchedUnlocksAllColoursAndTints() {
        startAgain();
        // The second option of the colour group swaps the list to ColorAdapter.
        screen.clickTab(R.id.rg_hair_color, 1);
        assertTrue(screen.list().getAdapter() instanceof ColorAdapter);
        // Position 6 is free and position 8 is locked before any video.
        assertFalse(locked(6));
        assertTrue(locked(8));
        screen.clickItem(8);
        watchVideo();
        assertFalse(unlocks().getBoolean("haircolor", true));
        // Watching once for position 8 also opens position 61, so the whole colour set is
        // unlocked.
        assertFalse(locked(61));
        // The filter's colour is read by reflection.
        int tint = ReflectionHelpers.callInstanceMethod(screen.hair().getColorFilter(), "getColor");
        // After unlocking from position 8, the applied tint is COLOR_VALUES[61 − 8] =
        // COLOR_VALUES[53].
        assertEquals((int) HairstyleDataSource.COLOR_VALUES[61 - 8], tint);
        // Position 53 shows the colour position 8 stored; the guard compares the shown one.
        screen.clickItem(61 - 8);
        tint = ReflectionHelpers.callInstanceMethod(screen.hair().getColorFilter(), "getColor");
        // Tapping position 53 then applies COLOR_VALUES[8].
        assertEquals((int) HairstyleDataSource.COLOR_VALUES[8], tint);
        // isAllUnlocked reads the same preferences. It is false with only the colour key written,
        // and true once the key written by the style unlock is false as well.
        assertFalse(UniversalApplication.isAllUnlocked());
        unlocks().edit().putBoolean("", false).commit();
        assertTrue(UniversalApplication.isAllUnlocked());
    }

    @Test
    public void threeVideosADayAtMost() {
        // A watch time of now with a count of 3 puts the user at the cap. The tap shows a toast,
        // opens no dialog and leaves the hair visible.
        PrefsUtil.put(app(), "sp_watch_video_TIME", System.currentTimeMillis());
        PrefsUtil.put(app(), "sp_watch_video_num", 3);
        startAgain();
        screen.clickItem(2);
        assertTrue(screen.toastShown("今日观看次数已用完"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, screen.hair().getVisibility());

        // With the last watch a day old, the next tap opens the reward dialog and resets the
        // counter to 0. The counter is read with a default of −1, so a missing key fails.
        PrefsUtil.put(app(), "sp_watch_video_TIME", System.currentTimeMillis() - DAY);
        screen.clickItem(3);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);
        assertEquals(0, PrefsUtil.get(app(), "sp_watch_video_num", -1));
    }

    @Test
    public void withoutAVideoTheVipDialogOpensVipAndTheReturnReplaysTheTap() throws Exception {
        startAgain();
        // With no ad loaded, a locked tap opens the VIP dialog instead of the reward dialog.
        ReflectionHelpers.setField(screen.activity, "adLoaded", false);
        screen.clickItem(4);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.vip_dialog_open).performClick();
        Intent vip = screen.nextStarted();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("hairStyle", vip.getStringExtra("VIP_FROM"));

        // Becoming VIP and then pausing and resuming makes the activity repeat the earlier tap.
        // Item 4 is now unlocked and selected, and the banner is hidden.
        OlderTryOnScreen.becomeVip();
        screen.controller.pause().resume();
        screen.settle();
        assertFalse(locked(4));
        // The holder for position 4 must be on screen and bound, or
        // findViewHolderForAdapterPosition returns null.
        screen.list().scrollToPosition(4);
        screen.settle();
        assertTrue(screen.list().findViewHolderForAdapterPosition(4).itemView.isSelected());
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
    }

    @Test
    public void aLockedColourOffersVipForColours() {
        startAgain();
        screen.clickTab(R.id.rg_hair_color, 1);
        screen.clickItem(9);
        // A locked colour's reward dialog has its own VIP button, which reports "hairColor" as the
        // source.
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_dialog_vip).performClick();
        assertEquals("hairColor", screen.nextStarted().getStringExtra("VIP_FROM"));
        ShadowDialog.getLatestDialog().findViewById(R.id.reward_dialog_close).performClick();
    }

    @Test
    public void sexSwitchRelabelsTheTabsAndKeepsTheSeventhCategory() {
        // Starts on position 6, the seventh category, without marking the guide as seen.
        start(6, false);
        screen.checkSexSwitchKeepsTheSeventhCategory();
    }

    @Test
    public void hideButtonHidesAndShowsTheHair() {
        startAgain();
        screen.checkHideButtonHidesAndShowsTheHair();
    }

    @Test
    public void showModeShowsATappedStyleWithoutAScan() throws Exception {
        // Becoming VIP first keeps the tapped style from being locked, so show mode draws it at
        // once.
        OlderTryOnScreen.becomeVip();
        start(0, true);
        screen.clickItem(2);
        assertEquals(View.VISIBLE, screen.hair().getVisibility());
        assertTrue(screen.list().findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    @Test
    public void toolsControlSlidesTheBarsOutAndBack() throws Exception {
        OlderTryOnScreen.becomeVip();
        start(0, true);
        screen.checkToolsControlSlidesTheBarsOutAndBack();
    }

    @Test
    public void saveExplainsTheStoragePermissionThenSavesAndShares() {
        startAgain();
        screen.checkSaveExplainsTheStoragePermissionThenSavesAndShares();
    }

    @Test
    public void backFinishesWhenSavedAndOtherwiseAsks() {
        startAgain();
        screen.checkBackFinishesWhenSavedAndOtherwiseAsks();
    }

    @Test
    public void firstRunGuideShowsOnceAndItsCloseBringsTheBanner() {
        // On a first run the guide flag is unset, and the banner stays hidden while the guide is
        // up.
        start(0, false);
        ViewGroup content = screen.view(android.R.id.content);
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
        screen.settle();
        // After settling, the guide is a second child of the content frame, and the flag has been
        // stored.
        assertEquals(2, content.getChildCount());
        assertTrue(app().getSharedPreferences("help", Context.MODE_PRIVATE).getBoolean("firstguide_type1", false));
        // Tapping the guide removes it and reveals the banner.
        content.getChildAt(1).performClick();
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, screen.view(R.id.ad_banner).getVisibility());

        // The stored flag persists, so a second start adds no guide and the frame keeps one child.
        start(0, false);
        screen.settle();
        assertEquals(1, ((ViewGroup) screen.view(android.R.id.content)).getChildCount());
    }

    @Test
    public void weChatPromoIsHiddenAndOpensWeChatOrSaysItIsMissing() {
        startAgain();
        // The promo frame is GONE from the start.
        assertEquals(View.GONE, screen.view(R.id.fl_wx).getVisibility());
        screen.checkWeChatPromoSaysWeChatIsMissing();
    }

    @Test
    public void bannerShowsUntilClosedAndNotForVipMembers() throws Exception {
        startAgain();
        screen.checkBannerShowsTheAdUntilItsClose();
        startAgain();
        // Tapping iv_detail hides the banner.
        screen.view(R.id.iv_detail).performClick();
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
        // A VIP member gets no banner on a fresh start.
        OlderTryOnScreen.becomeVip();
        startAgain();
        assertEquals(View.GONE, screen.view(R.id.ad_banner).getVisibility());
    }

    @Test
    public void uploadMenuWhenAskedRatesOrShares() {
        startAgain();
        // needMenu is read on resume, so a pause and resume pops up the upload menu. tv_comment
        // starts the store page for this package, and tv_cancel closes the menu and starts a
        // chooser.
        screen.activity.needMenu = true;
        screen.controller.pause().resume();
        screen.activity.uploadMenu.getContentView().findViewById(R.id.tv_comment).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), screen.nextStarted().getDataString());
        screen.activity.needMenu = true;
        screen.controller.pause().resume();
        screen.activity.uploadMenu.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(screen.activity.uploadMenu.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, screen.nextStarted().getAction());
    }
}
