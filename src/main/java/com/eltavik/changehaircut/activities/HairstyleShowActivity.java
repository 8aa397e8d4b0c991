package com.eltavik.changehaircut.activities;

import android.Manifest;
import base.BaseActivity;

import adapter.ColorAdapter;
import adapter.HairstyleAdapter;

import guide.CropConfigBuilder;
import guide.CropController;
import guide.CropShapeHelper;

import permission.PermissionCallback;

import data.HairstyleDataSource;

import decoration.SpaceItemDecoration;

import model.HairstyleType;
import model.Sex;

import state.AppImageState;
import bean.ColorItem;
import bean.HairstyleItem;

import log.AppLog;

import app.util.BitmapUtils;
import app.util.SaveDialogHelper;
import app.util.ToastUtils2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lz.ad.expand.material.util.PermissionUtils;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.application.UniversalApplication;
import com.eltavik.changehaircut.views.CustomImageView;
import com.eltavik.changehaircut.views.SegmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for clicks, style picks, colour picks and category tab changes;
 * each callback updates the shared selection fields below before it rebuilds the list adapter or
 * redraws hairStyleView.
 */
public class HairstyleShowActivity extends BaseActivity implements View.OnClickListener, HairstyleAdapter.HairstyleSelectListener, RadioGroup.OnCheckedChangeListener, ColorAdapter.ColorSelectListener {
    private Animation hideToolsAnimation;
    /**
     * Holds the animation set most recently started on hairStyleView; changeHairstyle and
     * applyFaceMatrix replace it each time they run.
     */
    private AnimationSet currentAnimationSet;
    private ImageView maskImageView;
    private ImageButton scanButton;
    private ImageButton restoreButton;
    private ImageButton toolsControlButton;
    private LinearLayout showToolsLayout;
    private LinearLayout changeContentLayout;
    private LinearLayout navBackLayout;
    private FrameLayout hairstyleShowLayout;
    private FrameLayout wxTipLayout;
    /**
     * Read from the "isShow" extra; when true the mask image is shown, the rescan click is never
     * bound and no face detection starts on first focus.
     */
    private boolean isShowMode;
    /**
     * True while the tool layouts sit in their raised position; each tools_control click flips it
     * and picks the matching slide animation.
     */
    private boolean toolsVisible;
    /**
     * Starts true and is cleared by the first tools_control click, which is the only click that
     * also attaches the animation to each view with setAnimation.
     */
    private boolean toolsAnimating;
    private RecyclerView hairRecyclerView;
    private HairstyleAdapter hairstyleAdapter;
    private ColorAdapter colorAdapter;
    private Sex currentSex;
    /**
     * Mode of the horizontal list: a sex type while styles are shown, HAIRSTYLE_COLOR in colour
     * mode, or HAIRSTYLE_TAP right after a category tab change. loadHairstyleList compares it with
     * lastStyleType to decide whether to restore or reset.
     */
    private HairstyleType currentStyleType;
    /**
     * Type of the list the last style was picked from; when it equals currentStyleType a reload
     * scrolls back to lastStylePosition instead of applying a new style.
     */
    private HairstyleType lastStyleType;
    /**
     * Position of the last picked style inside its category slice, not inside the combined list.
     */
    private int lastStylePosition;
    /**
     * Position in the reversed colour list; 0 is the no-colour entry, and -1 would mean no
     * selection to scroll to.
     */
    private int colorPosition;
    private List manStyleSource;
    private List womanStyleSource;
    private List colorItems;
    private List manStyleItems;
    private List womanStyleItems;
    private FrameLayout commentLayout;
    private RadioGroup hairStyleGroup;
    private ImageView photoView;
    private RadioGroup hairColorGroup;
    /**
     * One-based category number: the matching tab is child currentStyleIndex - 1, and the slice
     * runs from offsets[currentStyleIndex - 1] up to offsets[currentStyleIndex].
     */
    private int currentStyleIndex;
    private ImageView closeView;
    private ImageView scanImageView;
    private CustomImageView hairStyleView;
    /**
     * Drawable resource id of the hairstyle being shown; Glide loads it directly as the model.
     */
    private int currentStyleId;
    /**
     * Colour value last chosen; it starts at 0 and onColorSelected ignores a pick that equals it.
     */
    private int currentColor;
    /**
     * Set while face detection runs; it blocks a second scan and makes onClick ignore every click.
     */
    private boolean scanning;
    /**
     * True until the first onWindowFocusChanged has built the animations that need laid-out view
     * sizes.
     */
    private boolean firstLayout;
    private LinearLayout toolsLine;
    private FrameLayout saveLayout;
    private Animation scanAnimation;
    private Animation toolsDownAnimation;
    private Animation toolsUpAnimation;
    private Animation faceScaleAnimation;
    private Animation faceTranslateAnimation;
    private Animation toolsInAnimation;
    private boolean isInitialized = true;
    Animation guideAnimation = null;
    private int selectPosition = 0;
    private boolean ready = false;

    /**
     * Swatch drawables indexed in parallel with colorValues; both arrays hold 62 entries, and the
     * last one, icon_none, pairs with the last colour value.
     */
    private Integer colorResIds[] = new Integer[]{
            R.drawable.color_2,
            R.drawable.color_5,
            R.drawable.color_6,
            R.drawable.color_7,
            R.drawable.color_8,
            R.drawable.color_10,
            R.drawable.color_11,
            R.drawable.color_13,
            R.drawable.color_14,
            R.drawable.color_20,
            R.drawable.color_23,
            R.drawable.color_35,
            R.drawable.color_36,
            R.drawable.color_39,
            R.drawable.color_40,
            R.drawable.color_41,
            R.drawable.color_42,
            R.drawable.color_43,
            R.drawable.color_44,
            R.drawable.color_45,
            R.drawable.color_46,
            R.drawable.color_47,
            R.drawable.color_48,
            R.drawable.color_49,
            R.drawable.color_50,
            R.drawable.color_53,
            R.drawable.color_54,
            R.drawable.color_57,
            R.drawable.color_58,
            R.drawable.color_60,
            R.drawable.color_61,
            R.drawable.color_62,
            R.drawable.color_65,
            R.drawable.color_66,
            R.drawable.color_67,
            R.drawable.color_68,
            R.drawable.color_69,
            R.drawable.color_70,
            R.drawable.color_72,
            R.drawable.color_75,
            R.drawable.color_77,
            R.drawable.color_78,
            R.drawable.color_80,
            R.drawable.color_81,
            R.drawable.color_82,
            R.drawable.color_83,
            R.drawable.color_84,
            R.drawable.color_85,
            R.drawable.color_87,
            R.drawable.color_88,
            R.drawable.color_90,
            R.drawable.color_91,
            R.drawable.color_93,
            R.drawable.color_94,
            R.drawable.color_95,
            R.drawable.color_96,
            R.drawable.color_99,
            R.drawable.color_100,
            R.drawable.color_101,
            R.drawable.color_105,
            R.drawable.color_106,
            R.drawable.icon_none,
    };
    /**
     * Packed colour ints handed to PorterDuffColorFilter. The list shows them in reverse, so list
     * position p reads index length - 1 - p: position 0 reads index 61 and position 1 reads index
     * 60.
     */
    private Integer[] colorValues = new Integer[]{
            -14001512, -11674909, -10873837, -10682368, -7713004, -7727991,
            -7480577, -6333385, -6332600, -11218967, -9199127, -13141345,
            -12550989, -10998772, -10970417, -9884779, -8966371, -7980007,
            -7910599, -7135436, -7001249, -6992597, -11238194, -6995789,
            -12315126, -8898657, -7118817, -10405853, -7256781, -6273786,
            -6000278, -5616581, -5610996, -5605335, -5482289, -5406609,
            -5295847, -4494287, -4140046, -3707904, -3454886, -3434424,
            -3175080, -2716844, -2649106, -1591703, -1455466, -1864408,
            -1468768, -1468706, -1194691, -1130605, -868372, -868116,
            -860224, -739681, -814997, -166810, -30208, -21862, -7464,
            2775704
    };
    private boolean[] selectedFlags = new boolean[]{false, false, false, false, false, false, false, false};
    private int pendingCount = 0;
    // start index of each hairstyle category in the combined lists
    int[] manStyleOffsets = new int[]{0, 29, 57, 75, 101, 144, 160, 175};
    /**
     * The nine bounds give eight women's categories; for example category 2 spans 29 to 80, which
     * is 51 styles. The combined women's list must hold at least 285 items.
     */
    int[] womanStyleOffsets = new int[]{0, 29, 80, 132, 170, 215, 245, 268, 285};

