/*
 * Home screen where the user picks a hairstyle category and then a source photo for the editor.
 * onCreate calls initialize, which registers the gallery launcher and builds the women's list
 * before wiring the grid and tabs, and may then open the VIP screen. Tapping a style records its
 * index and shows the edit popup. The popup's three options start EditPictureActivity directly,
 * through the gallery launcher, or through the camera after a permission check, each passing the
 * index and a sex id taken from the women tab's selection. Both popups dim the window to 0.7 alpha
 * and restore 1.0 when dismissed.
 */
package com.eltavik.changehaircut.activities;

import android.Manifest;
import base.BaseActivity;

import adapter.HairTypeAdapter;

import provider.ProductConfigProvider;

import decoration.SpaceItemDecoration;

import model.HairType;

import paywall.PremiumUtils;

import storage.TempFileUtils;

import media.UriUtils;

import media.GalleryIntentFactory;

import log.AppLog;

import app.util.DimenUtils;

import app.util.ToastUtils2;

import copyToRgb565.PrefsManager;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.vip.VipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Main2Activity_v2 extends BaseActivity implements View.OnClickListener, HairTypeAdapter.OnStyleClickListener {
    /**
     * Built lazily by showEditPopup and reused afterwards; handleGalleryResult and
     * onActivityResult close it when a picked or captured image comes back.
     */
    PopupWindow editPopup;
    PopupWindow uploadPopup;
    private TextView womenTab;
    private TextView manTab;
    private RecyclerView hairTypeList;
    private HairTypeAdapter hairTypeAdapter;
    private ImageView uploadButton;
    private Typeface titleTypeface;
    ImageView sexIcon;
    /**
     * Index in displayedStyles of the last tapped style, forwarded to the editor as the
     * "selectPosition" extra.
     */
    int selectedPosition;
    private List manStyles;
    private List womenStyles;
    /**
     * The same list instance the adapter was built with, so filterStyles refills it in place
     * instead of replacing it.
     */
    private List displayedStyles;
    private ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Content URI the camera app writes into; set by launchCamera and read back in
     * onActivityResult.
     */
    Uri cameraImageUri;
    /**
     * Starts at 0, so the first back press always shows the toast: at a clock of 1,700,000,000,000
     * ms the gap is far above 2000.
     */
    private long lastBackPressTime = 0;
    /**
     * Serves both as the camera permission request code and as the request code for the capture
     * activity; the two results return through different callbacks.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private int tabSwitchCount = 0;
    private int secretTapCount = 0;

    /**
     * Builds the upload popup once, with the close icon and cancel both dismissing it, then dims
     * the window and shows the popup centred over the upload button. The dismiss listener restores
     * full alpha, so any way of closing the popup undoes the dimming.
     */
    private void showUploadPopup() {
        if (this.uploadPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_upload, null);
            this.uploadPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            TextView cancel = contentView.findViewById(R.id.tv_cancel);
            TextView comment = contentView.findViewById(R.id.tv_comment);
            cancel.setOnClickListener(v -> this.onUploadCancelClick(v));
            comment.setOnClickListener(v -> this.onUploadCommentClick(v));
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> this.onUploadCancelClick(v));
            this.uploadPopup.setOnDismissListener(() -> this.resetUploadPopupAlpha());
            this.uploadPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.uploadPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        // Dimming runs on every show, not only the first, because each dismissal resets alpha to
        // 1.0.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.7f;
        window.setAttributes(params);
        if (this.uploadPopup != null) {
            this.uploadPopup.showAtLocation(this.uploadButton, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Hands a camera capture to the editor as a URI under "ImageUri"; SexId is 1 when the women
     * tab is not selected and 0 when it is.
     */
    private void openEditWithUri(Uri photoUri) {
        AppLog.info("[APP]\u62cd\u7167\u56de\u8c03..." + photoUri.toString());
        Intent intent = new Intent(this, EditPictureActivity.class);
        intent.putExtra("selectPosition", this.selectedPosition);
        intent.putExtra("ImageUri", photoUri);
        intent.putExtra("SexId", !this.womenTab.isSelected() ? 1 : 0);
        this.startActivity(intent);
    }

    /**
     * Gallery counterpart of openEditWithUri: it passes a file path under "ImagePath" instead of a
     * URI.
     */
    private void openEditWithPath(String imagePath) {
        Intent intent = new Intent(this, EditPictureActivity.class);
        intent.putExtra("selectPosition", this.selectedPosition);
        intent.putExtra("ImagePath", imagePath);
        intent.putExtra("SexId", !this.womenTab.isSelected() ? 1 : 0);
        this.startActivity(intent);
    }

    /**
     * Registration has to happen during creation, because the Activity Result API throws if a
     * launcher is registered once the activity is started. This method also creates the adapter
     * over a copy of the women's styles, which initViews later attaches to the grid.
     */
    private void initLaunchersAndBackHandler() {
        this.pickImageLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.handleGalleryResult(result));
        this.loadWomenStyles();
        // A separate list, so clearing it in filterStyles leaves womenStyles intact.
        this.displayedStyles = new ArrayList();
        this.displayedStyles.addAll(this.womenStyles);
        this.hairTypeAdapter = new HairTypeAdapter(this.displayedStyles, this, this.titleTypeface);
        this.hairTypeAdapter.setOnStyleClickListener(this);
        // A second back press within two seconds closes the screen.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                long currentTime = System.currentTimeMillis();
                if (currentTime - Main2Activity_v2.this.lastBackPressTime < 2000L) {
                    Main2Activity_v2.this.finish();
                } else {
                    Main2Activity_v2.this.lastBackPressTime = currentTime;
                    Toast.makeText(Main2Activity_v2.this, Main2Activity_v2.this.getString(com.cysano.common.R.string.again_to_exit_app), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the men's list on first use only; later calls keep the existing seven entries.
     */
    private void loadManStyles() {
        if (this.manStyles == null || this.manStyles.isEmpty()) {
            this.manStyles = new ArrayList();
            this.manStyles.add(new HairType(R.drawable.img_remen_man, this.getResources().getString(R.string.shortHair)));
            this.manStyles.add(new HairType(R.drawable.img_wordplace_man, this.getResources().getString(R.string.pianHair)));
            this.manStyles.add(new HairType(R.drawable.img_chaoliu_man, this.getResources().getString(R.string.zhongHair)));
            this.manStyles.add(new HairType(R.drawable.img_chuangyi_man, this.getResources().getString(R.string.tangHair)));
            this.manStyles.add(new HairType(R.drawable.ing_salon_man, this.getResources().getString(R.string.liuHair)));
            this.manStyles.add(new HairType(R.drawable.img_other_man, this.getResources().getString(R.string.ming_xin)));
            this.manStyles.add(new HairType(R.drawable.xi_ha, this.getResources().getString(R.string.xi_ha)));
        }
    }


    private void initViews() {
        this.womenTab = this.findViewById(R.id.tv_women);
        this.manTab = this.findViewById(R.id.tv_man);
        this.hairTypeList = this.findViewById(R.id.rv_hairType);
        // Two columns scrolling vertically, with 30 dp of spacing converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.hairTypeList.setLayoutManager(layoutManager);
        this.hairTypeList.addItemDecoration(new SpaceItemDecoration(DimenUtils.dpToPx(this, 30.0f)));
        // hairTypeAdapter must already exist at this point, which is why initialize runs
        // initLaunchersAndBackHandler first.
        this.hairTypeList.setAdapter(this.hairTypeAdapter);
        ImageView settingIcon = this.findViewById(R.id.iv_setting);
        // The women tab starts selected, matching the women's list the adapter was given.
        this.womenTab.setSelected(true);
        this.manTab.setOnClickListener(this);
        this.womenTab.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        this.uploadButton = this.findViewById(R.id.iv_upload);
        this.uploadButton.setOnClickListener(this);
    }

    /**
     * When VIP is disabled in the product config, the VIP icon is hidden and gets no click
     * handler.
     */
    private void initTitleAndVip() {
        ImageView settingIcon = this.findViewById(R.id.iv_setting);
        settingIcon.setImageResource(R.drawable.icon_wode);
        this.findViewById(R.id.tv_small_title).setOnClickListener(v -> this.onSecretTitleClick((View)v));
        this.findViewById(R.id.tv_large_title).setOnClickListener(v -> Main2Activity_v2.onLargeTitleClick(v));
        View vipIcon = this.findViewById(R.id.iv_vip);
        if (!ProductConfigProvider.getInstance().isVipEnabled()) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setOnClickListener(v -> this.onVipClick(v));
        }
    }

    /**
     * Runs on every creation: when VIP is enabled and the user is not premium, the VIP screen
     * opens straight away with source "main_create".
     */
    private void checkVipUnlockPrompt() {
        if (ProductConfigProvider.getInstance().isVipEnabled() && !PremiumUtils.isPremium()) {
            this.openVipActivity("main_create");
        }
    }

    /**
     * Built at most once, when the list is null or empty; initLaunchersAndBackHandler relies on it
     * being filled before copying it.
     */
    private void loadWomenStyles() {
        if (this.womenStyles == null || this.womenStyles.isEmpty()) {
            this.womenStyles = new ArrayList();
            this.womenStyles.add(new HairType(R.drawable.img_wanghong, this.getResources().getString(R.string.hot)));
            this.womenStyles.add(new HairType(R.drawable.img_workplace, this.getResources().getString(R.string.shortHair)));
            this.womenStyles.add(new HairType(R.drawable.img_chaoliu, this.getResources().getString(R.string.zlongHair)));
            this.womenStyles.add(new HairType(R.drawable.lable_new, this.getResources().getString(R.string.longHair)));
            this.womenStyles.add(new HairType(R.drawable.icon_chuangy, this.getResources().getString(R.string.shuHair)));
            this.womenStyles.add(new HairType(R.drawable.img_salon, this.getResources().getString(R.string.guHair)));
            this.womenStyles.add(new HairType(R.drawable.img_star_mun, this.getResources().getString(R.string.ming_xin)));
            this.womenStyles.add(new HairType(R.drawable.xin_niang, this.getResources().getString(R.string.xin_niang)));
        }
    }

    private void openVipActivity(String pathSource) {
        Intent vipIntent = new Intent(this, VipActivity.class);
        vipIntent.putExtra(VipActivity.PATH_SOURCE_KEY, pathSource);
        this.startActivity(vipIntent);
    }

    /**
     * Closes the edit popup whatever the result. For RESULT_OK it copies the picked content into a
     * temp file and opens the editor with that path. A missing result intent or URI ends silently.
     */
    private void handleGalleryResult(ActivityResult activityResult) {
        if (this.editPopup != null && this.editPopup.isShowing()) {
            this.editPopup.dismiss();
        }
        if (activityResult.getResultCode() == RESULT_OK) {
            Intent resultIntent = activityResult.getData();
            if (resultIntent == null) {
                return;
            }
            Uri selectedImageUri = resultIntent.getData();
            if (selectedImageUri == null) {
                return;
            }
            AppLog.info("[\u9996\u9875]\u9009\u62e9\u7167\u7247\u56de\u8c03\u5730\u5740\uff1a" + selectedImageUri);
            String targetFilePath = null;
            // If the first copy throws, a second attempt targets a temp file created with the name
            // "select.jpg".
            try {
                targetFilePath = UriUtils.getPathFromUri(this, selectedImageUri, TempFileUtils.createTempFile(this, null, "select"));
            }
            catch (Exception copyError) {
                AppLog.error("\u590d\u5236\u6587\u4ef6\u5f02\u5e38!!", copyError);
                targetFilePath = TempFileUtils.createTempFile(this, "select.jpg", "select");
                UriUtils.getPathFromUri(this, selectedImageUri, targetFilePath);
            }
            this.openEditWithPath(targetFilePath);
        }
    }

    // The eighth tap on the small title unlocks all features.
    private void onSecretTitleClick(View v) {
        // Counts every tap; only the eighth one writes the flag, and any later taps do nothing.
        ++this.secretTapCount;
        if (this.secretTapCount == 8) {
            PrefsManager.getInstance().putBoolean("unlock_vip", true);
            Toast.makeText(this, "All features unlocked", Toast.LENGTH_SHORT).show();
        }
    }

    private static void onLargeTitleClick(View v) {

    }

    private void onVipClick(View v) {
        this.openVipActivity("main_click");
    }

    /**
     * Restores full window opacity after the edit popup closes, undoing the 0.7 dimming set in
     * showEditPopup.
     */
    private void resetEditPopupAlpha() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    private void onUploadCancelClick(View v) {
        this.uploadPopup.dismiss();
    }

    /**
     * Dismisses the popup first, then tries to open a chat link. If no installed app handles the
     * link, startActivity throws and a long toast is shown instead.
     */
    private void onUploadCommentClick(View v) {
        this.uploadPopup.dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789" + "&version=1"));
            this.startActivity(intent);
        }
        catch (Exception ex) {
            Toast.makeText(this, "\u4f60\u8fd8\u672a\u5b89\u88c5\u624b\u673aQQ", Toast.LENGTH_LONG).show();
        }
    }

    private void resetUploadPopupAlpha() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    /**
     * Order matters: the adapter created in the first step is attached in initViews, and the VIP
     * check runs last, after the views exist.
     */
    private void initialize() {
        this.initLaunchersAndBackHandler();
        this.initTitleAndVip();
        this.initViews();
        this.checkVipUnlockPrompt();
    }

    /**
     * The result arrives in handleGalleryResult through the launcher registered at creation.
     */
    private void launchGalleryPicker() {
        this.pickImageLauncher.launch(GalleryIntentFactory.create());
    }

    /**
     * Creates an empty, timestamp-named JPEG in the external cache, exposes it through the app's
     * FileProvider and asks a camera app to write into it. Errors while creating the file are only
     * printed.
     */
    private void launchCamera() {
        File outputImage = new File(this.getExternalCacheDir(), System.currentTimeMillis() + "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared for the app, otherwise getUriForFile throws.
        this.cameraImageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", outputImage);
        AppLog.info("[\u56fe\u7247\u8c03\u6574]\u6253\u5f00\u76f8\u673a\uff0coutputImage=" + outputImage.getPath() + " imageUri=" + this.cameraImageUri.toString());
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the standard extra the capture intent reads for its destination URI.
        intent.putExtra("output", this.cameraImageUri);
        this.startActivityForResult(intent, REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Index 0 shows the women's list and any other value shows the men's list, loading it first if
     * needed; notifyDataSetChanged then redraws the grid from the refilled list.
     */
    private void filterStyles(int genderIndex) {
        this.displayedStyles.clear();
        if (genderIndex == 0) {
            this.displayedStyles.addAll(this.womenStyles);
        } else {
            this.loadManStyles();
            this.displayedStyles.addAll(this.manStyles);
        }
        this.hairTypeAdapter.notifyDataSetChanged();
    }

    /**
     * When the permission is missing, the camera is launched later from
     * onRequestPermissionsResult; when it is granted, the camera launches at once.
     */
    private void requestCameraPermissionAndLaunch() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            this.logAction("\u6253\u5f00\u76f8\u673a");
            this.launchCamera();
        }
    }

    /**
     * Builds the edit popup once, wiring its background and three option frames to onClick. On
     * every show it dims the window and loads the person image for the gender: index 0 gives
     * img_person, any other value gives img_person2.
     */
    private void showEditPopup(int genderIndex) {
        if (this.editPopup == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.pop_main_edit, null);
            this.editPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            contentView.findViewById(R.id.fl_bg).setOnClickListener(this);
            this.sexIcon = contentView.findViewById(R.id.iv_sex);
            FrameLayout takePhotoLayout = contentView.findViewById(R.id.fl_takePhoto);
            FrameLayout selectFromModelLayout = contentView.findViewById(R.id.fl_model);
            FrameLayout choosePhotoLayout = contentView.findViewById(R.id.fl_choosePhoto);
            selectFromModelLayout.setOnClickListener(this);
            choosePhotoLayout.setOnClickListener(this);
            takePhotoLayout.setOnClickListener(this);
            this.editPopup.setOnDismissListener(() -> this.resetEditPopupAlpha());
            this.editPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.editPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.7f;
        window.setAttributes(params);
        if (this.editPopup != null) {
            int iconResId = 0 == genderIndex ? R.drawable.img_person : R.drawable.img_person2;
            Glide.with(this).load(iconResId).into(this.sexIcon);
            this.editPopup.showAtLocation(this.womenTab, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onStyleSelected(int position) {
        if (this.womenTab.isSelected()) {
            this.selectedPosition = position;
            this.showEditPopup(0);
        } else {
            this.showEditPopup(1);
            this.selectedPosition = position;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        if (this.editPopup != null && this.editPopup.isShowing()) {
            this.editPopup.dismiss();
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA_PERMISSION && this.cameraImageUri != null) {
            this.openEditWithUri(this.cameraImageUri);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_man) {
            if (this.manTab.isSelected()) {
                return;
            }
            this.womenTab.setSelected(false);
            this.manTab.setSelected(true);
            this.filterStyles(1);
        } else if (viewId == R.id.tv_women) {
            if (this.womenTab.isSelected()) {
                return;
            }
            this.womenTab.setSelected(true);
            this.manTab.setSelected(false);
            this.filterStyles(0);
        } else if (viewId == R.id.fl_bg) {
            this.editPopup.dismiss();
        } else if (viewId == R.id.fl_model) {
            Intent intent = new Intent(this, EditPictureActivity.class);
            intent.putExtra("selectPosition", this.selectedPosition);
            intent.putExtra("SexId", !this.womenTab.isSelected() ? 1 : 0);
            this.startActivity(intent);
            this.editPopup.dismiss();
        } else if (viewId == R.id.fl_choosePhoto) {
            this.launchGalleryPicker();
        } else if (viewId == R.id.fl_takePhoto) {
            this.requestCameraPermissionAndLaunch();
        } else if (viewId == R.id.iv_setting) {
            this.logAction("\u8df3\u8f6c\u5230\u8bbe\u7f6e\u9875\u9762");
            startActivity(new Intent(this, SettingActivity.class));
        } else if (viewId == R.id.iv_upload) {
            this.showUploadPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main2_v2);
        this.initialize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.launchCamera();
                    break;
                }
                ToastUtils2.showToast(this, R.string.please_open_camera_premiss);
                break;
            }
            case 2: {
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.launchGalleryPicker();
                    break;
                }
                ToastUtils2.showToast(this, R.string.please_open_album_premiss);
            }
        }
    }
}
