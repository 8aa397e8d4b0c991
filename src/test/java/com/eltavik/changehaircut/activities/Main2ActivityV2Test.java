/*
 * Robolectric tests for Main2Activity_v2, the home screen, which setUp builds fresh and takes
 * through setup() to the resumed state. Creating the screen starts the VIP paywall, so most tests
 * first drop that intent with next(). Tests pick a category in the grid to open editPopup, then
 * follow its model, camera and gallery choices to an EditPictureActivity intent, checking the
 * position and sex extras. Other tests cover the upload popup, the settings and VIP icons,
 * pressing back twice to exit, and the title tap counter that stores "unlock_vip" in PrefsManager.
 */
package com.eltavik.changehaircut.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.vip.VipActivity;

import copyToRgb565.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityV2Test {
    private Application app;
    private Main2Activity_v2 home;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // An explicit intent is passed, so the activity sees a launch intent like a real start.
        home = Robolectric.buildActivity(Main2Activity_v2.class, new Intent(app, Main2Activity_v2.class)).setup().get();
    }

    /**
     * Pops the started intents one at a time in order, returning null once none are left.
     */
    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private void pickCategory(int position) {
        RecyclerView list = home.findViewById(R.id.rv_hairType);
        // The grid is measured and laid out at 1080 × 4000 so its holders get bound. Without that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Every category tap must show the edit popup.
        assertTrue(home.editPopup.isShowing());
    }

    /**
     * sexId is 0 from the women tab and 1 from the man tab, per the calls below.
     */
    private static void assertOpensEdit(Intent intent, int position, int sexId) {
        assertEquals(EditPictureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("selectPosition", -1));
        assertEquals(sexId, intent.getIntExtra("SexId", -1));
    }

    /** Home: the paywall on create, the tabs swap the grid, a category's model photo opens the edit screen. */
    @Test
    public void tabsSwapTheGridAndTheModelPhotoOpensTheEditScreen() {
        // This is the paywall started during create, tagged "main_create".
        Intent paywall = next();
        assertEquals(VipActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("main_create", paywall.getStringExtra(VipActivity.PATH_SOURCE_KEY));

        RecyclerView list = home.findViewById(R.id.rv_hairType);
        // The women tab holds 8 categories and the man tab 7. Each tab tap swaps the grid and the
        // selected state.
        assertEquals(8, list.getAdapter().getItemCount());
        home.findViewById(R.id.tv_man).performClick();
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(home.findViewById(R.id.tv_man).isSelected());
        assertFalse(home.findViewById(R.id.tv_women).isSelected());

        pickCategory(3);
        home.editPopup.getContentView().findViewById(R.id.fl_model).performClick();
        // The man tab gives sex 1, and the popup closes once a choice is made.
        assertOpensEdit(next(), 3, 1);
        assertFalse(home.editPopup.isShowing());

        home.findViewById(R.id.tv_women).performClick();
        assertEquals(8, list.getAdapter().getItemCount());
        pickCategory(5);
        home.editPopup.getContentView().findViewById(R.id.fl_model).performClick();
        assertOpensEdit(next(), 5, 0);
    }

    @Test
    public void cameraAsksForThePermissionThenHandsTheCapturedUri() {
        // Drops the paywall intent.
        next();
        pickCategory(1);
        home.editPopup.getContentView().findViewById(R.id.fl_takePhoto).performClick();
        // The camera button asks only for CAMERA, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // Drops any intent started with the request, so the null check after the denial sees only
        // what the denial starts.
        next();

        // −1 is PERMISSION_DENIED: the screen shows a toast and starts nothing.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1});
        assertEquals(app.getString(R.string.please_open_camera_premiss), ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // With the permission granted and a result of 0 (PERMISSION_GRANTED), the capture intent
        // carries an output Uri from the app's FileProvider authority.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0});
        Intent capture = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.eltavik.changehaircut.fileprovider", output.getAuthority());

        // RESULT_OK with null data still opens the edit screen. The activity passes the output Uri
        // it created as ImageUri.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent edit = next();
        assertOpensEdit(edit, 1, 0);
        assertEquals(output, edit.getParcelableExtra("ImageUri"));
        assertFalse(home.editPopup.isShowing());
    }

    @Test
    public void galleryPickIsCopiedToATempFile() throws Exception {
        next();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver serves these three bytes for the picked Uri.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        pickCategory(2);
        home.editPopup.getContentView().findViewById(R.id.fl_choosePhoto).performClick();
        Intent picker = next();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());

        // The picked Uri comes back as the result data. The activity copies its bytes into a file,
        // and the ImagePath extra names that file.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = next();
        assertOpensEdit(edit, 2, 0);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(edit.getStringExtra("ImagePath"))));

        home.editPopup.getContentView().findViewById(R.id.fl_choosePhoto).performClick();
        // A cancelled pick starts nothing.
        shadowOf(home).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertNull(next());
    }

    @Test
    public void uploadPopupOpensQqOrSaysItIsMissing() {
        next();
        home.findViewById(R.id.iv_upload).performClick();
        assertTrue(home.uploadPopup.isShowing());
        // The comment entry closes the popup and starts a VIEW intent with a chat Uri.
        home.uploadPopup.getContentView().findViewById(R.id.tv_comment).performClick();
        assertFalse(home.uploadPopup.isShowing());
        Intent qq = next();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));

        // With activity checking on, startActivity throws when nothing resolves the intent, and
        // the screen shows a toast instead.
        shadowOf(app).checkActivities(true);
        home.findViewById(R.id.iv_upload).performClick();
        home.uploadPopup.getContentView().findViewById(R.id.tv_comment).performClick();
        assertEquals("你还未安装手机QQ", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.iv_upload).performClick();
        // Both cancel and the close icon dismiss the popup.
        home.uploadPopup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(home.uploadPopup.isShowing());
        home.findViewById(R.id.iv_upload).performClick();
        home.uploadPopup.getContentView().findViewById(R.id.iv_close).performClick();
        assertFalse(home.uploadPopup.isShowing());
    }

    @Test
    public void settingsAndVipIconOpenTheirScreens() {
        next();
        home.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        View vip = home.findViewById(R.id.iv_vip);
        // The VIP icon is visible for a non-member and opens the paywall with source "main_click".
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        Intent paywall = next();
        assertEquals(VipActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("main_click", paywall.getStringExtra(VipActivity.PATH_SOURCE_KEY));
    }

    /** The screen reads the wall clock, so the test waits the two seconds out for real. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        // The first back press only shows the again-to-exit toast.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(com.cysano.common.R.string.again_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2100 ms is past the 2000 ms window, so the next press counts as a first press again.
        Thread.sleep(2100);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes within two seconds of the previous one, so the screen finishes.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eighthTapOnTheSmallTitleStoresUnlockVip() {
        View title = home.findViewById(R.id.tv_small_title);
        // Seven taps store nothing. The eighth writes "unlock_vip" as true and shows the toast.
        for (int i = 0; i < 7; i++) {
            title.performClick();
        }
        assertFalse(PrefsManager.getInstance().getBoolean("unlock_vip", false));
        title.performClick();
        assertTrue(PrefsManager.getInstance().getBoolean("unlock_vip", false));
        assertEquals("All features unlocked", ShadowToast.getTextOfLatestToast());
    }
}