    /**
     * Handles the sex segment, where index 0 is women and 1 is men, matching the order the items
     * are added in initViews. It relabels the category tabs for that sex, checks the current
     * category tab and reloads the list.
     */
    private void onSexSelected(int index, View v) {
        if (index == 0) {
            for (int i = 0; i < selectedFlags.length; i++) {
                selectedFlags[i] = false;
            }
            currentSex = Sex.WOMAN;
            currentStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            // Setting lastStyleType to the other sex's type makes it differ from currentStyleType,
            // so loadHairstyleList takes its reset branch and applies the first style of the
            // category.
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
            ((RadioButton) hairStyleGroup.getChildAt(0)).setText(getResources().getString(R.string.hot));
            ((RadioButton) hairStyleGroup.getChildAt(1)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) hairStyleGroup.getChildAt(2)).setText(getResources().getString(R.string.zlongHair));
            ((RadioButton) hairStyleGroup.getChildAt(3)).setText(getResources().getString(R.string.longHair));
            ((RadioButton) hairStyleGroup.getChildAt(4)).setText(getResources().getString(R.string.shuHair));
            ((RadioButton) hairStyleGroup.getChildAt(5)).setText(getResources().getString(R.string.guHair));
            ((RadioButton) hairStyleGroup.getChildAt(6)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) hairStyleGroup.getChildAt(7)).setText(getResources().getString(R.string.xin_niang));
            ((RadioButton) hairStyleGroup.getChildAt(7)).setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < selectedFlags.length; i++) {
                selectedFlags[i] = false;
            }
            currentSex = Sex.MAN;
            // The 1-based index is capped at 7, the men's category count, before it is used to
            // check a man tab and to slice the man list.
            if (currentStyleIndex > 7) {
                // Example: women's category 8 becomes men's category 7, so the tab index 6 and the
                // slice 160 to 175 both stay in range.
                currentStyleIndex = 7;
            }
            currentStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            ((RadioButton) hairStyleGroup.getChildAt(0)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) hairStyleGroup.getChildAt(1)).setText(getResources().getString(R.string.pianHair));
            ((RadioButton) hairStyleGroup.getChildAt(2)).setText(getResources().getString(R.string.zhongHair));
            ((RadioButton) hairStyleGroup.getChildAt(3)).setText(getResources().getString(R.string.tangHair));
            ((RadioButton) hairStyleGroup.getChildAt(4)).setText(getResources().getString(R.string.liuHair));
            ((RadioButton) hairStyleGroup.getChildAt(5)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) hairStyleGroup.getChildAt(6)).setText(getResources().getString(R.string.xi_ha));
            ((RadioButton) hairStyleGroup.getChildAt(7)).setVisibility(View.GONE);
        }
        hairStyleGroup.setVisibility(View.VISIBLE);
        ((RadioButton) hairStyleGroup.getChildAt(currentStyleIndex - 1)).setChecked(true);
        loadHairstyleList(currentStyleIndex);
    }

    /**
     * Hides the tip only for this session: unlike the fl_wx branch of onClick, it does not store
     * the wx_enter2 flag, so the tip shows again on the next visit.
     */
    private void hideWxTip(View v) {
        wxTipLayout.clearAnimation();
        wxTipLayout.setVisibility(View.GONE);
    }

    private void onEditModeChecked(RadioGroup group, int checkedId) {
        // Child 0 of the mode group selects style editing and any other child selects colour
        // editing.
        int checkedIndex = group.indexOfChild(group.findViewById(checkedId));
        if (checkedIndex == 0) {
            reportEvent("发型编辑");
            // Runs only when the list is not already showing a sex type, for example after colour
            // mode or a tab change. Taking the type from currentSex means a matching lastStyleType
            // restores the earlier pick instead of applying a new style.
            if (currentStyleType != HairstyleType.HAIRSTYLE_WITH_MAN && currentStyleType != HairstyleType.HAIRSTYLE_WITH_WOMAN) {
                if (currentSex == Sex.MAN) {
                    currentStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
                } else {
                    currentStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                }
                loadHairstyleList(currentStyleIndex);
                ((RadioButton) hairStyleGroup.getChildAt(currentStyleIndex - 1)).setChecked(true);
                // The category tabs come back here because colour mode hid them.
                hairStyleGroup.setVisibility(View.VISIBLE);
            }
        } else {
            reportEvent("发色编辑");
            if (currentStyleType == HairstyleType.HAIRSTYLE_COLOR) {
                // Colour mode already active, so the adapter is not rebuilt and the scroll
                // position is kept.
                return;
            }
            currentStyleType = HairstyleType.HAIRSTYLE_COLOR;
            showColorList();
            // INVISIBLE keeps the tab row's space, so the rest of the layout does not shift while
            // colour mode is on.
            hairStyleGroup.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the hairstyle over a detected face, or simply shows it again when no face was found.
     * The fit scales by the eye distance and moves the view so the face midpoint lands at a fixed
     * point of the scaled hairstyle, then plays a grow-and-slide entrance.
     */
    private void applyFaceMatrix(FaceDetector.Face face) {
        if (face == null) {
            // No face: the view keeps whatever matrix it had and is only made visible again, since
            // startFaceDetection hid it.
            hairStyleView.setVisibility(View.VISIBLE);
        } else {
            // 将之前的保存的矩阵，重置到原始状态
            hairStyleView.reset();
            // Starting from the photo's matrix gives the hairstyle the same screen scale and
            // offset as the photo before the face-based scale is applied.
            Matrix imageMatrix = new Matrix();
            imageMatrix.set(AppImageState.getMatrix());
            PointF midPoint = new PointF();
            face.getMidPoint(midPoint);
            float[] values = new float[9];
            AppImageState.getMatrix().getValues(values);
            // Photo scale on screen; photoWidth is the displayed photo width. f is the eye distance
            // as a fraction of that width. For example, eyes 100 px apart in a 1000 px bitmap
            // shown at 0.72 give 100 / 720 ≈ 0.139.
            float photoScale = values[Matrix.MSCALE_X];
            float photoWidth = AppImageState.getBitmap().getWidth() * photoScale;
            float f = face.eyesDistance() / photoWidth;
            if (currentSex == Sex.MAN) {
                // Scaling by 7.4 * f about the origin; because f already divides by photoScale,
                // the resulting scale is 7.4 * eyes / bitmapWidth. For example 7.4 * 100 / 1000 =
                // 0.74, whatever the photo's display scale.
                imageMatrix.postScale(7.4f * f, f * 7.4f, 0, 0);
                float[] a = new float[9];
                imageMatrix.getValues(a);
                // On-screen size of the hairstyle at the new scale, taking the unscaled view as
                // one screen width wide and five thirds of that tall.
                float w = getWindowManager().getDefaultDisplay().getWidth() * a[Matrix.MSCALE_X];
                float h = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * a[Matrix.MSCALE_Y];
                // Subtracting the current translation makes the final translation exactly
                // (midPoint.x - w / 2, midPoint.y - 0.33 h). Example: screen width 1080 at scale
                // 0.74 gives w ≈ 799 and h ≈ 1332, so a midpoint of (500, 400) yields a
                // translation near (100, -40).
                imageMatrix.postTranslate(midPoint.x - w / 2 - a[Matrix.MTRANS_X], midPoint.y - h * 0.33f - a[Matrix.MTRANS_Y]);
            } else {
                imageMatrix.postScale(7.4f * f, f * 7.4f, 0, 0);
                float[] a = new float[9];
                imageMatrix.getValues(a);
                float w = getWindowManager().getDefaultDisplay().getWidth() * a[Matrix.MSCALE_X];
                float h = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * a[Matrix.MSCALE_Y];
                // Women use 0.37 instead of 0.33, so a larger part of h is subtracted and the
                // hairstyle sits slightly higher over the same face.
                imageMatrix.postTranslate(midPoint.x - w / 2 - a[Matrix.MTRANS_X], midPoint.y - h * 0.37f - a[Matrix.MTRANS_Y]);
            }
            hairStyleView.setVisibility(View.VISIBLE);
            hairStyleView.setCurrentMatrix(imageMatrix);
            // The entrance grows the view from zero about its centre while it slides in from one
            // screen width to the left, both over 500 ms; AnimationSet(false) lets each animation
            // keep its own interpolator.
            faceScaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            faceScaleAnimation.setDuration(500);
            int width = getWindowManager().getDefaultDisplay().getWidth();
            faceTranslateAnimation = new TranslateAnimation(-width, 0, 0, 0);
            faceTranslateAnimation.setDuration(500);
            currentAnimationSet = new AnimationSet(false);
            currentAnimationSet.addAnimation(faceScaleAnimation);
            currentAnimationSet.addAnimation(faceTranslateAnimation);
            hairStyleView.startAnimation(currentAnimationSet);
        }
    }

    /**
     * Builds a fresh colour adapter each time colour mode opens, marking colorPosition as
     * selected; it does nothing while colorItems is null.
     */
    private void showColorList() {
        if (colorItems != null) {
            colorAdapter = new ColorAdapter(this, colorItems, colorPosition, HairstyleType.HAIRSTYLE_COLOR);
            colorAdapter.setColorSelectListener(this);
            hairRecyclerView.setAdapter(colorAdapter);
            if (colorPosition != -1) {
                hairRecyclerView.smoothScrollToPosition(colorPosition);
            }
        }
    }

    /**
     * Shows one category of the current sex, where styleIndex is one-based. For example women's
     * index 2 slices items 29 to 80, giving 51 styles.
     */
    private void loadHairstyleList(int styleIndex) {
        if (currentSex == Sex.WOMAN) {
            if (womanStyleItems != null) {
                List data;
                // Same type as the last pick: the earlier selection is restored and scrolled into
                // view, and no new style is applied.
                if (currentStyleType == lastStyleType) {
                    data = womanStyleItems.subList(womanStyleOffsets[styleIndex - 1], womanStyleOffsets[styleIndex]);
                    hairstyleAdapter = new HairstyleAdapter(this, data, lastStylePosition, HairstyleType.HAIRSTYLE_WITH_WOMAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairRecyclerView.setAdapter(hairstyleAdapter);
                    hairRecyclerView.smoothScrollToPosition(lastStylePosition);
                } else {
                    data = womanStyleItems.subList(womanStyleOffsets[styleIndex - 1], womanStyleOffsets[styleIndex]);
                    hairstyleAdapter = new HairstyleAdapter(this, data, 0, HairstyleType.HAIRSTYLE_WITH_WOMAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairRecyclerView.setAdapter(hairstyleAdapter);
                    changeHairstyle(((HairstyleItem) data.get(0)).getStyleId());
                    lastStylePosition = 0;
                }
            }
        } else {
            if (manStyleItems != null) {
                // The men's branch slices once before choosing between restore and reset, and
                // otherwise mirrors the women's branch.
                List<HairstyleItem> data = manStyleItems.subList(manStyleOffsets[styleIndex - 1], manStyleOffsets[styleIndex]);
                if (currentStyleType == lastStyleType) {
                    hairstyleAdapter = new HairstyleAdapter(this, data, lastStylePosition, HairstyleType.HAIRSTYLE_WITH_MAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairRecyclerView.setAdapter(hairstyleAdapter);
                    hairRecyclerView.smoothScrollToPosition(lastStylePosition);
                } else {
                    hairstyleAdapter = new HairstyleAdapter(this, data, 0, HairstyleType.HAIRSTYLE_WITH_MAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairRecyclerView.setAdapter(hairstyleAdapter);
                    changeHairstyle(((HairstyleItem) data.get(0)).getStyleId());
                    lastStylePosition = 0;
                }
            }
        }
    }

    /**
     * Runs after initViews, so the tab and mode checks made there by code never reach these
     * listeners.
     */
    private void bindListeners() {
        navBackLayout.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        toolsControlButton.setOnClickListener(this);
        wxTipLayout.setOnClickListener(this);
        hairStyleGroup.setOnCheckedChangeListener(this);
        // The mode group switches between style editing and colour editing through
        // onEditModeChecked.
        hairColorGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            onEditModeChecked(group, checkedId);
        });
    }

    /**
     * Saves the composite picture and opens the share screen when the write succeeds. Both
     * captures are recycled after they are combined, while the combined result stays in
     * AppImageState.
     */
    private void saveImage() {
        // Captures use the views' measured sizes, so both views must already be laid out with
        // sizes above zero, which Bitmap.createBitmap requires.
        Bitmap hairBitmap = captureView(hairStyleView, hairStyleView.getMeasuredWidth(), hairStyleView.getMeasuredHeight());
        Bitmap photoBitmap = captureView(photoView, photoView.getMeasuredWidth(), photoView.getMeasuredHeight());
        if (hairBitmap != null && photoBitmap != null) {
            // BitmapUtils.overlay receives the photo capture first and the hairstyle capture
            // second.
            Bitmap result = BitmapUtils.overlay(photoBitmap, hairBitmap);
            AppImageState.setResultBitmap(result);
            Uri uri = BitmapUtils.saveBitmap(this, result);
            // The saved flag decides nav_back: once it is true, back leaves the screen without the
            // save dialog.
            AppImageState.setSaved(uri != null);
            hairBitmap.recycle();
            photoBitmap.recycle();
            if (uri != null) {
                showToastMessage(getString(R.string.save_success));
                // The share screen receives the saved URI as a string and a type extra of 1.
                Intent intent = new Intent(this, PicShareActivity.class);
                intent.putExtra("uri", uri.toString());
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            }
            // Re-enables the save button that onSaveClick disabled before the save started.
            saveLayout.setEnabled(true);
        }
    }

    /**
     * Builds the circular guide anchored to the restore button and starts it on this activity; it
     * is cancelable, and it runs through onGuideClick on the first visit only.
     */
    private void startCrop() {
        CropConfigBuilder builder = new CropConfigBuilder();
        builder.setAnchor(restoreButton).setMaxSize(150).setMinSize(25).setStrokeWidth(10).setShowGrid(false).setFixed(false);
        builder.setMode(CropConfigBuilder.MODE_CIRCLE);
        builder.setShape(new CropShapeHelper());
        CropController controller = builder.build();
        controller.setCancelable(true);
        controller.start(this);
    }

    /**
     * Starts one face scan: it shows the moving scan bar, hides the hairstyle, runs detection on a
     * worker thread and hands the result to applyFaceMatrix on the main thread.
     */
    private void startFaceDetection() {
        // The flag is set here and cleared only inside runOnUiThread, so all access stays on the
        // main thread and two scans cannot overlap.
        if (scanning) {
            return;
        }
        scanning = true;
        AppLog.info("开始扫描人脸...");
        // Needs the adapter that initData created; its loading flag stays set until detection
        // finishes on either path.
        hairstyleAdapter.setLoading(true);
        scanImageView.setVisibility(View.VISIBLE);

        // scanAnimation is null until onWindowFocusChanged builds it; without it the scan bar is
        // shown but does not move.
        if (scanAnimation != null) {
            scanImageView.setAnimation(scanAnimation);
            scanImageView.startAnimation(scanAnimation);
        }
        if (hairStyleView != null) {
            // The hairstyle stays hidden until applyFaceMatrix shows it again, which happens
            // whether or not a face is found.
            hairStyleView.setVisibility(View.INVISIBLE);
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (AppImageState.getBitmap() != null) {
                    // FaceDetector works only on RGB_565 bitmaps, so a converted copy is scanned;
                    // the copy is recycled on the main thread once detection is done.
                    Bitmap rgbBitmap = copyToRgb565(AppImageState.getBitmap());
                    final FaceDetector.Face face = detectFace(rgbBitmap);
                    // View changes must run on the main thread, so the result is posted back
                    // before the scan bar and flags are touched.
                    runOnUiThread(() -> {
                        if (face == null) {
                            ToastUtils2.showToastMessage(HairstyleShowActivity.this, getString(R.string.none_detect_face));
                        }
                        scanImageView.clearAnimation();
                        scanImageView.setVisibility(View.GONE);
                        scanning = false;
                        hairstyleAdapter.setLoading(false);
                        rgbBitmap.recycle();
                        try {
                            applyFaceMatrix(face);
                        } catch (Exception ignore) {
                        }
                    });
                } else {
                    AppLog.error("内存中没有找到这个图片!!");
                    // No photo to scan: the scan ends at once and the screen stays usable.
                    runOnUiThread(() -> {
                        scanImageView.clearAnimation();
                        scanImageView.setVisibility(View.GONE);
                        scanning = false;
                        hairstyleAdapter.setLoading(false);
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * From Android 10 (Q) on, the save runs without asking for the write-storage permission; older
     * versions request it first and save only once it is granted.
     */
    private void checkSavePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage();
            return;
        }
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            public void onPermissionGranted(String permission) {
                saveImage();
            }

            @Override
            public void onFailed(int requestCode, String shouldShowRequestPermissionRationale) {
                Toast.makeText(HairstyleShowActivity.this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
                // On refusal the save button is re-enabled, since saveImage will not run to do it.
                saveLayout.setEnabled(true);
            }

            @Override
            public void onSuccess(Object permission) {
                // The success callback casts the permission and goes through the same path as a
                // direct grant.
                onPermissionGranted((String) permission);
            }
        });
    }

    /**
     * MULTIPLY scales each colour channel of the hairstyle by the chosen colour, so white pixels
     * take the colour exactly and black stays black. For example a channel value of 200 multiplied
     * by 128/255 gives about 100.
     */
    private void applyHairColor(int color) {
        hairStyleView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Swaps the hairstyle image: it fades the old one out over 125 ms, loads the new drawable with
     * Glide, then fades in over 125 ms while scaling from 2x down to 1x over 300 ms.
     */
    private void changeHairstyle(int styleId) {
        AppLog.info("changeHairstyle: " + styleId);
        // The id changes at once, before the image loads, so a repeat pick made during the fade
        // already matches it in onHairstyleSelected.
        currentStyleId = styleId;
        hairStyleView.setVisibility(View.VISIBLE);
        Animation outAnimation = new AlphaAnimation(1, 0);
        outAnimation.setDuration(125);
        currentAnimationSet = new AnimationSet(false);
        currentAnimationSet.addAnimation(outAnimation);
        currentAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Re-enables the view in case the restore button had disabled it, so the new style
                // takes input again.
                hairStyleView.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hairStyleView.clearAnimation();
                // The view is hidden while Glide loads, because once the fade-out ends the view
                // returns to full alpha and would otherwise flash the old image.
                hairStyleView.setVisibility(View.INVISIBLE);
                Glide.with(HairstyleShowActivity.this).load(styleId).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        showImage((Drawable) resource, transition);
                    }

                    public void showImage(Drawable drawable, Transition transition) {
                        // Every new style drops the tint, which is why the callers reset
                        // colorPosition to 0.
                        hairStyleView.setColorFilter(null);
                        hairStyleView.setVisibility(View.VISIBLE);
                        hairStyleView.setImageDrawable(drawable);
                        faceScaleAnimation = new ScaleAnimation(2, 1, 2, 1,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        faceScaleAnimation.setDuration(300);
                        Animation inAnimation = new AlphaAnimation(0, 1);
                        inAnimation.setDuration(125);
                        currentAnimationSet = new AnimationSet(false);
                        currentAnimationSet.addAnimation(inAnimation);
                        currentAnimationSet.addAnimation(faceScaleAnimation);
                        currentAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                hairStyleView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                            }
                        });
                        hairStyleView.startAnimation(currentAnimationSet);
                    }
                });
            }
        });
        hairStyleView.startAnimation(currentAnimationSet);
    }

    /**
     * Returns a mutable RGB_565 copy for FaceDetector; the caller recycles it, and a null copy
     * makes detectFace return null.
     */
    private Bitmap copyToRgb565(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.RGB_565, true);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size through View.draw; the caller
     * owns the result and recycles it.
     */
    private Bitmap captureView(View capView, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(result, 0.0F, result.getHeight(), paint);
        capView.draw(canvas);
        return result;
    }

    /**
     * Looks for at most one face in a bitmap, using a detector sized to that bitmap. It returns
     * the face, or null when none is found or the bitmap is null.
     */
    private FaceDetector.Face detectFace(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        detector.findFaces(bitmap, faces);
        FaceDetector.Face face = faces[0];
        if (face != null) {
            return face;
        }
        return null;
    }

    /**
     * The order matters: initData creates the lists and the adapter that initViews uses, and
     * bindListeners comes last so that setup changes fire no callbacks.
     */
    private void initAll() {
        initData();
        initViews();
        bindListeners();
    }

    /**
     * Reads the intent extras and builds every list this screen slices, along with the first style
     * adapter.
     */
    private void initData() {
        isShowMode = getIntent().getBooleanExtra("isShow", false);
        // A missing "Sex" extra leaves currentSex null, which every sex check in this class treats
        // like men through its else branch.
        currentSex = (Sex) getIntent().getSerializableExtra("Sex");
        selectPosition = getIntent().getIntExtra("selectPosition", 0);
        AppLog.info("初始化数据...是否开启蒙版：%b 选择的角标：%d", isShowMode, selectPosition);
        // The caller's selectPosition is zero-based, while currentStyleIndex is one-based, so 0
        // becomes category 1.
        currentStyleIndex = selectPosition + 1;
        firstLayout = true;
        currentColor = 0;
        scanning = false;
        toolsVisible = true;
        toolsAnimating = true;


        // The primary items come before the secondary ones, and the offset arrays index this
        // combined order.
        manStyleSource = new ArrayList();
        manStyleSource.addAll(HairstyleDataSource.getManStylesPrimary());
        manStyleSource.addAll(HairstyleDataSource.getManStylesSecondary());
        manStyleItems = new ArrayList();
        manStyleItems.addAll(manStyleSource);

        womanStyleSource = new ArrayList();
        womanStyleSource.addAll(HairstyleDataSource.getWomanStylesPrimary());
        womanStyleSource.addAll(HairstyleDataSource.getWomanStylesSecondary());
        womanStyleItems = new ArrayList();
        womanStyleItems.addAll(womanStyleSource);

        colorItems = new ArrayList();
        // Builds the colour entries in reverse: i = 0 takes colorResIds[61], which is icon_none,
        // and i = 61 takes colorResIds[0]. onColorSelected applies the same reversal to
        // colorValues.
        for (int i = 0; i < colorValues.length; i++) {
            HairstyleItem colorItem = new ColorItem(colorResIds[colorValues.length - i - 1], true, false, "");
            colorItem.setName("");
            colorItem.setIndex(0);
            colorItem.setChecked(false);
            colorItems.add(colorItem);
        }
        if (currentSex == Sex.WOMAN) {
            // First adapter for the caller's category; for example women's selectPosition 1 slices
            // items 29 to 80. selectPosition must be below that sex's category count.
            hairstyleAdapter = new HairstyleAdapter(this, womanStyleItems.subList(womanStyleOffsets[selectPosition], womanStyleOffsets[selectPosition + 1]), 0, HairstyleType.HAIRSTYLE_WITH_WOMAN);
            currentStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            // Both types start equal, so reloading this sex's list later restores
            // lastStylePosition instead of resetting it.
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            lastStylePosition = 0;
            colorPosition = 0;
        } else {
            hairstyleAdapter = new HairstyleAdapter(this, manStyleItems.subList(manStyleOffsets[selectPosition], manStyleOffsets[selectPosition + 1]), 0, HairstyleType.HAIRSTYLE_WITH_MAN);
            currentStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastStylePosition = 0;
            colorPosition = 0;
        }
    }

    /**
     * Looks up and configures every view, picks the first style of the starting category, starts
     * its image load and sets up the scan bar and the tip.
     */
    private void initViews() {
        SegmentView segmentView = findViewById(R.id.sex_selector);
        // Women are added first, which makes segment index 0 women and index 1 men, the mapping
        // onSexSelected relies on.
        segmentView.addItem(segmentView.newItem().setText(getString(R.string.sex_woman)));
        segmentView.addItem(segmentView.newItem().setText(getString(R.string.sex_man)));
        segmentView.refresh();

        hairStyleGroup = findViewById(R.id.rg_hairStyle);
        saveLayout = findViewById(R.id.save_img);
        saveLayout.setOnClickListener(v -> onSaveClick(v));
        hairRecyclerView = findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hairRecyclerView.setLayoutManager(linearLayoutManager);
        hairRecyclerView.addItemDecoration(new SpaceItemDecoration(6));

        hairstyleAdapter.setHairstyleSelectListener(this);

        hairRecyclerView.setAdapter(hairstyleAdapter);
        hairRecyclerView.scrollToPosition(0);
        scanButton = findViewById(R.id.scan_or_mask);
        if (!isShowMode) {
            // Rescan is wired only outside show mode; in show mode the button is dimmed further
            // down and ignores clicks.
            scanButton.setOnClickListener(v -> onRescanClick(v));
        }
        maskImageView = findViewById(R.id.img_mb);
        wxTipLayout = findViewById(R.id.fl_wx);
        restoreButton = findViewById(R.id.btn_huanyuan);
        hairColorGroup = findViewById(R.id.rg_hair_color);
        toolsLine = findViewById(R.id.tools_line);
        navBackLayout = findViewById(R.id.nav_back);
        showToolsLayout = findViewById(R.id.show_tools);
        changeContentLayout = findViewById(R.id.change_content);
        hairstyleShowLayout = findViewById(R.id.hairstyle_show);
        photoView = findViewById(R.id.photo_view);
        closeView = findViewById(R.id.iv_close);
        photoView.setImageBitmap(AppImageState.getBitmap());
        hairStyleView = findViewById(R.id.hair_style_view);
        toolsControlButton = findViewById(R.id.tools_control);
        commentLayout = findViewById(R.id.comment);
        ((RadioButton) hairColorGroup.getChildAt(0)).setChecked(true);

        // The "help" flag makes the guide appear once, 400 ms after layout; commit writes the flag
        // synchronously before moving on.
        SharedPreferences config = getSharedPreferences("help", MODE_PRIVATE);
        if (!config.getBoolean("firstguide_type1", false)) {
            hairstyleShowLayout.postDelayed(() -> onGuideClick(), 400);
            config.edit().putBoolean("firstguide_type1", true).commit();
        }
        if (currentSex == Sex.MAN) {
            try {
                // Takes the first style of the starting category, falling back to the first item
                // of the whole list if that lookup throws, for example when the offset is past the
                // list end.
                currentStyleId = ((HairstyleItem) manStyleItems.get(manStyleOffsets[selectPosition])).getStyleId();
            } catch (Exception e) {
                currentStyleId = ((HairstyleItem) manStyleItems.get(0)).getStyleId();
            }
            segmentView.setCurrentItem(1);
            ((RadioButton) hairStyleGroup.getChildAt(0)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) hairStyleGroup.getChildAt(1)).setText(getResources().getString(R.string.pianHair));
            ((RadioButton) hairStyleGroup.getChildAt(2)).setText(getResources().getString(R.string.zhongHair));
            ((RadioButton) hairStyleGroup.getChildAt(3)).setText(getResources().getString(R.string.tangHair));
            ((RadioButton) hairStyleGroup.getChildAt(4)).setText(getResources().getString(R.string.liuHair));
            ((RadioButton) hairStyleGroup.getChildAt(5)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) hairStyleGroup.getChildAt(6)).setText(getResources().getString(R.string.xi_ha));
        } else {
            try {
                currentStyleId = ((HairstyleItem) womanStyleItems.get(womanStyleOffsets[selectPosition])).getStyleId();
            } catch (Exception e) {
                currentStyleId = ((HairstyleItem) womanStyleItems.get(0)).getStyleId();
            }
            segmentView.setCurrentItem(0);
            ((RadioButton) hairStyleGroup.getChildAt(0)).setText(getResources().getString(R.string.hot));
            ((RadioButton) hairStyleGroup.getChildAt(1)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) hairStyleGroup.getChildAt(2)).setText(getResources().getString(R.string.zlongHair));
            ((RadioButton) hairStyleGroup.getChildAt(3)).setText(getResources().getString(R.string.longHair));
            ((RadioButton) hairStyleGroup.getChildAt(4)).setText(getResources().getString(R.string.shuHair));
            ((RadioButton) hairStyleGroup.getChildAt(5)).setText(getResources().getString(R.string.guHair));
            ((RadioButton) hairStyleGroup.getChildAt(6)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) hairStyleGroup.getChildAt(7)).setText(getResources().getString(R.string.xin_niang));
        }
        int childCount = hairStyleGroup.getChildCount();
        if (childCount > 0) {
            // Keeps the checked tab inside 0 to childCount - 1 and falls back to 0; the count
            // includes the eighth tab even when it is hidden.
            int index = (!(selectPosition > childCount - 1) && !(selectPosition < 0)) ? selectPosition : 0;
            ((RadioButton) hairStyleGroup.getChildAt(index)).setChecked(true);
        }
        segmentView.setOnItemClickListener((position, itemView) -> onSexSelected(position, itemView));
        if (isShowMode) {
            AppLog.info("当前的发型ID：%d", currentStyleId);
            maskImageView.setVisibility(View.VISIBLE);
            scanButton.setBackgroundResource(R.drawable.ic_no_frame);
            scanButton.setAlpha(0.5f);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .load(currentStyleId)
                    .apply(options)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model, Target target, boolean isFirstResource) {
                            ToastUtils2.showToast(HairstyleShowActivity.this, R.string.get_picture_failed);
                            // Returning false leaves Glide's own failure handling for the target
                            // in place after the toast.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource,
                                                       Object model, Target target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // handleResource returns false, so the drawable still reaches the
                            // SimpleTarget below.
                            return handleResource((Drawable) resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean handleResource(Drawable resource,
                                                      Object model, Target target, DataSource dataSource,
                                                      boolean isFirstResource) {
                            return false;
                        }

                    })
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            showImage((Drawable) resource, transition);
                        }

                        public void showImage(Drawable drawable, Transition transition) {
                            // Show mode runs no face detection, so the hairstyle becomes visible
                            // as soon as it loads.
                            hairStyleView.setVisibility(View.VISIBLE);
                            hairStyleView.setImageDrawable(drawable);
                        }
                    });
        } else {
            maskImageView.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this).load(currentStyleId)
                    .apply(options)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model, Target target, boolean isFirstResource) {
                            ToastUtils2.showToast(HairstyleShowActivity.this, R.string.get_picture_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource,
                                                       Object model, Target target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            return handleResource((Drawable) resource, model, target, dataSource, isFirstResource);
                        }

                        public boolean handleResource(Drawable resource,
                                                      Object model, Target target, DataSource dataSource,
                                                      boolean isFirstResource) {
                            return false;
                        }

                    })
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            showImage((Drawable) resource, transition);
                        }

                        public void showImage(Drawable drawable, Transition transition) {
                            // Outside show mode only the drawable is set; visibility is left to
                            // the face scan that follows the first focus.
                            hairStyleView.setImageDrawable(drawable);
                        }
                    });
        }
        if (!isShowMode) {
            // The values stay all zero when no matrix exists, which gives a scan bar 30 px wide at
            // the top-left corner.
            float values[] = new float[9];
            if (AppImageState.getMatrix() != null) {
                AppImageState.getMatrix().getValues(values);
            }

            scanImageView = new ImageView(this);
            scanImageView.setImageResource(R.drawable.scan_image);
            // The scan bar is as wide as the photo on screen, screen width times the photo's scale
            // plus 30, and starts at the photo's translation.
            int w = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() *
                    values[Matrix.MSCALE_X]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w + 30, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) values[Matrix.MTRANS_X];
            params.topMargin = (int) values[Matrix.MTRANS_Y];
            scanImageView.setLayoutParams(params);
            hairstyleShowLayout.addView(scanImageView);

            // The scan bar was added last and would cover the controls, so they are raised above
            // it.
            scanButton.bringToFront();
            showToolsLayout.bringToFront();
            changeContentLayout.bringToFront();
            toolsLine.bringToFront();
        }
        SharedPreferences configPrefs = getSharedPreferences("config", MODE_PRIVATE);
        // wx_enter2 is stored by the fl_wx click in onClick; once stored, the tip never shows
        // again.
        if (configPrefs.getBoolean("wx_enter2", false)) {
            wxTipLayout.setVisibility(View.GONE);
        } else {
            guideAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
            wxTipLayout.setAnimation(guideAnimation);
            guideAnimation.start();
        }

        // Closing through this button hides the tip for this session only.
        closeView.setOnClickListener(v -> hideWxTip(v));
    }

    private void onSaveClick(View v) {
        // Disabled so a second tap cannot start another save; saveImage or the permission failure
        // callback re-enables it.
        saveLayout.setEnabled(false);
        reportEvent("保存图片");
        checkSavePermission();
    }

    private void onRescanClick(View v) {
        // Checked again even though the click is bound only outside show mode.
        if (!isShowMode) {
            reportEvent("重新人脸识别");
            startFaceDetection();
        }
    }

    private void onGuideClick() {
        startCrop();
    }

    @Override
    public void onHairstyleSelected(View v, int position, HairstyleType type) {
        AppLog.info("切换发型发色..." + position);
        List data;
        reportEvent("切换发型发色");
        if (type == HairstyleType.HAIRSTYLE_WITH_MAN) {
            HairstyleItem hairstyle = (HairstyleItem) hairstyleAdapter.getItems().get(position);
            // Only the men's branch skips a repeat pick; the women's branch fades and reloads the
            // same style again.
            if (currentStyleId == hairstyle.getStyleId()) {
                return;
            }
            // The style is read from the slice of currentStyleIndex, which matches the adapter as
            // long as the list was built from that category.
            data = manStyleItems.subList(manStyleOffsets[currentStyleIndex - 1], manStyleOffsets[currentStyleIndex]);
            hairstyle = (HairstyleItem) data.get(position);
            changeHairstyle(hairstyle.getStyleId());
            currentStyleId = hairstyle.getStyleId();
            // Recording the type and position lets later reloads of this category restore the
            // pick.
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastStylePosition = position;
            // changeHairstyle clears the tint, so the colour selection returns to the no-colour
            // entry.
            colorPosition = 0;
            hairstyleAdapter.setSelectedPosition(position);
        } else if (type == HairstyleType.HAIRSTYLE_WITH_WOMAN) {
            data = womanStyleItems.subList(womanStyleOffsets[currentStyleIndex - 1], womanStyleOffsets[currentStyleIndex]);
            HairstyleItem hairstyle = (HairstyleItem) data.get(position);
            changeHairstyle(hairstyle.getStyleId());
            currentStyleId = hairstyle.getStyleId();
            lastStyleType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            lastStylePosition = position;
            colorPosition = 0;
            hairstyleAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onColorSelected(View v, int position, HairstyleType type) {
        if (currentColor != colorValues[colorValues.length - 1 - position]) {
            // the colour list is shown in reverse order of colorValues
            if (position == 0) {
                // Position 0 is the icon_none entry, so the tint is removed instead of applying
                // its value.
                currentColor = colorValues[colorValues.length - 1 - position];
                colorPosition = position;
                colorAdapter.setSelectedPosition(position);
                hairStyleView.clearColorFilter();
            } else {
                applyHairColor(colorValues[colorValues.length - 1 - position]);
                currentColor = colorValues[colorValues.length - 1 - position];
                colorPosition = position;
                colorAdapter.setSelectedPosition(position);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        AppLog.info("发型风格选择..." + index);

        if (currentSex == Sex.WOMAN) {
            // Women accept indexes below 8 and men below 7; rechecking the previous tab calls this
            // method again with an index that is in range.
            if (index >= womanStyleOffsets.length - 1) {
                AppLog.error("角标越界，拦截!!" + currentStyleIndex);
                ((RadioButton) group.getChildAt(currentStyleIndex - 1)).setChecked(true);
                return;
            }
        } else if (currentSex == Sex.MAN) {
            if (index >= manStyleOffsets.length - 1) {
                AppLog.error("角标越界，拦截!!" + currentStyleIndex);
                ((RadioButton) group.getChildAt(currentStyleIndex - 1)).setChecked(true);
                return;
            }
        }
        // HAIRSTYLE_TAP differs from lastStyleType, so the load resets to the first style and
        // applies it. For example men's tab 2 loads category 3, items 57 to 75, which is 18
        // styles.
        currentStyleType = HairstyleType.HAIRSTYLE_TAP;
        loadHairstyleList(index + 1);
        // The field is updated after the load, which is fine because loadHairstyleList uses its
        // argument rather than this field.
        currentStyleIndex = index + 1;
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored while a face scan runs.
        if (scanning) {
            return;
        }
        int id = v.getId();
        if (id == R.id.nav_back) {
            // A saved picture allows leaving at once; otherwise the save dialog is shown.
            if (AppImageState.isSaved()) {
                reportEvent("返回调整界面");
                finish();
            } else {
                SaveDialogHelper.showSaveDialog(this);
            }
        } else if (id == R.id.btn_huanyuan) {
            reportEvent("发型隐藏");
            // Toggles only between VISIBLE and INVISIBLE; a GONE view is left as it is.
            if (hairStyleView.getVisibility() == View.VISIBLE) {
                hairStyleView.setEnabled(false);
                hairStyleView.setVisibility(View.INVISIBLE);
            } else if (hairStyleView.getVisibility() == View.INVISIBLE) {
                hairStyleView.setEnabled(true);
                hairStyleView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tools_control) {
            reportEvent("开启/隐藏编辑栏");
            // Hiding: toolsUpAnimation slides down by toolsLine's height, and its end listener
            // moves toolsLine below hairstyleShowLayout and lowers the other two layouts.
            if (toolsVisible) {
                if (toolsAnimating) {
                    toolsControlButton.setImageResource(R.drawable.ic_up);
                    toolsLine.setAnimation(toolsUpAnimation);
                    showToolsLayout.setAnimation(toolsUpAnimation);
                    changeContentLayout.setAnimation(toolsUpAnimation);
                    showToolsLayout.startAnimation(toolsUpAnimation);
                    changeContentLayout.startAnimation(toolsUpAnimation);
                    toolsLine.startAnimation(toolsUpAnimation);
                    toolsVisible = false;
                    toolsAnimating = false;
                } else {
                    toolsControlButton.setImageResource(R.drawable.ic_up);
                    toolsVisible = false;
                    showToolsLayout.startAnimation(toolsUpAnimation);
                    toolsLine.startAnimation(toolsUpAnimation);
                    changeContentLayout.startAnimation(toolsUpAnimation);
                }
            } else {
                // Showing: toolsDownAnimation slides up by toolsLine's height, and its end
                // listener puts toolsLine back at the bottom with the other two layouts above it.
                if (toolsAnimating) {
                    toolsControlButton.setImageResource(R.drawable.ic_down);
                    toolsLine.setAnimation(toolsDownAnimation);
                    toolsLine.startAnimation(toolsUpAnimation);
                    showToolsLayout.setAnimation(toolsDownAnimation);
                    changeContentLayout.setAnimation(toolsDownAnimation);
                    showToolsLayout.startAnimation(toolsDownAnimation);
                    changeContentLayout.startAnimation(toolsDownAnimation);
                    toolsVisible = true;
                    toolsAnimating = false;
                } else {
                    toolsControlButton.setImageResource(R.drawable.ic_down);
                    toolsVisible = true;
                    showToolsLayout.startAnimation(toolsDownAnimation);
                    toolsLine.startAnimation(toolsDownAnimation);
                    changeContentLayout.startAnimation(toolsDownAnimation);
                }
            }
        } else if (id == R.id.fl_wx) {
            // Unlike hideWxTip, this stores wx_enter2, so initViews hides the tip on every later
            // visit.
            wxTipLayout.clearAnimation();
            wxTipLayout.setVisibility(View.GONE);
            SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
            config.edit().putBoolean("wx_enter2", true).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before initAll, because initViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hairstyle_show);
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppImageState.getBitmap() != null && !AppImageState.getBitmap().isRecycled()) {
            AppImageState.getBitmap().recycle();
            AppImageState.setBitmap(null);
            AppImageState.setSaved(false);
            System.gc();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled, and the first grant result alone decides between saving
        // and the album-permission toast.
        if (requestCode == 2) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ToastUtils2.showToast(this, R.string.please_open_album_premiss);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLog.info("onWindowFocusChanged");
        if (firstLayout) {
            // These two slides move by the full screen height over 500 ms.
            toolsInAnimation = new TranslateAnimation(0, 0, UniversalApplication.getInstance().getDisplayMetrics().heightPixels, 0);
            toolsInAnimation.setDuration(500);
            hideToolsAnimation = new TranslateAnimation(0, 0, 0, UniversalApplication.getInstance().getDisplayMetrics().heightPixels);
            hideToolsAnimation.setDuration(500);
            int[] location = new int[2];
            toolsLine.getLocationInWindow(location);
            // Moves from 0 down to toolsLine's height over 300 ms and plays once.
            toolsUpAnimation = new TranslateAnimation(toolsLine.getLeft(), toolsLine.getLeft(),
                    0, toolsLine.getHeight());
            toolsUpAnimation.setDuration(300);
            toolsUpAnimation.setRepeatCount(0);
            toolsUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // A view animation does not move the view's real position, so after it ends
                    // the views get new layout params; without them they would snap back.
                    showToolsLayout.clearAnimation();
                    changeContentLayout.clearAnimation();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    // Example with a 1600 px tall area and a 200 px tool line: hidden puts
                    // toolsLine's top at 1600, while shown puts it at 1400 with the other layouts
                    // 200 px higher.
                    params.topMargin = hairstyleShowLayout.getHeight();
                    params.width = toolsLine.getWidth();
                    params.height = toolsLine.getHeight();
                    toolsLine.setLayoutParams(params);


                    FrameLayout.LayoutParams params_show = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // showToolsLayout stays aligned to the right edge of the show area in both
                    // states.
                    params_show.leftMargin = hairstyleShowLayout.getWidth() - showToolsLayout.getWidth();
                    params_show.topMargin = hairstyleShowLayout.getHeight() - showToolsLayout.getHeight();
                    params_show.width = showToolsLayout.getWidth();
                    params_show.height = showToolsLayout.getHeight();
                    showToolsLayout.setLayoutParams(params_show);

                    FrameLayout.LayoutParams params_changes = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params_changes.leftMargin = 0;
                    params_changes.topMargin = hairstyleShowLayout.getHeight() - changeContentLayout.getHeight();
                    params_changes.width = changeContentLayout.getWidth();
                    params_changes.height = changeContentLayout.getHeight();
                    changeContentLayout.setLayoutParams(params_changes);
                }
            });
            // Moves from 0 up by toolsLine's height over 300 ms and plays once.
            toolsDownAnimation = new TranslateAnimation(toolsLine.getLeft(), toolsLine.getLeft(),
                    0, -toolsLine.getHeight());
            toolsDownAnimation.setDuration(300);
            toolsDownAnimation.setRepeatCount(0);
            toolsDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    showToolsLayout.clearAnimation();
                    changeContentLayout.clearAnimation();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = hairstyleShowLayout.getHeight() - toolsLine.getHeight();
                    params.width = toolsLine.getWidth();
                    params.height = toolsLine.getHeight();
                    toolsLine.setLayoutParams(params);

                    FrameLayout.LayoutParams params_show = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params_show.leftMargin = hairstyleShowLayout.getWidth() - showToolsLayout.getWidth();
                    params_show.topMargin = hairstyleShowLayout.getHeight() - showToolsLayout.getHeight() - toolsLine.getHeight();
                    params_show.width = showToolsLayout.getWidth();
                    params_show.height = showToolsLayout.getHeight();
                    showToolsLayout.setLayoutParams(params_show);

                    FrameLayout.LayoutParams params_changes = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params_changes.leftMargin = 0;
                    params_changes.topMargin = hairstyleShowLayout.getHeight() - changeContentLayout.getHeight() - toolsLine.getHeight();
                    params_changes.width = changeContentLayout.getWidth();
                    params_changes.height = changeContentLayout.getHeight();
                    changeContentLayout.setLayoutParams(params_changes);
                }
            });
        }
        if (isShowMode) {
            // Show mode runs no scan, so the flag is only cleared here.
            firstLayout = false;
        } else {
            if (firstLayout) {
                // The scan bar sweeps the bitmap height, or 600 px when there is no bitmap, and
                // repeats without end.
                int imageHeight = AppImageState.getBitmap() != null ? AppImageState.getBitmap().getHeight() : 600;
                // The bar moves down over 1500 ms per pass until startFaceDetection clears it.
                scanAnimation = new TranslateAnimation(0, 0, 0, imageHeight);
                scanAnimation.setDuration(1500);
                scanAnimation.setRepeatCount(Animation.INFINITE);
                firstLayout = false;
                // Detection starts on its own at the first focus, after scanAnimation exists, so
                // the scan bar moves from the start.
                startFaceDetection();
            }
        }
    }
}
