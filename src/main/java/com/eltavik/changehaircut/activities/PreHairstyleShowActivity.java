/*
 * Overlays a chosen hairstyle image on the user's photo, lets the user browse hairstyles by sex
 * and category or tint the hair with a colour, and saves the merged picture before opening a share
 * screen. onCreate runs initData, initHairstyleData, initView and setListeners in that order: the
 * hairstyle lists must exist before initView indexes them, and listeners are attached only after
 * initView has checked the starting radio buttons, so those first checks raise no callbacks.
 * Unless the intent's isShow flag is set, the first window focus builds the edit-bar animations
 * and starts face detection on a background thread, whose result scales and places the hair view
 * over the face. The photo bitmap, its display matrix, the saved flag and the merged result are
 * shared through AppImageState, and onDestroy recycles the bitmap and clears it.
 */
package com.eltavik.changehaircut.activities;

import android.Manifest;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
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

import com.bytedance.applog.tracker.Tracker;
import com.wm.common.ad.AdManager;
import com.wm.common.ad.banner.BannerAdapter;
import com.wm.common.ad.banner.BannerLayout;
import com.wm.common.permission.PermissionManager;
import com.wm.common.score.ScoreManager;
import com.wm.common.user.UserManager;
import com.wm.common.util.ToastUtil;
import com.eltavik.changehaircut.R;
import adapter.ColorAdapter;
import adapter.HairstyleAdapter;
import com.eltavik.changehaircut.application.UniversalApplication;
import data.HairstyleDataSource;
import decoration.SpaceItemDecoration;
import model.HairstyleType;
import model.Sex;
import bean.ColorItem;
import bean.HairstyleItem;
import state.AppImageState;
import app.util.SaveDialogHelper;
import app.util.BitmapUtils;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import app.util.ToastUtils2;
import com.eltavik.changehaircut.util.WxEntryUtil;
import com.eltavik.changehaircut.views.CustomImageView;
import com.eltavik.changehaircut.views.SegmentView;
import guide.CropController;
import guide.CropConfigBuilder;
import guide.CropShapeHelper;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click, hairstyle-select, radio-group and colour-select callbacks itself; the
 * category RadioGroup and the hairstyle and colour adapters report back to this instance, while
 * the edit-mode group and the segment view use anonymous listeners.
 */
public class PreHairstyleShowActivity extends BaseActivity implements View.OnClickListener, HairstyleAdapter.HairstyleSelectListener, RadioGroup.OnCheckedChangeListener, ColorAdapter.ColorSelectListener {

    private static final String TAG = PreHairstyleShowActivity.class.getSimpleName();
    private ImageButton faceDetectButton;
    private ImageButton hideHairButton;
    private ImageButton toggleEditBarButton;
    private LinearLayout sideButtonLayout;
    private LinearLayout bottomLayout;
    private LinearLayout backLayout;
    private FrameLayout resultFrame;
    private FrameLayout promoLayout;
    /**
     * Intent flag for preview mode: when true, face detection and the scan line are skipped, the
     * detect button is faded and gets no click listener, and the hair image is shown as soon as it
     * loads, without face placement.
     */
    private boolean isShow;
    /**
     * Whether the edit bar is currently up; the tools_control click flips it, and the banner
     * handlers only slide the bars while it is true.
     */
    private boolean editBarShown;
    /**
     * True until the first edit-bar toggle, whose branches also call setAnimation on the views
     * before starting them; later toggles only start the animations.
     */
    private boolean firstToggle;
    private RecyclerView recyclerView;
    private HairstyleAdapter hairstyleAdapter;
    private ColorAdapter colorAdapter;
    /**
     * Chooses which flat list, which category bounds and which category labels are used; read from
     * the intent's "Sex" extra and replaced when the segment view is tapped.
     */
    private Sex sex;
    /**
     * Which list the recycler shows: the sex's hairstyle type, HAIRSTYLE_COLOR for the colour
     * list, or HAIRSTYLE_TAP, set just before a category switch. showHairstyleList restores the
     * earlier pick only while currentType equals selectedType.
     */
    private HairstyleType currentType;
    /**
     * Type of the list the last chosen hairstyle came from. Only hairstyle types are ever stored
     * here, so HAIRSTYLE_TAP in currentType always forces a reset; the segment handler stores the
     * opposite sex's type to force the same reset.
     */
    private HairstyleType selectedType;
    /**
     * Index of the chosen hairstyle inside the current category's sub-list, not inside manList or
     * womanList; used to mark and scroll to it when the list is restored.
     */
    private int selectedPosition;
    /**
     * Position in colorList of the chosen colour, where 0 is the no-tint entry; reset to 0
     * whenever a new hairstyle is chosen.
     */
    private int selectedColorPosition;
    private List<HairstyleItem> manBaseList;
    private List<HairstyleItem> womanBaseList;
    private List<HairstyleItem> colorList;
    /**
     * Flat lists that the category bounds index; subList on the last range needs at least 175 man
     * and 285 woman items or it throws.
     */
    private List<HairstyleItem> manList;
    private List<HairstyleItem> womanList;
    private FrameLayout contentLayout;
    private RadioGroup categoryGroup;
    private RadioGroup editModeGroup;
    /**
     * One-based category index: the sub-list for category c spans bounds[c - 1] to bounds[c].
     * initData sets it to selectPosition + 1, and it also picks the category radio child at c - 1.
     */
    private int category;
    private ImageView originImageView;
    private ImageView closeImageView;
    private ImageView scanLineView;
    private CustomImageView hairImageView;
    /**
     * Style id of the hair on screen, loaded through Glide as a resource id; the man branch of
     * onHairstyleSelected compares against it to skip re-selecting the same hairstyle.
     */
    private int currentHairRes;
    /**
     * Colour last applied through onColorSelected; starts at 0 and is compared there so a repeated
     * tap on the same swatch changes nothing.
     */
    private int currentColor;
    /**
     * True while background detection runs; onClick drops every click and detectFaceAsync refuses
     * to start a second pass until the UI-thread result clears it.
     */
    private boolean detecting;
    /**
     * Lets onWindowFocusChanged build its animations and start detection on the first focus only.
     */
    private boolean firstFocus;
    private LinearLayout editBarLayout;
    private FrameLayout saveLayout;
    private BannerLayout bannerLayout;
    private ImageView bannerCloseView;
    private ImageView bannerTagView;
    /**
     * Once true, the show and hide layouts stop reserving the banner's height and the banner's
     * onShow no longer re-lays the bars.
     */
    private boolean bannerClosed;
    private Animation scanAnimation;
    private Animation showEditBarAnimation;
    private Animation hideEditBarAnimation;
    private Animation scaleAnimation;
    private Animation slideInAnimation;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private AnimationSet animationSet;
    private ImageView previewTagView;
    /**
     * Swatch icons paired index by index with colors; both arrays hold 62 entries. colorList is
     * built back to front, so list position p shows colorIcons[61 - p] and onColorSelected applies
     * colors[61 - p]; position 0 is the last entry, icon_none.
     */
    private Integer[] colorIcons = {R.drawable.color_2, R.drawable.color_5, R.drawable.color_6, R.drawable.color_7, R.drawable.color_8, R.drawable.color_10, R.drawable.color_11,
            R.drawable.color_13, R.drawable.color_14, R.drawable.color_20, R.drawable.color_23, R.drawable.color_35, R.drawable.color_36, R.drawable.color_39, R.drawable.color_40, R.drawable.color_41,
            R.drawable.color_42, R.drawable.color_43, R.drawable.color_44, R.drawable.color_45, R.drawable.color_46, R.drawable.color_47, R.drawable.color_48, R.drawable.color_49, R.drawable.color_50,
            R.drawable.color_53, R.drawable.color_54, R.drawable.color_57, R.drawable.color_58, R.drawable.color_60, R.drawable.color_61, R.drawable.color_62, R.drawable.color_65, R.drawable.color_66,
            R.drawable.color_67, R.drawable.color_68, R.drawable.color_69, R.drawable.color_70, R.drawable.color_72, R.drawable.color_75, R.drawable.color_77, R.drawable.color_78, R.drawable.color_80,
            R.drawable.color_81, R.drawable.color_82, R.drawable.color_83, R.drawable.color_84, R.drawable.color_85, R.drawable.color_87, R.drawable.color_88, R.drawable.color_90, R.drawable.color_91,
            R.drawable.color_93, R.drawable.color_94, R.drawable.color_95, R.drawable.color_96, R.drawable.color_99, R.drawable.color_100, R.drawable.color_101, R.drawable.color_105, R.drawable.color_106,
            R.drawable.icon_none};
    /**
     * ARGB ints applied to the hair view as a MULTIPLY colour filter, read back to front like
     * colorIcons. The last entry pairs with icon_none and is never used as a filter: choosing it
     * clears the filter instead.
     */
    private Integer[] colors = {-14001512, -11674909, -10873837, -10682368, -7713004, -7727991, -7480577, -6333385, -6332600, -11218967, -9199127, -13141345, -12550989, -10998772, -10970417, -9884779, -8966371, -7980007, -7910599, -7135436, -7001249, -6992597, -11238194, -6995789, -12315126, -8898657, -7118817, -10405853, -7256781, -6273786, -6000278, -5616581, -5610996, -5605335, -5482289, -5406609, -5295847, -4494287, -4140046, -3707904, -3454886, -3434424, -3175080, -2716844, -2649106, -1591703, -1455466, -1864408, -1468768, -1468706, -1194691, -1130605, -868372, -868116, -860224, -739681, -814997, -166810, -30208, -21862, -7464, 2775704};
    private boolean[] categoryFlags = {false, false, false, false, false, false, false, false};
    /**
     * Scale animation loaded from R.anim.scale and run on the promo layout in initView unless the
     * promo was already tapped once.
     */
    Animation promoAnimation = null;
    // start offsets of each category inside the man / woman hairstyle lists
    int[] manCategoryBounds = {0, 29, 57, 75, 101, 144, 160, 175};
    /**
     * Nine offsets give eight woman categories against eight offsets and seven man categories;
     * each last offset is the end of the last range. For woman category 2, subList(29, 80) yields
     * 51 hairstyles.
     */
    int[] womanCategoryBounds = {0, 29, 80, 132, 170, 215, 245, 268, 285};
    /**
     * Zero-based category from the intent; initView uses it directly as a bounds index for the
     * first adapter and the first hairstyle, while category holds selectPosition + 1.
     */
    private int selectPosition = 0;
    /**
     * Checked in onResume: when true the score dialog is shown once and the flag is cleared.
     */
    boolean showScoreOnResume = false;

