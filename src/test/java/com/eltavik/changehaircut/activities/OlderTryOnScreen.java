/*
 * Builds one of the older try-on activities under Robolectric and runs the checks that both
 * screens' tests share, clicking views as a user would and asserting what changes. The constructor
 * seeds the shared AppImageState with a blank 320×480 photo, an identity matrix and an unsaved
 * flag, then builds and sets up the activity, so that state is in place before the activity is
 * created. The static helpers reset process-wide state: the default locale, the saved user info
 * and FileProvider's path cache. Callers run them before the constructor so the new screen sees
 * their effect. After a click, settle advances the main looper by fake time, while waitFor also
 * sleeps in real time so background work can finish and post its result.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.views.CustomImageView;
import com.wm.common.user.UserInfoManager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.Sex;
import state.AppImageState;

/** Starts one of the older try-on screens as the try-on screen is started, and drives it. */
class OlderTryOnScreen<T extends Activity> {
    /**
     * Kept so the checks can send window focus or pause and resume to the same activity instance.
     */
    final ActivityController<T> controller;
    final T activity;

    /** This test's application (each test has a new one). */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A Chinese-market user sees the banner; anyone else is overseas. */
    static void inChina(boolean china) {
        // Locale.setDefault is JVM-wide and outlives the test, so a test that passes true must
        // pass false again afterwards, as the test class's tearDown does.
        Locale.setDefault(china ? Locale.CHINA : Locale.US);
    }

    /** A signed-in member whose VIP runs for another day. */
    static void becomeVip() throws Exception {
        // 86_400_000 ms is 24 hours, so the expiry falls one day after now; save this before the
        // constructor so the screen reads the member at start.
        UserInfoManager.saveUserInfo(new JSONObject().put("openId", "test-user")
                .put("vipExpire", System.currentTimeMillis() + 86_400_000L));
    }