    @Override
    protected String getTitleText() {
        return "发型设计";
    }

    /**
     * Reads the intent extras and resets per-screen flags; it runs before initHairstyleData and
     * initView, which both read sex and selectPosition. editBarShown starts true because the
     * layout opens with the edit bar up.
     */
    private void initData() {
        this.isShow = getIntent().getBooleanExtra("isShow", false);
        this.sex = (Sex) getIntent().getSerializableExtra("Sex");
        this.selectPosition = getIntent().getIntExtra("selectPosition", 0);
        this.category = this.selectPosition + 1;
        reserved();
        this.firstFocus = true;
        this.currentColor = 0;
        this.detecting = false;
        this.editBarShown = true;
        this.firstToggle = true;
    }

    /**
     * MULTIPLY multiplies each channel of the hair pixels by the colour, so light hair takes on
     * the colour while dark pixels stay dark and transparent pixels stay transparent.
     */
    private void applyColorFilter(int color) {
        this.hairImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * Two-phase swap: the current hair fades out over 125 ms; in the fade-out end callback the
     * view is hidden and resId is loaded through Glide; when the drawable arrives the colour
     * filter is cleared, the image replaced and a 300 ms fade-in with a 2x-to-1x zoom plays.
     * Because the swap waits for the fade-out, the old hair stays visible until it has faded.
     * animationSet is reassigned in each phase.
     */
    private void changeHairstyle(final int resId) {
        Log.d(TAG, "changeHairstyle: " + resId);
        this.hairImageView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(125);
        this.animationSet = new AnimationSet(false);
        this.animationSet.addAnimation(alphaAnimation);
        this.animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                PreHairstyleShowActivity.this.hairImageView.setEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PreHairstyleShowActivity.this.hairImageView.clearAnimation();
                PreHairstyleShowActivity.this.hairImageView.setVisibility(View.INVISIBLE);
                // The load is asynchronous and the view stays INVISIBLE until onResourceReady; if
                // the load fails, nothing in this target runs and the hair view stays hidden.
                Glide.with(PreHairstyleShowActivity.this).load(resId).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Clearing the filter shows each new hairstyle untinted, which is why
                        // onHairstyleSelected resets selectedColorPosition to 0.
                        PreHairstyleShowActivity.this.hairImageView.setColorFilter(null);
                        PreHairstyleShowActivity.this.hairImageView.setVisibility(View.VISIBLE);
                        PreHairstyleShowActivity.this.hairImageView.setImageDrawable(drawable);
                        // Zooms from twice the size down to normal around the view's centre,
                        // played together with the fade-in in a non-shared-interpolator set.
                        PreHairstyleShowActivity.this.scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        PreHairstyleShowActivity.this.scaleAnimation.setDuration(300);
                        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                        fadeIn.setDuration(125);
                        PreHairstyleShowActivity.this.animationSet = new AnimationSet(false);
                        PreHairstyleShowActivity.this.animationSet.addAnimation(fadeIn);
                        PreHairstyleShowActivity.this.animationSet.addAnimation(PreHairstyleShowActivity.this.scaleAnimation);
                        PreHairstyleShowActivity.this.animationSet.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                PreHairstyleShowActivity.this.hairImageView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }
                        });
                        PreHairstyleShowActivity.this.hairImageView.startAnimation(PreHairstyleShowActivity.this.animationSet);
                    }
                });
            }
        });
        this.hairImageView.startAnimation(this.animationSet);
    }

    /**
     * android.media.FaceDetector only accepts RGB_565 bitmaps, so detection runs on this mutable
     * copy; detectFaceAsync recycles the copy once detection is done.
     */
    private Bitmap copyToRgb565(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.RGB_565, true);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size; the alpha channel keeps the
     * hair view's empty areas transparent, so the later overlay shows the photo through them.
     */
    private Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0.0f, (float) bitmap.getHeight(), paint);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Runs the platform detector for at most one face and returns it, or null for a null bitmap or
     * when no face was found. Called from the background thread in detectFaceAsync, never on the
     * UI thread.
     */
    private FaceDetector.Face detectFace(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        faceDetector.findFaces(bitmap, faces);
        for (int i = 0; i < 1; i++) {
            FaceDetector.Face face = faces[i];
            if (face != null) {
                return face;
            }
        }
        return null;
    }

    /**
     * Colour position sent as a string parameter with the save event in onClick.
     */
    private String getSelectedColorString() {
        return String.valueOf(this.selectedColorPosition);
    }

    /**
     * Text of the category radio button for the current category, which is one-based, hence child
     * category - 1; sent with the save event.
     */
    private String getSelectedLabel() {
        return ((RadioButton) this.categoryGroup.getChildAt(this.category - 1)).getText().toString().trim();
    }

    /**
     * Places the hair view over a detected face: it starts from the photo's display matrix, scales
     * by the face's eye distance and shifts the hair so it is centred on the face midpoint. A null
     * face just shows the hair view without resetting or moving it. The new matrix goes to
     * setCurrentMatrix, then the view zooms from 0 and slides in from the left edge over 500 ms.
     */
    private void applyFaceMatrix(FaceDetector.Face face) {
        if (face == null) {
            this.hairImageView.setVisibility(View.VISIBLE);
            return;
        }
        this.hairImageView.reset();
        Matrix matrix = new Matrix();
        matrix.set(AppImageState.getMatrix());
        PointF midPoint = new PointF();
        face.getMidPoint(midPoint);
        float[] photoValues = new float[9];
        AppImageState.getMatrix().getValues(photoValues);
        // Matrix value 0 is the x scale, so this is the photo's on-screen width and eyesDistance
        // becomes a fraction of it. Example: a 1080-px-wide bitmap at scale 1 with eyes 108 px
        // apart gives 0.1.
        float width = AppImageState.getBitmap().getWidth() * photoValues[0];
        float eyesDistance = face.eyesDistance() / width;
        if (this.sex == Sex.MAN) {
            // The hair scale is 7.4 times the eye-distance fraction; postScale about the origin
            // also multiplies the matrix's existing translation. Continuing the example, 0.1 gives
            // a scale of 0.74.
            float scale = eyesDistance * 7.4f;
            matrix.postScale(scale, scale, 0.0f, 0.0f);
            float[] hairValues = new float[9];
            matrix.getValues(hairValues);
            // The hair image is taken as screen-width wide and 5/3 of that tall, times the new
            // scales in matrix values 0 and 4. With a 1080-px screen and scale 0.74: width 799.2,
            // height 1332.
            float hairWidth = getWindowManager().getDefaultDisplay().getWidth() * hairValues[0];
            float hairHeight = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * hairValues[4];
            // Values 2 and 5 are the current translations; subtracting them makes the
            // post-translate land the hair's left edge at midpoint.x minus half its width and its
            // top 33% of its height above the midpoint. Example with zero translation and midpoint
            // (540, 700): dx = 540 - 399.6 = 140.4, dy = 700 - 439.56 = 260.44.
            matrix.postTranslate(midPoint.x - hairWidth / 2.0f - hairValues[2], midPoint.y - hairHeight * 0.33f - hairValues[5]);
        } else {
            float scale = eyesDistance * 7.4f;
            matrix.postScale(scale, scale, 0.0f, 0.0f);
            float[] hairValues = new float[9];
            matrix.getValues(hairValues);
            float hairWidth = getWindowManager().getDefaultDisplay().getWidth() * hairValues[0];
            float hairHeight = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * hairValues[4];
            // Same as the man branch except the midpoint sits 37% of the hair height below the
            // hair's top, which places the hair slightly higher on the face.
            matrix.postTranslate(midPoint.x - hairWidth / 2.0f - hairValues[2], midPoint.y - hairHeight * 0.37f - hairValues[5]);
        }
        this.hairImageView.setVisibility(View.VISIBLE);
        this.hairImageView.setCurrentMatrix(matrix);
        this.scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.scaleAnimation.setDuration(500);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Slides in from one full screen width to the left while the scale animation grows the
        // view from its centre.
        this.slideInAnimation = new TranslateAnimation(-screenWidth, 0.0f, 0.0f, 0.0f);
        this.slideInAnimation.setDuration(500);
        this.animationSet = new AnimationSet(false);
        this.animationSet.addAnimation(this.scaleAnimation);
        this.animationSet.addAnimation(this.slideInAnimation);
        this.hairImageView.startAnimation(this.animationSet);
    }

    private void reserved() {
    }

    /**
     * Gate before saving: below API 23 the write permission is granted at install, so it saves at
     * once; from API 23 it saves if already granted, or shows an explanation dialog whose confirm
     * button requests the permission with request code 1, answered in onRequestPermissionsResult.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().showPermissionTipDialog(this, getString(R.string.please_open_rw_premiss), new PermissionManager.Callback() {
                    @Override
                    public void onSure() {
                        ActivityCompat.requestPermissions(PreHairstyleShowActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                });
            } else {
                saveAndShare();
            }
        } else {
            saveAndShare();
        }
    }

    /**
     * Swaps the recycler to a new ColorAdapter with the current colour marked and scrolls to it;
     * nothing happens if colorList was never built.
     */
    private void showColorList() {
        List<HairstyleItem> list = this.colorList;
        if (list != null) {
            this.colorAdapter = new ColorAdapter(this, list, this.selectedColorPosition, HairstyleType.HAIRSTYLE_COLOR);
            this.colorAdapter.setColorSelectListener(this);
            this.recyclerView.setAdapter(this.colorAdapter);
            int position = this.selectedColorPosition;
            if (position != -1) {
                this.recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Builds a HairstyleAdapter on the sub-list for a one-based category. When currentType equals
     * selectedType, the earlier pick is restored: selectedPosition is marked and scrolled to and
     * the hair image is left as it is. Otherwise the list starts at item 0 and changeHairstyle
     * shows that item. Example: woman category 3 gives subList(80, 132), 52 items. A null list
     * makes it do nothing.
     */
    private void showHairstyleList(int categoryIndex) {
        if (this.sex == Sex.WOMAN) {
            if (this.womanList != null) {
                if (this.currentType == this.selectedType) {
                    List<HairstyleItem> subList = this.womanList.subList(this.womanCategoryBounds[categoryIndex - 1], this.womanCategoryBounds[categoryIndex]);
                    this.hairstyleAdapter = new HairstyleAdapter(this, subList, this.selectedPosition, HairstyleType.HAIRSTYLE_WITH_WOMAN);
                    this.hairstyleAdapter.setHairstyleSelectListener(this);
                    this.recyclerView.setAdapter(this.hairstyleAdapter);
                    this.recyclerView.smoothScrollToPosition(this.selectedPosition);
                    return;
                }
                List<HairstyleItem> subList = this.womanList.subList(this.womanCategoryBounds[categoryIndex - 1], this.womanCategoryBounds[categoryIndex]);
                this.hairstyleAdapter = new HairstyleAdapter(this, subList, 0, HairstyleType.HAIRSTYLE_WITH_WOMAN);
                this.hairstyleAdapter.setHairstyleSelectListener(this);
                this.recyclerView.setAdapter(this.hairstyleAdapter);
                // Switching category or sex lands here, so the first hairstyle of the new range
                // goes on screen; currentHairRes and selectedPosition are updated only when a
                // hairstyle is tapped in onHairstyleSelected.
                changeHairstyle(subList.get(0).getStyleId());
            }
        } else if (this.manList != null) {
            List<HairstyleItem> subList = this.manList.subList(this.manCategoryBounds[categoryIndex - 1], this.manCategoryBounds[categoryIndex]);
            if (this.currentType == this.selectedType) {
                this.hairstyleAdapter = new HairstyleAdapter(this, subList, this.selectedPosition, HairstyleType.HAIRSTYLE_WITH_MAN);
                this.hairstyleAdapter.setHairstyleSelectListener(this);
                this.recyclerView.setAdapter(this.hairstyleAdapter);
                this.recyclerView.smoothScrollToPosition(this.selectedPosition);
                return;
            }
            this.hairstyleAdapter = new HairstyleAdapter(this, subList, 0, HairstyleType.HAIRSTYLE_WITH_MAN);
            this.hairstyleAdapter.setHairstyleSelectListener(this);
            this.recyclerView.setAdapter(this.hairstyleAdapter);
            changeHairstyle(subList.get(0).getStyleId());
        }
    }

    /**
     * Shows a circular highlight around the hide-hair button that can be dismissed; initView posts
     * it with a 400 ms delay only while the "firstguide_type1" flag is unset.
     */
    private void showGuide() {
        CropConfigBuilder builder = new CropConfigBuilder();
        builder.setAnchor(this.hideHairButton);
        builder.setMaxSize(150);
        builder.setMinSize(25);
        builder.setStrokeWidth(10);
        builder.setShowGrid(false);
        builder.setFixed(false);
        builder.setMode(CropConfigBuilder.MODE_CIRCLE);
        builder.setShape(new CropShapeHelper());
        CropController guide = builder.build();
        guide.setCancelable(true);
        guide.start(this);
    }

    /**
     * Must run after initView: the radio groups were checked there before any listener existed, so
     * those initial checks did not reach onCheckedChanged. In preview mode the detect button gets
     * no click listener.
     */
    private void setListeners() {
        if (!this.isShow) {
            this.faceDetectButton.setOnClickListener(this);
        }
        this.backLayout.setOnClickListener(this);
        this.hideHairButton.setOnClickListener(this);
        this.saveLayout.setOnClickListener(this);
        this.toggleEditBarButton.setOnClickListener(this);
        this.promoLayout.setOnClickListener(this);
        this.categoryGroup.setOnCheckedChangeListener(this);
        this.editModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                Tracker.onCheckedChanged(radioGroup, checkedId);
                // Child 0 of the edit-mode group is hairstyle editing; any other child switches to
                // colour editing.
                int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
                if (indexOfChild == 0) {
                    PreHairstyleShowActivity.this.reportEvent("发型编辑");
                    AnalyticsHelper.getInstance().log("9");
                    // Only switches back when the recycler shows colours or HAIRSTYLE_TAP;
                    // choosing hairstyle mode while a hairstyle list is already shown does nothing
                    // beyond logging.
                    if (PreHairstyleShowActivity.this.currentType != HairstyleType.HAIRSTYLE_WITH_MAN && PreHairstyleShowActivity.this.currentType != HairstyleType.HAIRSTYLE_WITH_WOMAN) {
                        if (PreHairstyleShowActivity.this.sex == Sex.MAN) {
                            PreHairstyleShowActivity.this.currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
                        } else {
                            PreHairstyleShowActivity.this.currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                        }
                        // currentType now equals the sex's type, so when selectedType matches,
                        // showHairstyleList restores the earlier pick instead of resetting to item
                        // 0; checking a category button that is already checked raises no change
                        // event, so that restored list stays.
                        PreHairstyleShowActivity.this.showHairstyleList(PreHairstyleShowActivity.this.category);
                        ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(PreHairstyleShowActivity.this.category - 1)).setChecked(true);
                        PreHairstyleShowActivity.this.categoryGroup.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                PreHairstyleShowActivity.this.reportEvent("发色编辑");
                AnalyticsHelper.getInstance().log("10");
                if (PreHairstyleShowActivity.this.currentType != HairstyleType.HAIRSTYLE_COLOR) {
                    PreHairstyleShowActivity.this.currentType = HairstyleType.HAIRSTYLE_COLOR;
                    PreHairstyleShowActivity.this.showColorList();
                    // Colour mode hides the category row with INVISIBLE, so the row keeps its
                    // space and the layout does not shift.
                    PreHairstyleShowActivity.this.categoryGroup.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Renders the hair view and the photo view at their measured sizes, lays the hair over the
     * photo with BitmapUtils.overlay, stores the result in AppImageState and writes it out. The
     * saved flag follows whether a Uri came back; on success PicShareActivity opens with the Uri
     * as a string, otherwise a toast is shown. The two captures are recycled after merging while
     * the merged bitmap stays in AppImageState, and the save button disabled by the click is
     * enabled again.
     */
    private void saveAndShare() {
        Bitmap hairBitmap = captureView(this.hairImageView, this.hairImageView.getMeasuredWidth(), this.hairImageView.getMeasuredHeight());
        Bitmap originBitmap = captureView(this.originImageView, this.originImageView.getMeasuredWidth(), this.originImageView.getMeasuredHeight());
        if (hairBitmap != null && originBitmap != null) {
            Bitmap merged = BitmapUtils.overlay(originBitmap, hairBitmap);
            AppImageState.setResultBitmap(merged);
            Uri uri = BitmapUtils.saveBitmap(this, merged);
            AppImageState.setSaved(uri != null);
            hairBitmap.recycle();
            originBitmap.recycle();
            if (uri != null) {
                Intent intent = new Intent(this, PicShareActivity.class);
                intent.putExtra("uri", uri.toString());
                startActivity(intent);
            } else {
                ToastUtil.show("图片保存失败，无法进行下一步操作，请稍后重试！");
            }
            this.saveLayout.setEnabled(true);
        }
    }

    private void showScoreDialog() {
        ScoreManager.getInstance().showScoreDialog(this);
    }

    /**
     * Binds the views, loads the starting hairstyle, labels the categories for the current sex,
     * builds the scan line and the recycler and wires the promo and banner close buttons. It reads
     * manList or womanList, so initHairstyleData must run first. selectPosition picks the starting
     * category: its first item becomes currentHairRes and its range fills the first adapter.
     */
    private void initView() {
        this.previewTagView = findViewById(R.id.img_mb);
        this.promoLayout = findViewById(R.id.fl_wx);
        this.faceDetectButton = findViewById(R.id.scan_or_mask);
        this.hideHairButton = findViewById(R.id.btn_huanyuan);
        this.editModeGroup = findViewById(R.id.rg_hair_color);
        this.editBarLayout = findViewById(R.id.tools_line);
        this.backLayout = findViewById(R.id.nav_back);
        this.sideButtonLayout = findViewById(R.id.show_tools);
        this.bottomLayout = findViewById(R.id.change_content);
        this.resultFrame = findViewById(R.id.hairstyle_show);
        this.saveLayout = findViewById(R.id.save_img);
        this.originImageView = findViewById(R.id.photo_view);
        this.closeImageView = findViewById(com.wm.msa.R.id.iv_close);
        // The photo comes from AppImageState; a null bitmap leaves the photo view empty.
        this.originImageView.setImageBitmap(AppImageState.getBitmap());
        this.hairImageView = findViewById(R.id.hair_style_view);
        this.faceDetectButton = findViewById(R.id.scan_or_mask);
        this.toggleEditBarButton = findViewById(R.id.tools_control);
        this.contentLayout = findViewById(R.id.comment);
        this.categoryGroup = findViewById(R.id.rg_hairStyle);
        ((RadioButton) this.editModeGroup.getChildAt(0)).setChecked(true);
        this.bannerLayout = findViewById(R.id.ad_banner);
        this.bannerCloseView = findViewById(R.id.iv_detail);
        this.bannerTagView = findViewById(R.id.iv_arrow);
        // The flag is written at once with commit, so the guide appears on the first visit only,
        // even if the screen closes before the 400 ms delay ends.
        SharedPreferences sharedPreferences = getSharedPreferences("help", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("firstguide_type1", false)) {
            this.resultFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PreHairstyleShowActivity.this.showGuide();
                }
            }, 400);
            sharedPreferences.edit().putBoolean("firstguide_type1", true).commit();
        }
        if (UniversalApplication.isOverseas()) {
            this.promoLayout.setVisibility(View.GONE);
        }
        // Segment 0 is woman and segment 1 is man, in the order the items are added;
        // setCurrentItem below and the segment click handler follow that order.
        SegmentView segmentView = findViewById(R.id.sex_selector);
        SegmentView.SegmentItem womanItem = segmentView.newItem();
        womanItem.setText(this.getResources().getString(R.string.sex_woman));
        segmentView.addItem(womanItem);
        SegmentView.SegmentItem manItem = segmentView.newItem();
        manItem.setText(this.getResources().getString(R.string.sex_man));
        segmentView.addItem(manItem);
        segmentView.refresh();
        if (this.sex == Sex.MAN) {
            // An out-of-range selectPosition or a list shorter than the offset throws, and the
            // first man hairstyle is used instead.
            try {
                this.currentHairRes = this.manList.get(this.manCategoryBounds[this.selectPosition]).getStyleId();
            } catch (Exception e) {
                this.currentHairRes = this.manList.get(0).getStyleId();
            }
            // The man side hides the eighth category button because man categories number seven.
            segmentView.setCurrentItem(1);
            ((RadioButton) this.categoryGroup.getChildAt(0)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) this.categoryGroup.getChildAt(1)).setText(getResources().getString(R.string.pianHair));
            ((RadioButton) this.categoryGroup.getChildAt(2)).setText(getResources().getString(R.string.zhongHair));
            ((RadioButton) this.categoryGroup.getChildAt(3)).setText(getResources().getString(R.string.tangHair));
            ((RadioButton) this.categoryGroup.getChildAt(4)).setText(getResources().getString(R.string.liuHair));
            ((RadioButton) this.categoryGroup.getChildAt(5)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) this.categoryGroup.getChildAt(6)).setText(getResources().getString(R.string.xi_ha));
            ((RadioButton) this.categoryGroup.getChildAt(7)).setVisibility(View.GONE);
        } else {
            try {
                this.currentHairRes = this.womanList.get(this.womanCategoryBounds[this.selectPosition]).getStyleId();
            } catch (Exception e) {
                // Same fallback as the man branch: any exception picks the first woman hairstyle.
                this.currentHairRes = this.womanList.get(0).getStyleId();
            }
            segmentView.setCurrentItem(0);
            ((RadioButton) this.categoryGroup.getChildAt(0)).setText(getResources().getString(R.string.hot));
            ((RadioButton) this.categoryGroup.getChildAt(1)).setText(getResources().getString(R.string.shortHair));
            ((RadioButton) this.categoryGroup.getChildAt(2)).setText(getResources().getString(R.string.zlongHair));
            ((RadioButton) this.categoryGroup.getChildAt(3)).setText(getResources().getString(R.string.longHair));
            ((RadioButton) this.categoryGroup.getChildAt(4)).setText(getResources().getString(R.string.shuHair));
            ((RadioButton) this.categoryGroup.getChildAt(5)).setText(getResources().getString(R.string.guHair));
            ((RadioButton) this.categoryGroup.getChildAt(6)).setText(getResources().getString(R.string.ming_xin));
            ((RadioButton) this.categoryGroup.getChildAt(7)).setText(getResources().getString(R.string.xin_niang));
        }
        // Checks the starting category button, falling back to the first one when selectPosition
        // is outside the child range; for example 9 with 8 children checks child 0. This clamp
        // affects only the radio state; the first adapter below still indexes the bounds with
        // selectPosition as given.
        int childCount = this.categoryGroup.getChildCount();
        if (childCount > 0) {
            int index = this.selectPosition;
            if (index > childCount - 1 || index < 0) {
                index = 0;
            }
            ((RadioButton) this.categoryGroup.getChildAt(index)).setChecked(true);
        }
        // Switching sex relabels the categories and shows the current category's list. currentType
        // is set to the new sex's type and selectedType to the other one, so showHairstyleList
        // takes its reset branch and puts the category's first hairstyle on screen. categoryFlags
        // is cleared on each switch.
        segmentView.setOnItemClickListener(new SegmentView.OnSegmentClickListener() {
            @Override
            public void onSegmentClick(int position, View view) {
                if (position == 0) {
                    for (int i = 0; i < PreHairstyleShowActivity.this.categoryFlags.length; i++) {
                        PreHairstyleShowActivity.this.categoryFlags[i] = false;
                    }
                    PreHairstyleShowActivity.this.sex = Sex.WOMAN;
                    PreHairstyleShowActivity.this.currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                    PreHairstyleShowActivity.this.selectedType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(0)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.hot));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(1)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.shortHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(2)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.zlongHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(3)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.longHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(4)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.shuHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(5)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.guHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(6)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.ming_xin));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(7)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.xin_niang));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(7)).setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < PreHairstyleShowActivity.this.categoryFlags.length; i++) {
                        PreHairstyleShowActivity.this.categoryFlags[i] = false;
                    }
                    PreHairstyleShowActivity.this.sex = Sex.MAN;
                    // Before the man list is shown, a category above 7 is brought down to 7. The
                    // woman side has an eighth category that the man side does not have.
                    if (PreHairstyleShowActivity.this.category > 7) {
                        PreHairstyleShowActivity.this.category = 7;
                    }
                    PreHairstyleShowActivity.this.currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    PreHairstyleShowActivity.this.selectedType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(0)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.shortHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(1)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.pianHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(2)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.zhongHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(3)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.tangHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(4)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.liuHair));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(5)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.ming_xin));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(6)).setText(PreHairstyleShowActivity.this.getResources().getString(R.string.xi_ha));
                    ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(7)).setVisibility(View.GONE);
                }
                ((RadioButton) PreHairstyleShowActivity.this.editModeGroup.getChildAt(0)).setChecked(true);
                // Made visible again because colour mode may have hidden it; checking hair mode
                // just above does not do this through the edit-mode listener, since currentType is
                // already a hairstyle type there.
                PreHairstyleShowActivity.this.categoryGroup.setVisibility(View.VISIBLE);
                ((RadioButton) PreHairstyleShowActivity.this.categoryGroup.getChildAt(PreHairstyleShowActivity.this.category - 1)).setChecked(true);
                PreHairstyleShowActivity.this.showHairstyleList(PreHairstyleShowActivity.this.category);
            }
        });
        // Preview mode: the preview tag appears, the detect button is faded to half opacity, and
        // the hair is made visible as soon as Glide delivers it, with no face placement.
        if (this.isShow) {
            Log.e("initView", "" + this.currentHairRes);
            this.previewTagView.setVisibility(View.VISIBLE);
            this.faceDetectButton.setBackgroundResource(R.drawable.ic_no_frame);
            this.faceDetectButton.setAlpha(0.5f);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            // Returning false from both listener methods lets Glide go on to the target as usual;
            // the failure path only adds a toast.
            Glide.with(this).load(this.currentHairRes).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ToastUtils2.showToast(PreHairstyleShowActivity.this, R.string.get_picture_failed);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    PreHairstyleShowActivity.this.hairImageView.setVisibility(View.VISIBLE);
                    PreHairstyleShowActivity.this.hairImageView.setImageDrawable(drawable);
                }
            });
        } else {
            // Normal mode loads the same hair but leaves its visibility alone: detectFaceAsync
            // hides the view and applyFaceMatrix shows it once placed.
            this.previewTagView.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(this.currentHairRes).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ToastUtils2.showToast(PreHairstyleShowActivity.this, R.string.get_picture_failed);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    PreHairstyleShowActivity.this.hairImageView.setImageDrawable(drawable);
                }
            });
        }
        // The scan line is sized and placed from the photo matrix: its width is screen width times
        // the x scale plus 30, and its margins are the x and y translations. With no matrix all
        // values stay 0, giving a 30-px line at the top-left corner.
        if (!this.isShow) {
            float[] photoValues = new float[9];
            if (AppImageState.getMatrix() != null) {
                AppImageState.getMatrix().getValues(photoValues);
            }
            // scan line moved over the photo while face detection runs
            this.scanLineView = new ImageView(this);
            this.scanLineView.setImageResource(R.drawable.scan_image);
            int lineWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * photoValues[0]);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lineWidth + 30, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) photoValues[2];
            layoutParams.topMargin = (int) photoValues[5];
            this.scanLineView.setLayoutParams(layoutParams);
            this.resultFrame.addView(this.scanLineView);
            // The scan line is added last and would draw over the controls, so the controls are
            // brought in front of it.
            this.faceDetectButton.bringToFront();
            this.sideButtonLayout.bringToFront();
            this.bottomLayout.bringToFront();
            this.editBarLayout.bringToFront();
        }
        // One horizontal recycler serves both the hairstyle and the colour adapters; the 6-unit
        // spacing decoration is added once here and stays when adapters are swapped.
        this.recyclerView = findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        if (this.sex == Sex.WOMAN) {
            // The first adapter shows the starting category with item 0 marked, and selectedType
            // equals currentType, so coming back from colour mode restores this pick. Unlike
            // currentHairRes above, this line has no fallback for an out-of-range selectPosition.
            this.hairstyleAdapter = new HairstyleAdapter(this, this.womanList.subList(this.womanCategoryBounds[this.selectPosition], this.womanCategoryBounds[this.selectPosition + 1]), 0, HairstyleType.HAIRSTYLE_WITH_WOMAN);
            this.selectedType = this.currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            this.selectedPosition = 0;
            this.selectedColorPosition = 0;
        } else {
            this.hairstyleAdapter = new HairstyleAdapter(this, this.manList.subList(this.manCategoryBounds[this.selectPosition], this.manCategoryBounds[this.selectPosition + 1]), 0, HairstyleType.HAIRSTYLE_WITH_MAN);
            this.selectedType = this.currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
            this.selectedPosition = 0;
            this.selectedColorPosition = 0;
        }
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(6));
        this.hairstyleAdapter.setHairstyleSelectListener(this);
        this.recyclerView.setAdapter(this.hairstyleAdapter);
        this.recyclerView.scrollToPosition(0);
        // wx_enter2 is written when the promo is tapped, so the promo stays hidden on later
        // visits; otherwise R.anim.scale runs on it.
        if (this.getSharedPreferences("config", MODE_PRIVATE).getBoolean("wx_enter2", false)) {
            this.promoLayout.setVisibility(View.GONE);
        } else {
            this.promoAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
            this.promoLayout.setAnimation(this.promoAnimation);
            this.promoAnimation.start();
        }
        // Closing only hides the promo for this screen; unlike a tap on the promo itself, no
        // preference is written.
        this.closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                PreHairstyleShowActivity.this.promoLayout.setVisibility(View.GONE);
            }
        });
        // Hides the banner and, while the edit bar is up, slides the edit bar and side buttons
        // down by the banner height over 300 ms. The end handler re-lays them with no banner
        // space: the edit bar flush with the frame bottom and the side buttons right-aligned just
        // above it.
        this.bannerCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                PreHairstyleShowActivity.this.bannerClosed = true;
                PreHairstyleShowActivity.this.bannerLayout.setVisibility(View.GONE);
                Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, PreHairstyleShowActivity.this.bannerLayout.getHeight());
                translateAnimation.setDuration(300);
                translateAnimation.setRepeatCount(0);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight();
                        layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                        layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                        PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                        sideButtonParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                        sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                        sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                        PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                    }
                });
                if (PreHairstyleShowActivity.this.editBarShown) {
                    PreHairstyleShowActivity.this.editBarLayout.startAnimation(translateAnimation);
                    PreHairstyleShowActivity.this.sideButtonLayout.startAnimation(translateAnimation);
                }
            }
        });
    }

    /**
     * Builds each sex's list as primary styles followed by secondary styles from
     * HairstyleDataSource, and then the colour list. The category bounds index into this
     * concatenated order, so a change in either source list shifts every category after it.
     */
    void initHairstyleData() {
        this.manBaseList = new ArrayList<>();
        this.manList = new ArrayList<>();
        this.manBaseList.addAll(HairstyleDataSource.getManStylesPrimary());
        this.manBaseList.addAll(HairstyleDataSource.getManStylesSecondary());
        this.manList.addAll(this.manBaseList);
        this.womanBaseList = new ArrayList<>();
        this.womanList = new ArrayList<>();
        this.womanBaseList.addAll(HairstyleDataSource.getWomanStylesPrimary());
        this.womanBaseList.addAll(HairstyleDataSource.getWomanStylesSecondary());
        this.womanList.addAll(this.womanBaseList);
        this.colorList = new ArrayList<>();
        // Colour items are built in reverse: with 62 colours, item 0 gets colorIcons[61]
        // (icon_none) and item 61 gets colorIcons[0], matching the reversed lookup in
        // onColorSelected.
        for (int i = 0; i < this.colors.length; i++) {
            HairstyleItem item = new ColorItem(this.colorIcons[this.colors.length - i - 1], true, false, "");
            item.setName("");
            item.setIndex(0);
            item.setChecked(false);
            this.colorList.add(item);
        }
        Log.e(TAG, "22 - initVipData  -  MAN SIZE : " + this.manList.size() + " \n WOMAN SIZE : " + this.womanList.size());
    }

    /**
     * Callback from HairstyleAdapter with the tapped position inside the current category's
     * sub-list. The man branch ignores a tap on the hairstyle already on screen by comparing style
     * ids; the woman branch switches on every tap. Both animate the change, record currentHairRes,
     * selectedType and selectedPosition, and reset selectedColorPosition to 0 to match
     * changeHairstyle clearing the colour filter.
     */
    @Override
    public void onHairstyleSelected(View view, int position, HairstyleType type) {
        reportEvent("切换发型发色");
        if (type == HairstyleType.HAIRSTYLE_WITH_MAN) {
            if (this.currentHairRes != ((HairstyleItem) this.hairstyleAdapter.getItems().get(position)).getStyleId()) {
                // The sub-list is rebuilt from category, which onCheckedChanged has updated by the
                // time any hairstyle is tapped, so it covers the same range as the adapter's
                // items.
                List<HairstyleItem> subList = this.manList.subList(this.manCategoryBounds[this.category - 1], this.manCategoryBounds[this.category]);
                changeHairstyle(subList.get(position).getStyleId());
                this.currentHairRes = subList.get(position).getStyleId();
                this.selectedType = HairstyleType.HAIRSTYLE_WITH_MAN;
                this.selectedPosition = position;
                this.selectedColorPosition = 0;
                this.hairstyleAdapter.setSelectedPosition(position);
                AnalyticsHelper.getInstance().log("11");
            }
        } else if (type == HairstyleType.HAIRSTYLE_WITH_WOMAN) {
            List<HairstyleItem> subList = this.womanList.subList(this.womanCategoryBounds[this.category - 1], this.womanCategoryBounds[this.category]);
            changeHairstyle(subList.get(position).getStyleId());
            this.currentHairRes = subList.get(position).getStyleId();
            this.selectedType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            this.selectedPosition = position;
            this.selectedColorPosition = 0;
            this.hairstyleAdapter.setSelectedPosition(position);
            AnalyticsHelper.getInstance().log("11");
        }
    }

    /**
     * Maps list position p to colors[length - 1 - p], the same reversed order colorList was built
     * with. Position 0 clears the filter instead of tinting; any other position applies its colour
     * with MULTIPLY. A tap on the colour already held in currentColor changes nothing but is still
     * logged. Example: position 1 with 62 colours applies colors[60].
     */
    @Override
    public void onColorSelected(View view, int position, HairstyleType type) {
        if (this.currentColor != this.colors[(this.colors.length - 1) - position].intValue()) {
            if (position == 0) {
                this.currentColor = this.colors[(this.colors.length - 1) - position].intValue();
                this.selectedColorPosition = position;
                this.colorAdapter.setSelectedPosition(position);
                this.hairImageView.clearColorFilter();
            } else {
                applyColorFilter(this.colors[(this.colors.length - 1) - position].intValue());
                this.currentColor = this.colors[(this.colors.length - 1) - position].intValue();
                this.selectedColorPosition = position;
                this.colorAdapter.setSelectedPosition(position);
            }
        }
        AnalyticsHelper.getInstance().log("12");
    }

    /**
     * Category radio change: currentType becomes HAIRSTYLE_TAP, which never equals selectedType,
     * so showHairstyleList resets to the new category's first hairstyle. category is updated after
     * the list is shown, and later hairstyle taps read it to rebuild the same sub-list.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Tracker.onCheckedChanged(radioGroup, checkedId);
        int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
        this.currentType = HairstyleType.HAIRSTYLE_TAP;
        showHairstyleList(indexOfChild + 1);
        this.category = indexOfChild + 1;
    }

    /**
     * Dispatches the screen's button clicks by view id; Tracker.onClick records each click first,
     * and every click is then dropped while face detection runs.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (!this.detecting) {
            switch (view.getId()) {
                case R.id.btn_huanyuan:
                    reportEvent("发型隐藏");
                    // Toggles the hair overlay between VISIBLE and INVISIBLE, enabling the view
                    // only while it is shown; a GONE view is left unchanged.
                    if (this.hairImageView.getVisibility() == View.VISIBLE) {
                        this.hairImageView.setEnabled(false);
                        this.hairImageView.setVisibility(View.INVISIBLE);
                        return;
                    } else if (this.hairImageView.getVisibility() == View.INVISIBLE) {
                        this.hairImageView.setEnabled(true);
                        this.hairImageView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        return;
                    }
                case R.id.fl_wx:
                    WxEntryUtil.open();
                    this.promoLayout.clearAnimation();
                    this.promoLayout.setVisibility(View.GONE);
                    // Stored with commit so that initView hides the promo on every later visit.
                    getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("wx_enter2", true).commit();
                    return;
                case R.id.save_img:
                    AnalyticsHelper.getInstance().onEvent(this, "hair_save", "save_male", this.sex == Sex.WOMAN ? "1" : "0", "sve_type", getSelectedLabel(), "save_color", getSelectedColorString());
                    // The save button stays disabled until saveAndShare finishes or the permission
                    // is refused, so repeated taps cannot start a second save.
                    this.saveLayout.setEnabled(false);
                    reportEvent("保存图片");
                    AnalyticsHelper.getInstance().log("8");
                    checkStoragePermission();
                    return;
                case R.id.nav_back:
                    // Once the picture has been saved, back closes the screen at once; otherwise
                    // SaveDialogHelper offers the save first.
                    if (AppImageState.isSaved()) {
                        reportEvent("返回调整界面");
                        finish();
                        return;
                    }
                    SaveDialogHelper.showSaveDialog(this);
                    return;
                case R.id.scan_or_mask:
                    // In preview mode the button has no listener, and this check repeats that
                    // guard so detection never starts there.
                    if (!this.isShow) {
                        reportEvent("重新人脸识别");
                        detectFaceAsync();
                        return;
                    }
                    return;
                case R.id.tools_control:
                    reportEvent("开启/隐藏编辑栏");
                    // Toggles the edit bar, side buttons and bottom layout with the slide
                    // animations built in onWindowFocusChanged, whose end listeners re-lay the
                    // views at their new positions; here only the arrow icon and editBarShown
                    // change.
                    if (this.editBarShown) {
                        if (this.firstToggle) {
                            this.toggleEditBarButton.setImageResource(R.drawable.ic_up);
                            this.editBarLayout.setAnimation(this.hideEditBarAnimation);
                            this.sideButtonLayout.setAnimation(this.hideEditBarAnimation);
                            this.bottomLayout.setAnimation(this.hideEditBarAnimation);
                            this.sideButtonLayout.startAnimation(this.hideEditBarAnimation);
                            this.bottomLayout.startAnimation(this.hideEditBarAnimation);
                            this.editBarLayout.startAnimation(this.hideEditBarAnimation);
                            this.editBarShown = false;
                            this.firstToggle = false;
                        } else {
                            this.toggleEditBarButton.setImageResource(R.drawable.ic_up);
                            this.editBarShown = false;
                            this.sideButtonLayout.startAnimation(this.hideEditBarAnimation);
                            this.editBarLayout.startAnimation(this.hideEditBarAnimation);
                            this.bottomLayout.startAnimation(this.hideEditBarAnimation);
                        }
                    } else if (this.firstToggle) {
                        this.toggleEditBarButton.setImageResource(R.drawable.ic_down);
                        this.editBarLayout.setAnimation(this.showEditBarAnimation);
                        this.editBarLayout.startAnimation(this.hideEditBarAnimation);
                        this.sideButtonLayout.setAnimation(this.showEditBarAnimation);
                        this.bottomLayout.setAnimation(this.showEditBarAnimation);
                        this.sideButtonLayout.startAnimation(this.showEditBarAnimation);
                        this.bottomLayout.startAnimation(this.showEditBarAnimation);
                        this.editBarShown = true;
                        this.firstToggle = false;
                    } else {
                        this.toggleEditBarButton.setImageResource(R.drawable.ic_down);
                        this.editBarShown = true;
                        this.sideButtonLayout.startAnimation(this.showEditBarAnimation);
                        this.editBarLayout.startAnimation(this.showEditBarAnimation);
                        this.bottomLayout.startAnimation(this.showEditBarAnimation);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starts one detection pass unless one is running: the adapter shows its loading state, the
     * scan line moves, the hair is hidden, and a new thread copies the shared bitmap to RGB_565
     * and looks for a face. The result returns through runOnUiThread. scanLineView and
     * scanAnimation must already exist, so this is called only outside preview mode and after
     * onWindowFocusChanged has built the animation.
     */
    private void detectFaceAsync() {
        if (!this.detecting) {
            this.detecting = true;
            this.hairstyleAdapter.setLoading(true);
            this.scanLineView.setVisibility(View.VISIBLE);
            this.scanLineView.setAnimation(this.scanAnimation);
            this.scanLineView.startAnimation(this.scanAnimation);
            if (this.hairImageView != null) {
                this.hairImageView.setVisibility(View.INVISIBLE);
            }
            new Thread() {
                @Override
                public void run() {
                    if (AppImageState.getBitmap() != null) {
                        final Bitmap rgbBitmap = PreHairstyleShowActivity.this.copyToRgb565(AppImageState.getBitmap());
                        final FaceDetector.Face face = PreHairstyleShowActivity.this.detectFace(rgbBitmap);
                        PreHairstyleShowActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing face only adds a toast; the scan state is cleared
                                // before placement, so an exception in applyFaceMatrix, which is
                                // caught and dropped, cannot leave the screen stuck in detecting.
                                if (face == null) {
                                    ToastUtils2.showToastMessage(PreHairstyleShowActivity.this, PreHairstyleShowActivity.this.getString(R.string.none_detect_face));
                                }
                                PreHairstyleShowActivity.this.scanLineView.clearAnimation();
                                PreHairstyleShowActivity.this.scanLineView.setVisibility(View.GONE);
                                PreHairstyleShowActivity.this.detecting = false;
                                PreHairstyleShowActivity.this.hairstyleAdapter.setLoading(false);
                                // The RGB_565 copy is recycled before placement, which reads only
                                // the Face object and the shared bitmap.
                                rgbBitmap.recycle();
                                try {
                                    PreHairstyleShowActivity.this.applyFaceMatrix(face);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        // No photo to scan: the scan ends at once and the screen stays usable.
                        PreHairstyleShowActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PreHairstyleShowActivity.this.scanLineView.clearAnimation();
                                PreHairstyleShowActivity.this.scanLineView.setVisibility(View.GONE);
                                PreHairstyleShowActivity.this.detecting = false;
                                PreHairstyleShowActivity.this.hairstyleAdapter.setLoading(false);
                            }
                        });
                    }
                }
            }.start();
        }
    }

    /**
     * Frees the banner and recycles the shared photo bitmap, clearing it and the saved flag in
     * AppImageState, so later screens find no photo there. The isRecycled check skips a bitmap
     * already freed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroyBanner();
        if (!(AppImageState.getBitmap() == null || AppImageState.getBitmap().isRecycled())) {
            AppImageState.getBitmap().recycle();
            AppImageState.setBitmap(null);
            AppImageState.setSaved(false);
            System.gc();
        }
    }

    /**
     * Request code 1 matches checkStoragePermission. An empty or denied result shows a toast and
     * re-enables the save button; a granted one runs the save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils2.showToast(this, R.string.please_open_album_premiss);
                this.saveLayout.setEnabled(true);
                return;
            }
            saveAndShare();
        }
    }

    /**
     * Runs setup in a fixed order, then shows the banner unless the user is VIP or the app runs
     * overseas, in which case the banner is hidden and the method returns early.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.hairstyle_show);
        initData();
        initHairstyleData();
        initView();
        setListeners();
        if (UserManager.getInstance().isVip() || UniversalApplication.isOverseas()) {
            this.bannerLayout.setVisibility(View.GONE);
            return;
        }
        this.bannerLayout.setVisibility(View.VISIBLE);
        // Posted so the banner has been laid out and getHeight returns its real height for the
        // offsets below.
        this.bannerLayout.post(new Runnable() {
            @Override
            public void run() {
                // While the bar is up, slides the edit bar and side buttons up by the banner
                // height over 100 ms; the end handler then sets real margins, the edit bar above
                // the banner and the side buttons above the edit bar. Example: frame 1600, edit
                // bar 200, banner 150 gives the edit bar a top margin of 1250.
                Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -PreHairstyleShowActivity.this.bannerLayout.getHeight());
                translateAnimation.setDuration(100);
                translateAnimation.setRepeatCount(0);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                        PreHairstyleShowActivity.this.editBarLayout.clearAnimation();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.leftMargin = 0;
                        layoutParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.bannerLayout.getHeight();
                        layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                        layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                        PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                        sideButtonParams.topMargin = ((PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.sideButtonLayout.getHeight()) - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.bannerLayout.getHeight();
                        sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                        sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                        PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                    }
                });
                if (PreHairstyleShowActivity.this.editBarShown) {
                    PreHairstyleShowActivity.this.sideButtonLayout.startAnimation(translateAnimation);
                    PreHairstyleShowActivity.this.editBarLayout.startAnimation(translateAnimation);
                }
                AdManager.getInstance().showBanner(PreHairstyleShowActivity.this, "banner", PreHairstyleShowActivity.this.bannerLayout, new BannerAdapter.BannerListener() {
                    @Override
                    public void onShow() {
                        // Skipped once the banner was closed. The translate moves nothing; its
                        // effect is the end handler, which after 100 ms re-lays the bars using the
                        // banner height measured now that the ad is shown.
                        if (!PreHairstyleShowActivity.this.bannerClosed) {
                            PreHairstyleShowActivity.this.bannerCloseView.setVisibility(View.GONE);
                            PreHairstyleShowActivity.this.bannerTagView.setVisibility(View.GONE);
                            Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
                            translateAnimation.setDuration(100);
                            translateAnimation.setRepeatCount(0);
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                                    PreHairstyleShowActivity.this.editBarLayout.clearAnimation();
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    layoutParams.leftMargin = 0;
                                    layoutParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.bannerLayout.getHeight();
                                    layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                                    layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                                    PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                                    FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                                    sideButtonParams.topMargin = ((PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.sideButtonLayout.getHeight()) - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.bannerLayout.getHeight();
                                    sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                                    sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                                    PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                                }
                            });
                            if (PreHairstyleShowActivity.this.editBarShown) {
                                PreHairstyleShowActivity.this.sideButtonLayout.startAnimation(translateAnimation);
                                PreHairstyleShowActivity.this.editBarLayout.startAnimation(translateAnimation);
                            }
                        }
                    }

                    @Override
                    public void onClose() {
                        PreHairstyleShowActivity.this.bannerClosed = true;
                        Animation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, PreHairstyleShowActivity.this.bannerLayout.getHeight());
                        translateAnimation.setDuration(300);
                        translateAnimation.setRepeatCount(0);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                layoutParams.leftMargin = 0;
                                layoutParams.topMargin = PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight();
                                layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                                layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                                PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                                FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                                sideButtonParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                                sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                                sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                                PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                            }
                        });
                        if (PreHairstyleShowActivity.this.editBarShown) {
                            PreHairstyleShowActivity.this.editBarLayout.startAnimation(translateAnimation);
                            PreHairstyleShowActivity.this.sideButtonLayout.startAnimation(translateAnimation);
                        }
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onError(String code, String message) {
                    }

                    @Override
                    public void onLoaded() {
                    }
                }, "pre_hairstyle_show");
            }
        });
    }

    /**
     * The firstFocus flag limits the work to the first focus change, when views have their
     * laid-out sizes: it builds the enter, exit and edit-bar animations from those sizes, then,
     * outside preview mode, builds the scan animation and starts face detection. In preview mode
     * only the flag is cleared.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("onWindowFocusChanged", "onWindowFocusChanged");
        if (this.firstFocus) {
            this.enterAnimation = new TranslateAnimation(0.0f, 0.0f, UniversalApplication.getInstance().getDisplayMetrics().heightPixels, 0.0f);
            this.enterAnimation.setDuration(500);
            this.exitAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, UniversalApplication.getInstance().getDisplayMetrics().heightPixels);
            this.exitAnimation.setDuration(500);
            int[] location = new int[2];
            this.editBarLayout.getLocationInWindow(location);
            float left = this.editBarLayout.getLeft();
            // Slides down by the edit bar's height over 300 ms. On end the edit bar is placed at
            // the frame's bottom edge, out of view; the side buttons drop to the frame bottom,
            // minus the banner height while the banner is open; the bottom layout sits flush with
            // the frame bottom.
            this.hideEditBarAnimation = new TranslateAnimation(left, left, 0.0f, this.editBarLayout.getHeight());
            this.hideEditBarAnimation.setDuration(300);
            this.hideEditBarAnimation.setRepeatCount(0);
            this.hideEditBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                    PreHairstyleShowActivity.this.bottomLayout.clearAnimation();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = PreHairstyleShowActivity.this.resultFrame.getHeight();
                    layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                    layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                    PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                    FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                    sideButtonParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.sideButtonLayout.getHeight()) - (PreHairstyleShowActivity.this.bannerClosed ? 0 : PreHairstyleShowActivity.this.bannerLayout.getHeight());
                    sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                    sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                    PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                    FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    bottomParams.leftMargin = 0;
                    bottomParams.topMargin = PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.bottomLayout.getHeight();
                    bottomParams.width = PreHairstyleShowActivity.this.bottomLayout.getWidth();
                    bottomParams.height = PreHairstyleShowActivity.this.bottomLayout.getHeight();
                    PreHairstyleShowActivity.this.bottomLayout.setLayoutParams(bottomParams);
                }
            });
            // Slides up by the edit bar's height over 300 ms. On end the edit bar sits above the
            // banner, or at the bottom once the banner is closed, and the side buttons and bottom
            // layout sit above the edit bar. Example: frame 1600, bar 200, open banner 150 gives
            // the bar a top margin of 1250.
            this.showEditBarAnimation = new TranslateAnimation(left, left, 0.0f, -this.editBarLayout.getHeight());
            this.showEditBarAnimation.setDuration(300);
            this.showEditBarAnimation.setRepeatCount(0);
            this.showEditBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    PreHairstyleShowActivity.this.sideButtonLayout.clearAnimation();
                    PreHairstyleShowActivity.this.bottomLayout.clearAnimation();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - (PreHairstyleShowActivity.this.bannerClosed ? 0 : PreHairstyleShowActivity.this.bannerLayout.getHeight());
                    layoutParams.width = PreHairstyleShowActivity.this.editBarLayout.getWidth();
                    layoutParams.height = PreHairstyleShowActivity.this.editBarLayout.getHeight();
                    PreHairstyleShowActivity.this.editBarLayout.setLayoutParams(layoutParams);
                    FrameLayout.LayoutParams sideButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    sideButtonParams.leftMargin = PreHairstyleShowActivity.this.resultFrame.getWidth() - PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                    sideButtonParams.topMargin = ((PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.sideButtonLayout.getHeight()) - PreHairstyleShowActivity.this.editBarLayout.getHeight()) - (PreHairstyleShowActivity.this.bannerClosed ? 0 : PreHairstyleShowActivity.this.bannerLayout.getHeight());
                    sideButtonParams.width = PreHairstyleShowActivity.this.sideButtonLayout.getWidth();
                    sideButtonParams.height = PreHairstyleShowActivity.this.sideButtonLayout.getHeight();
                    PreHairstyleShowActivity.this.sideButtonLayout.setLayoutParams(sideButtonParams);
                    FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    bottomParams.leftMargin = 0;
                    bottomParams.topMargin = (PreHairstyleShowActivity.this.resultFrame.getHeight() - PreHairstyleShowActivity.this.bottomLayout.getHeight()) - PreHairstyleShowActivity.this.editBarLayout.getHeight();
                    bottomParams.width = PreHairstyleShowActivity.this.bottomLayout.getWidth();
                    bottomParams.height = PreHairstyleShowActivity.this.bottomLayout.getHeight();
                    PreHairstyleShowActivity.this.bottomLayout.setLayoutParams(bottomParams);
                }
            });
        }
        if (this.isShow) {
            this.firstFocus = false;
        } else if (this.firstFocus) {
            // The scan line travels down the bitmap's pixel height, or 600 when there is no
            // bitmap, every 1.5 s and repeats until detection clears the animation.
            int height = AppImageState.getBitmap() != null ? AppImageState.getBitmap().getHeight() : 600;
            this.scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
            this.scanAnimation.setDuration(1500);
            this.scanAnimation.setRepeatCount(Animation.INFINITE);
            this.firstFocus = false;
            detectFaceAsync();
        }
    }

    /**
     * Shows the score dialog once when showScoreOnResume is set. Because onResume also follows
     * onCreate, the promo layout is hidden on every resume, including the first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("molu", "onResume()");
        if (this.showScoreOnResume) {
            showScoreDialog();
            this.showScoreOnResume = false;
        }
        this.promoLayout.setVisibility(View.GONE);
    }
}