    /** FileProvider keeps the first test's storage paths; each test has its own. */
    static void forgetFileProviderPaths() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /**
     * Each call builds a fresh activity and overwrites the shared image state, so a test may start
     * the screen again to see what was kept, such as preferences.
     */
    OlderTryOnScreen(Class<T> screen, Sex sex, int selectPosition, boolean isShow) {
        // utilcode keeps the application it first found; each test has a new one.
        Utils.init((Application) app());
        // The 320 px width is the basis of the expected hair scale in the face-scan check.
        AppImageState.setBitmap(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        AppImageState.setMatrix(new Matrix());
        AppImageState.setSaved(false);
        // These extras carry the sex, the preselected category and the isShow flag; an activity
        // that does not find a key falls back to whatever default it reads.
        Intent intent = new Intent(app(), screen).putExtra("Sex", sex)
                .putExtra("isShow", isShow).putExtra("selectPosition", selectPosition);
        // setup() runs create, start, resume and the first layout, so views can be found and
        // clicked right away.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
    }

    <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    RecyclerView list() {
        return view(R.id.id_recyclerview_horizontal);
    }

    void settle() {
        // 600 ms of looper time runs the posted runnables and delayed work due within that span;
        // work due later stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Runs up to 1000 rounds of 20 ms real sleep plus 20 ms looper time, about 20 s at most. The
     * sleep lets other threads finish, and the idle delivers what they posted to the main thread.
     * The final assert fails the test on timeout.
     */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    void clickItem(int position) {
        // RecyclerView only makes holders for rows that are laid out, so without the scroll and
        // settle, findViewHolderForAdapterPosition returns null for an off-screen row and the
        // click throws.
        list().scrollToPosition(position);
        settle();
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    void clickTab(int group, int index) {
        ((RadioGroup) view(group)).getChildAt(index).performClick();
        settle();
    }

    /** The banner ad's own close mark (the stand-in network's). */
    View adCloseMark() {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with this flag collects views whose content description contains
        // "close", ignoring case. The result is null once the ad and its mark are gone, which the
        // banner check asserts.
        view(R.id.ad_banner).findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether a toast showed the text; utilcode's toasts show theirs in their own view. */
    boolean toastShown(String text) {
        // Settles first so that toasts posted through the looper have been shown before they are
        // searched.
        settle();
        for (Toast toast : shadowOf((Application) app()).getShownToasts()) {
            // A toast with its own view is matched on the first text inside that view; plain
            // toasts are left to ShadowToast.showedToast.
            if (toast.getView() != null && text.equals(textIn(toast.getView()))) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the tree has none.
     */
    private static String textIn(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textIn(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    CustomImageView hair() {
        return view(R.id.hair_style_view);
    }

    // The jobs both screens share: each check drives the screen as a user would.

    /** With a face reported (eyes 40 px apart on the 320 px photo), the hair is scaled onto it. */
    void checkFaceScanOnFocusAndOnTheScanButton() throws InterruptedException {
        // Gaining window focus is what starts the first scan here.
        controller.windowFocusChanged(true);
        waitFor(() -> hair().getVisibility() == View.VISIBLE);
        float[] m = new float[9];
        hair().getImageMatrix().getValues(m);
        // Traced: an eye gap of 40 over a width of 320 gives 0.125, and 0.125 × 7.4 gives 0.925,
        // the expected x scale within 1e-4.
        assertEquals(40f / 320 * 7.4f, m[Matrix.MSCALE_X], 1e-4);
        // The scan button hides the hair at once, and the hair shows again only after the repeated
        // scan reports.
        view(R.id.scan_or_mask).performClick();
        assertEquals(View.INVISIBLE, hair().getVisibility());
        waitFor(() -> hair().getVisibility() == View.VISIBLE);
    }

    /** From the seventh women's category the men's seventh (160..175) follows, and back. */
    void checkSexSwitchKeepsTheSeventhCategory() {
        RadioGroup tabs = view(R.id.rg_hairStyle);
        ((ViewGroup) view(R.id.sex_selector)).getChildAt(1).performClick();
        assertEquals(app().getString(R.string.shortHair), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, tabs.getChildAt(7).getVisibility());
        assertTrue(((RadioButton) tabs.getChildAt(6)).isChecked());
        assertEquals(175 - 160, list().getAdapter().getItemCount());
        ((ViewGroup) view(R.id.sex_selector)).getChildAt(0).performClick();
        assertEquals(app().getString(R.string.hot), ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(268 - 245, list().getAdapter().getItemCount());
    }

    void checkHideButtonHidesAndShowsTheHair() {
        view(R.id.btn_huanyuan).performClick();
        assertEquals(View.INVISIBLE, hair().getVisibility());
        view(R.id.btn_huanyuan).performClick();
        assertEquals(View.VISIBLE, hair().getVisibility());
    }

    /** Without a banner the tools line leaves the frame and comes back to its bottom. */
    void checkToolsControlSlidesTheBarsOutAndBack() {
        controller.windowFocusChanged(true);
        View frame = view(R.id.hairstyle_show);
        View line = view(R.id.tools_line);
        view(R.id.tools_control).performClick();
        settle();
        // Slid out, the line's top equals the frame's height, just below it. Slid back, its bottom
        // meets the frame's bottom. For example, an 800 px frame and a 100 px line give tops of
        // 800 and then 700.
        assertEquals(frame.getHeight(), line.getTop());
        view(R.id.tools_control).performClick();
        settle();
        assertEquals(frame.getHeight() - line.getHeight(), line.getTop());
    }

    /** The storage tip, the request, a refusal, then the grant: saved and shared. */
    void checkSaveExplainsTheStoragePermissionThenSavesAndShares() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        view(R.id.save_img).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.please_open_rw_premiss), shadowOf(tip).getMessage().toString());
        // Accepting the tip should issue the request with code 1; Robolectric does not answer it,
        // so the results below are passed in by hand.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A refusal shows the album-permission toast and leaves save enabled for another try.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.please_open_album_premiss), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.save_img).isEnabled());
        // A grant saves the image and starts PicShareActivity with a URI from the app's
        // FileProvider authority.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppImageState.isSaved());
        Intent share = nextStarted();
        assertEquals(PicShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("uri").startsWith("content://com.eltavik.changehaircut.fileprovider/"));
    }

    void checkBackFinishesWhenSavedAndOtherwiseAsks() {
        view(R.id.nav_back).performClick();
        // While unsaved, back shows a dialog with the save_back text and the activity keeps
        // running.
        assertEquals(app().getString(R.string.save_back),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        AppImageState.setSaved(true);
        view(R.id.nav_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The promo, shown or not, opens WeChat; here WeChat is missing, which a toast says. */
    void checkWeChatPromoSaysWeChatIsMissing() {
        // No app resolves the launch here, so the click shows the not-installed toast, hides the
        // promo and stores wx_enter2 = true in the "config" preferences.
        view(R.id.fl_wx).performClick();
        assertEquals(app().getString(R.string.wx_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.fl_wx).getVisibility());
        assertTrue(app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("wx_enter2", false));
    }

    /** The banner shows the ad, whose close mark removes it. */
    void checkBannerShowsTheAdUntilItsClose() {
        // Lets the ad load first. While the ad shows, iv_detail stays gone.
        settle();
        assertEquals(View.VISIBLE, view(R.id.ad_banner).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_detail).getVisibility());
        adCloseMark().performClick();
        assertNull(adCloseMark());
    }

    Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // launch, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
