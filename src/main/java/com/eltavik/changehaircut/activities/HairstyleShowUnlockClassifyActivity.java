/*
 * Shows the user's photo from AppImageState with a hairstyle image laid over it, finds a face on a
 * background thread with android.media.FaceDetector, and scales and moves the hair onto that face.
 * The user picks styles by sex and category tab, or picks a hair color that tints the hair with a
 * multiply filter. onCreate must run initData, initVipData, initView and setListener in that
 * order, and onWindowFocusChanged builds the panel animations and starts the first scan once the
 * views have sizes. A newly picked style goes through changeHairstyle to startScan, which hides
 * the hair until placeHairstyle repositions it. Locked styles and colors open a reward-video or
 * VIP dialog; unlocks are stored in the "hairType" preferences and replayed from onResume or the
 * video close callback.
 */
package com.eltavik.changehaircut.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bytedance.applog.tracker.Tracker;
import com.wm.common.ad.AdManager;
import com.wm.common.ad.banner.BannerAdapter;
import com.wm.common.ad.banner.BannerLayout;
import com.wm.common.ad.rewardvideo.RewardVideoAdapter;
import com.wm.common.permission.PermissionManager;
import com.wm.common.score.ScoreManager;
import com.wm.common.user.UserManager;
import com.eltavik.changehaircut.R;
import adapter.ColorAdapter;
import adapter.HairstyleAdapter;
import com.eltavik.changehaircut.application.UniversalApplication;
import data.HairstyleDataSource;
import decoration.SpaceItemDecoration;
import model.HairstyleType;
import model.Sex;
import state.AppImageState;
import bean.ColorItem;
import bean.HairstyleItem;
import com.eltavik.changehaircut.utils.AnalyticsHelper;
import com.eltavik.changehaircut.util.WxEntryUtil;
import app.util.ToastUtils2;
import app.util.BitmapUtils;
import app.util.SaveDialogHelper;
import com.eltavik.changehaircut.util.PrefsUtil;
import com.eltavik.changehaircut.util.ShareHelper;
import com.eltavik.changehaircut.views.CustomImageView;
import com.eltavik.changehaircut.views.RewardDialog;
import com.eltavik.changehaircut.views.SegmentView;
import com.eltavik.changehaircut.views.VipDialog;
import guide.CropConfigBuilder;
import guide.CropShapeHelper;
import guide.CropController;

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
 * Serves as its own click, style-selection, tab-change and color-selection listener, so the
 * adapters and the category radio group call straight back into onHairstyleSelected,
 * onColorSelected, onCheckedChanged and onClick; the hairstyle/color mode group instead gets an
 * inner listener in setListener.
 */
public class HairstyleShowUnlockClassifyActivity extends BaseActivity implements View.OnClickListener,
        HairstyleAdapter.HairstyleSelectListener, RadioGroup.OnCheckedChangeListener, ColorAdapter.ColorSelectListener {
    private static final String TAG = HairstyleShowUnlockClassifyActivity.class.getSimpleName();

    /** 工具栏。 */
    private LinearLayout toolPanel;
    /** 底部控制栏。 */
    private LinearLayout controlPanel;
    /** 底部栏。 */
    private LinearLayout bottomPanel;
    /** 返回。 */
    private LinearLayout backLayout;
    /** 图片显示区域。 */
    private FrameLayout imageContainer;
    /** 引导层。 */
    private FrameLayout guideLayout;
    /** 引导层动画。 */
    Animation guideAnimation = null;
    /** 关闭引导层。 */
    private ImageView closeButton;
    /** 保存按钮。 */
    private FrameLayout saveLayout;
    // 人物图片显示区域相关
    /** 原始图片。 */
    private ImageView originalPhoto;
    /** 发型图片。 */
    private CustomImageView hairImage;
    /** 重新识别按钮。 */
    private ImageButton rescanButton;
    /** 发型显示/隐藏按钮。 */
    private ImageButton toggleButton;
    /** 编辑栏显示/隐藏按钮。 */
    private ImageButton editPanelButton;
    // 底部发型和发色相关
    /** 发型和发色切换按钮组。 */
    private RadioGroup modeGroup;
    /** 发型分类标签栏。 */
    private RadioGroup categoryGroup;
    /** 发型展示列表。 */
    private RecyclerView hairstyleList;
    // 广告相关
    private BannerLayout bannerLayout;
    private ImageView expandButton; // 关闭广告的按钮
    private ImageView bannerArrow;
    /**
     * Once true, the end-of-animation layouts built in onWindowFocusChanged drop the banner height
     * from their offsets, and the banner's onShow callback stops repositioning the panels.
     */
    private boolean bannerClosed = false; // 广告是否已被用户关闭
    private ImageView tipImage;
    // 动画相关
    /** 扫描线部件，用于图片扫描动画。 */
    private ImageView scanLine;
    /** 扫描线移动动画。 */
    private Animation scanAnimation;
    /** 控制栏展现动画。 */
    private Animation panelShowAnim;
    /** 控制栏隐藏动画。 */
    private Animation panelHideAnim;
    /** 发型生成放大动画。 */
    private Animation scaleAnim;
    /** 发型生成移动动画。 */
    private Animation slideInAnim;
    /** 上拉动画。 */
    private Animation slideUpAnim;
    /** 下拉动画。 */
    private Animation slideDownAnim;
    /** 发型生成动画组合。 */
    private AnimationSet hairAnimSet;
    // 数据
    private HairstyleAdapter hairstyleAdapter;
    /**
     * Built anew by resetHairColorData each time color mode is entered and swapped into the same
     * RecyclerView that otherwise holds hairstyleAdapter; onColorSelected reads its items to check
     * locks.
     */
    private ColorAdapter colorAdapter;
    /**
     * Read from an intent extra in initData and switched by the sex selector; it picks which style
     * list, offset array and preference key array are used.
     */
    private Sex sex;
    /**
     * Which list the RecyclerView shows: HAIRSTYLE_WITH_MAN or HAIRSTYLE_WITH_WOMAN for styles,
     * HAIRSTYLE_COLOR for colors, and HAIRSTYLE_TAP right after a tab change. resetHairstyleData
     * compares it with lastType: equal means only the list is rebuilt, different means the first
     * style of the tab is also loaded and scanned.
     */
    private HairstyleType currentType;
    /** 上次操作的类型。 */
    private HairstyleType lastType;
    /** 上次选中的发型索引。 */
    private int lastHairstyleIndex;
    /** 上次选中的发色索引。 */
    private int colorPosition;
    /** 选中的标签索引。 */
    private int selectedPosition;
    /** 进入页面时选中的标签索引。 */
    private int initialPosition = 0;
    /**
     * Concatenation of the primary and secondary man style lists from HairstyleDataSource, built
     * in initVipData and copied into manHairstyles; the offsets in manRanges index into this
     * order.
     */
    private List<HairstyleItem> manTemplates;
    private List<HairstyleItem> womanTemplates;
    /** 男性发型列表。 */
    private List<HairstyleItem> manHairstyles;
    /** 女性发型列表。 */
    private List<HairstyleItem> womanHairstyles;
    /** 发色列表。 */
    private List<HairstyleItem> hairColors;
    /**
     * Parallel arrays: the icon and the color value for list position p both sit at index length -
     * 1 - p, so the list shows them in reverse. With 12 entries, position 0 uses index 11 and
     * position 3 uses index 8.
     */
    private Integer[] colorResources = HairstyleDataSource.COLOR_ICONS;
    private Integer[] colorIndexes = HairstyleDataSource.COLOR_VALUES;
    /** 选中的发型id。 */
    private int hairstyleId;
    /** 选中的发色。 */
    private int colorId;
    /** 最近一次点击的列表项。 */
    private int pendingIndex;
    /**
     * Together with pendingIndex and pendingOperationType, remembers the last tapped list item so
     * that onResume and the reward video close callback can replay the tap through
     * onHairstyleSelected or onColorSelected after an unlock.
     */
    private View pendingView;
    private HairstyleType pendingOperationType;
    // 标识字段
    /** 是否为展示模式。 */
    private boolean isShowMode;
    /** 首次获取焦点。 */
    private boolean firstFocus;
    /** 是否正在扫描。 */
    private boolean scanning;
    /** 解锁状态存储。 */
    private SharedPreferences prefs;
    /**
     * Per-category flag read from the preference key of the current tab with a default of true,
     * and forced to false for VIP or all-unlocked users or after a reward unlock;
     * resetHairstyleData passes it as the last argument to the HairstyleDataSource list builders.
     */
    private boolean hairUnlocked = true;
    /** 是否从开通VIP页面返回。 */
    private boolean returnFromVip = false;
    /** 激励视频是否已加载。 */
    private boolean adLoaded = false;
    private boolean pendingUnlock = false;
    /** 激励视频是否已发放奖励。 */
    private boolean rewardEarned = false;
    /**
     * When true at onResume, the share and rating popup is shown once and the flag is cleared.
     */
    boolean needMenu = false;
    /** 各分类解锁状态的存储键。 */
    String[] manPrefKeys = { "", "", "", "", "", "", "" };
    String[] womanPrefKeys = { "", "", "", "", "", "", "", "" };
    // 生成面板标识字段
    private boolean[] unlockedFlags = { false, false, false, false, false, false, false, false };
    /** 面板是否显示。 */
    private boolean panelShown;
    /** 是否首次切换面板。 */
    private boolean panelAnimated;

    /**
     * Tints the hair view with a multiply filter, so each hair pixel channel is multiplied by the
     * matching channel of the argument; although named resId, callers pass a color value from
     * colorIndexes. A white color leaves the hair unchanged, a darker one darkens it.
     */
    private void applyHairColor(int resId) {
        Log.d(TAG, "changeHairColor");
        hairImage.setColorFilter(new PorterDuffColorFilter(resId, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * 载入发型图片资源。
     *
     * @param resId
     *            图片资源id
     * @param logMark
     *            日志标记
     */
    private void changeHairstyle(int resId, int logMark) {
        Log.d(TAG, "changeHairstyle()");
        Log.d(TAG, "changeHairstyle: " + resId);
        Log.d("changeHairstyle", "" + logMark);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        hairImage.setImageDrawable(drawable);
        startScan();
    }

    /**
     * FaceDetector.findFaces works on RGB_565 bitmaps, so detection runs on a mutable copy in that
     * format; startScan recycles the copy once detection has finished with it.
     */
    private Bitmap convertToRgb565(Bitmap bitmap) {
        Log.d(TAG, "convertFormat()");
        return bitmap.copy(Bitmap.Config.RGB_565, true);
    }

    /**
     * Renders the view's current content into a new ARGB_8888 bitmap of the given size. Callers
     * pass the measured size, so this must run after layout, since a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    private Bitmap createBitmapFromView(View view, int x, int y) {
        Log.d(TAG, "createFullBitmapByView()");
        Bitmap cacheBmp = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cacheBmp);
        Paint paint = new Paint();
        canvas.drawBitmap(cacheBmp, 0, cacheBmp.getHeight(), paint);
        view.draw(canvas);
        return cacheBmp;
    }

    /** 识别图片中的人脸，只识别一张人脸，如果无人脸则返回null。 */
    private FaceDetector.Face detectFace(Bitmap photoBmp) {
        Log.d(TAG, "detectorFace()");
        int MAX_FACES = 1;
        if (photoBmp == null) {
            return null;
        } else {
            // The detector is sized to this bitmap and asked for at most one face, so the result
            // array has a single slot that stays null when nothing is found.
            FaceDetector faceDetector = new FaceDetector(photoBmp.getWidth(), photoBmp.getHeight(), MAX_FACES);
            FaceDetector.Face[] faceArray = new FaceDetector.Face[MAX_FACES];
            faceDetector.findFaces(photoBmp, faceArray);
            for (FaceDetector.Face foundFace : faceArray) {
                if (foundFace != null) {
                    return foundFace;
                }
            }
        }
        return null;
    }

    private String getColorPositionText() {
        return String.valueOf(colorPosition);
    }

    /**
     * selectedPosition is 1-based while child indexes are 0-based: selectedPosition 3 reads the
     * third tab, child 2. The text feeds the save analytics event.
     */
    private String getSelectedTabText() {
        RadioButton radioButton = (RadioButton) categoryGroup.getChildAt(selectedPosition - 1);
        return radioButton.getText().toString().trim();
    }

    /**
     * Must run first in onCreate, because it sets sex, the tab position and prefs that initVipData
     * and initView read. selectedPosition is the 1-based tab number: intent position 2 gives
     * selectedPosition 3, whose styles span ranges[2] up to ranges[3] of the man or woman offset
     * array.
     */
    private void initData() {
        Log.d(TAG, "initData()");
        isShowMode = getIntent().getBooleanExtra("isShow", false);
        sex = (Sex) getIntent().getSerializableExtra("");
        initialPosition = getIntent().getIntExtra("selectPosition", 0);
        selectedPosition = initialPosition + 1;
        initPlaceholder();
        firstFocus = true;
        colorId = 0;
        scanning = false;
        panelShown = true;
        panelAnimated = true;
        // Holds the per-category unlock flags under manPrefKeys and womanPrefKeys, plus the shared
        // "haircolor" flag for colors.
        prefs = getSharedPreferences("hairType", MODE_PRIVATE);
    }

    /** 载入控件。 */
    private void initView() {
        Log.d(TAG, "initView()");
        tipImage = findViewById(R.id.img_mb);
        guideLayout = findViewById(R.id.fl_wx);
        guideLayout.setVisibility(View.GONE);
        rescanButton = findViewById(R.id.scan_or_mask);
        toggleButton = findViewById(R.id.btn_huanyuan);
        modeGroup = findViewById(R.id.rg_hair_color);
        controlPanel = findViewById(R.id.tools_line);
        backLayout = findViewById(R.id.nav_back);
        toolPanel = findViewById(R.id.show_tools);
        bottomPanel = findViewById(R.id.change_content);
        // 图片生成显示区域
        imageContainer = findViewById(R.id.hairstyle_show);
        saveLayout = findViewById(R.id.save_img);
        originalPhoto = findViewById(R.id.photo_view);
        closeButton = findViewById(com.wm.msa.R.id.iv_close);
        // The photo comes from AppImageState; its display matrix later sizes the scan line and
        // places the hair.
        originalPhoto.setImageBitmap(AppImageState.getBitmap());
        hairImage = findViewById(R.id.hair_style_view);
        rescanButton = findViewById(R.id.scan_or_mask);
        editPanelButton = findViewById(R.id.tools_control);
        overlayLayout = findViewById(R.id.comment);
        categoryGroup = findViewById(R.id.rg_hairStyle);
        bannerLayout = findViewById(R.id.ad_banner);
        expandButton = findViewById(R.id.iv_detail);
        bannerArrow = findViewById(R.id.iv_arrow);
        // Checking the hairstyle mode button here does not reach the mode listener, which
        // setListener attaches only after initView returns.
        RadioButton radioButton = (RadioButton) modeGroup.getChildAt(0);
        radioButton.setChecked(true);
        SharedPreferences sharedPreferences = getSharedPreferences("help", MODE_PRIVATE);
        // On the first visit the guide is shown 400 ms later, once the layout exists, and the flag
        // is stored. onCreate shows the banner only when this flag is already set, so on a first
        // visit the banner appears when the guide is dismissed.
        if (! sharedPreferences.getBoolean("firstguide_type1", false)) {
            imageContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuide();
                    sharedPreferences.edit().putBoolean("firstguide_type1", true).commit();
                }
            }, 400);
        }
        if (UniversalApplication.isAllUnlocked()) {
            guideLayout.setVisibility(View.GONE);
        }
        // Woman is item 0 and man item 1; onSegmentClick relies on these positions.
        SegmentView sexSelector = findViewById(R.id.sex_selector);
        SegmentView.SegmentItem womanItem = sexSelector.newItem();
        womanItem.setText(getResources().getString(R.string.sex_woman));
        sexSelector.addItem(womanItem);
        SegmentView.SegmentItem manItem = sexSelector.newItem();
        manItem.setText(getResources().getString(R.string.sex_man));
        sexSelector.addItem(manItem);
        sexSelector.refresh();
        RadioButton categoryButton;
        if (sex == Sex.MAN) {
            try {
                // manRanges[initialPosition] is the index of the first style of the chosen
                // category in the full list; if the offset or the list lookup is out of range, the
                // first style overall is used instead.
                hairstyleId = manHairstyles.get(manRanges[initialPosition]).getStyleId();
            } catch (Exception e) {
                hairstyleId = manHairstyles.get(0).getStyleId();
            }
            sexSelector.setCurrentItem(1);
            categoryButton = (RadioButton) categoryGroup.getChildAt(0);
            categoryButton.setText(getResources().getString(R.string.shortHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(1);
            categoryButton.setText(getResources().getString(R.string.pianHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(2);
            categoryButton.setText(getResources().getString(R.string.zhongHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(3);
            categoryButton.setText(getResources().getString(R.string.tangHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(4);
            categoryButton.setText(getResources().getString(R.string.liuHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(5);
            categoryButton.setText(getResources().getString(R.string.ming_xin));
            categoryButton = (RadioButton) categoryGroup.getChildAt(6);
            categoryButton.setText(getResources().getString(R.string.xi_ha));
            // Men have seven categories, so the eighth tab is hidden; the woman path of the sex
            // selector makes it visible again.
            categoryButton = (RadioButton) categoryGroup.getChildAt(7);
            categoryButton.setVisibility(View.GONE);
        } else {
            try {
                hairstyleId = womanHairstyles.get(womanRanges[initialPosition]).getStyleId();
            } catch (Exception e) {
                hairstyleId = womanHairstyles.get(0).getStyleId();
            }
            sexSelector.setCurrentItem(0);
            categoryButton = (RadioButton) categoryGroup.getChildAt(0);
            categoryButton.setText(getResources().getString(R.string.hot));
            categoryButton = (RadioButton) categoryGroup.getChildAt(1);
            categoryButton.setText(getResources().getString(R.string.shortHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(2);
            categoryButton.setText(getResources().getString(R.string.zlongHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(3);
            categoryButton.setText(getResources().getString(R.string.longHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(4);
            categoryButton.setText(getResources().getString(R.string.shuHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(5);
            categoryButton.setText(getResources().getString(R.string.guHair));
            categoryButton = (RadioButton) categoryGroup.getChildAt(6);
            categoryButton.setText(getResources().getString(R.string.ming_xin));
            categoryButton = (RadioButton) categoryGroup.getChildAt(7);
            categoryButton.setText(getResources().getString(R.string.xin_niang));
        }
        // Clamps the initial tab: with eight tabs, an initialPosition of 9 or -1 checks tab 0. The
        // category listener is not attached yet, so this check loads nothing by itself.
        int count = categoryGroup.getChildCount();
        if (count > 0) {
            RadioButton initialButton = (RadioButton) categoryGroup
                    .getChildAt((initialPosition > count - 1 || initialPosition < 0) ? 0 : initialPosition);

            initialButton.setChecked(true);
        }
        // Switching sex clears unlockedFlags, relabels the tabs and sets currentType different
        // from lastType, so resetHairstyleData takes the branch that loads the first style of the
        // tab and rescans. Checking the hairstyle mode button reaches the mode listener only if
        // colors were showing, and that listener returns at once because currentType is already a
        // hairstyle type.
        sexSelector.setOnItemClickListener(new SegmentView.OnSegmentClickListener() {
            @Override
            public void onSegmentClick(int position, View view) {
                if (position == 0) {
                    for (int i = 0; i < unlockedFlags.length; i++) {
                        unlockedFlags[i] = false;
                    }
                    sex = Sex.WOMAN;
                    currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                    lastType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    RadioButton categoryButton = (RadioButton) categoryGroup.getChildAt(0);
                    categoryButton.setText(getResources().getString(R.string.hot));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(1);
                    categoryButton.setText(getResources().getString(R.string.shortHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(2);
                    categoryButton.setText(getResources().getString(R.string.zlongHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(3);
                    categoryButton.setText(getResources().getString(R.string.longHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(4);
                    categoryButton.setText(getResources().getString(R.string.shuHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(5);
                    categoryButton.setText(getResources().getString(R.string.guHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(6);
                    categoryButton.setText(getResources().getString(R.string.ming_xin));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(7);
                    categoryButton.setText(getResources().getString(R.string.xin_niang));
                    categoryButton.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < unlockedFlags.length; i++) {
                        unlockedFlags[i] = false;
                    }
                    sex = Sex.MAN;
                    // Men have only seven tabs, so woman tab 8 becomes man tab 7; checking a
                    // different tab then also fires onCheckedChanged before the explicit reset
                    // below.
                    if (selectedPosition > 7) {
                        selectedPosition = 7;
                    }
                    currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    lastType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                    RadioButton categoryButton = (RadioButton) categoryGroup.getChildAt(0);
                    categoryButton.setText(getResources().getString(R.string.shortHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(1);
                    categoryButton.setText(getResources().getString(R.string.pianHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(2);
                    categoryButton.setText(getResources().getString(R.string.zhongHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(3);
                    categoryButton.setText(getResources().getString(R.string.tangHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(4);
                    categoryButton.setText(getResources().getString(R.string.liuHair));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(5);
                    categoryButton.setText(getResources().getString(R.string.ming_xin));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(6);
                    categoryButton.setText(getResources().getString(R.string.xi_ha));
                    categoryButton = (RadioButton) categoryGroup.getChildAt(7);
                    categoryButton.setVisibility(View.GONE);
                }
                RadioButton button = (RadioButton) modeGroup.getChildAt(0);
                button.setChecked(true);
                categoryGroup.setVisibility(View.VISIBLE);
                button = (RadioButton) categoryGroup.getChildAt(selectedPosition - 1);
                button.setChecked(true);
                resetHairstyleData(selectedPosition);

            }
        });
        // 展示模式
        if (isShowMode) {
            Log.e("initView", "" + hairstyleId);
            tipImage.setVisibility(View.VISIBLE);
            rescanButton.setBackgroundResource(R.drawable.ic_no_frame);
            rescanButton.setAlpha(0.5f);
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            // Both listener callbacks return false, so Glide still delivers the result or error to
            // the target; a failed load only shows a toast.
            Glide.with(this).load(hairstyleId).apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            ToastUtils.showShort(R.string.get_picture_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            hairImage.setVisibility(View.VISIBLE);
                            hairImage.setImageDrawable(resource);
                        }
                    });
        } else {
            // 其他情况预览效果
            tipImage.setVisibility(View.GONE);
            // Outside show mode the drawable is set but visibility is left to startScan and
            // placeHairstyle, which reveal the hair after face detection.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(hairstyleId).apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
                            ToastUtils.showShort(R.string.get_picture_failed);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            hairImage.setImageDrawable(resource);
                        }
                    });
        }
        if (! isShowMode) {
            // The scan line follows the displayed photo: m[0] is the x scale, m[2] and m[5] the x
            // and y translation. With a 1080 px display and scale 0.5 the line is 540 + 30 = 570
            // px wide; with no matrix m stays zero, giving a 30 px line at 0,0.
            float[] m = new float[9];
            if (AppImageState.getMatrix() != null) {
                AppImageState.getMatrix().getValues(m);
            }
            scanLine = new ImageView(this);
            scanLine.setImageResource(R.drawable.scan_image);
            int scanW = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * m[0]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(scanW + 30,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) m[2];
            params.topMargin = (int) m[5];
            scanLine.setLayoutParams(params);
            imageContainer.addView(scanLine);
            // addView put the scan line on top, so the button and panels are raised back above it.
            rescanButton.bringToFront();
            toolPanel.bringToFront();
            bottomPanel.bringToFront();
            controlPanel.bringToFront();
        }
        hairstyleList = findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hairstyleList.setLayoutManager(layoutManager);

        // For VIP or all-unlocked users the default flag is false, for others true; a stored
        // per-category value overrides either default. The tab's styles span offsets current to
        // current + 1, e.g. initialPosition 0 takes ranges[0] up to ranges[1].
        boolean isVip = UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked();
        boolean hair_enable = !isVip;

        List<HairstyleItem> hairItems;
        if (sex == Sex.WOMAN) {
            int current = initialPosition;
            hair_enable = prefs.getBoolean(womanPrefKeys[current], hair_enable);

            hairItems = HairstyleDataSource.getWomanStyles(womanRanges[current], womanRanges[current + 1], hair_enable);
            hairstyleAdapter = new HairstyleAdapter(this, hairItems, 0, HairstyleType.HAIRSTYLE_WITH_WOMAN);
            currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            lastType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
            lastHairstyleIndex = 0;
            colorPosition = 0;
        } else {
            int current = initialPosition;
            hair_enable = prefs.getBoolean(manPrefKeys[current], hair_enable);

            hairItems = HairstyleDataSource.getManStyles(manRanges[current], manRanges[current + 1], hair_enable);
            hairstyleAdapter = new HairstyleAdapter(this, hairItems, 0, HairstyleType.HAIRSTYLE_WITH_MAN);
            currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastType = HairstyleType.HAIRSTYLE_WITH_MAN;
            lastHairstyleIndex = 0;
            colorPosition = 0;
        }

        hairstyleList.addItemDecoration(new SpaceItemDecoration(6));
        hairstyleAdapter.setHairstyleSelectListener(this);
        hairstyleList.setAdapter(hairstyleAdapter);
        hairstyleList.scrollToPosition(0);
        // The guide overlay stays hidden once "wx_enter2" is stored, which both the close button
        // and the fl_wx click do; otherwise it runs the scale animation.
        if (getSharedPreferences("config", MODE_PRIVATE).getBoolean("wx_enter2", false)) {
            guideLayout.setVisibility(View.GONE);
        } else {
            guideAnimation = AnimationUtils.loadAnimation(this, R.anim.scale);
            guideLayout.setAnimation(guideAnimation);
            guideAnimation.start();
        }
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                guideLayout.clearAnimation();
                guideLayout.setVisibility(View.GONE);
                getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("wx_enter2", true).apply();
            }
        });
        // Closing the banner slides both panels down by the banner height over 300 ms. A view
        // animation does not move the layout, so the end listener clears it and sets margins that
        // keep the panels at the container bottom: with a 1600 px container, a 200 px control
        // panel and a 150 px tool panel, the tops become 1400 and 1250.
        expandButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // 关闭广告
                bannerClosed = true;
                bannerLayout.setVisibility(View.GONE);
                // 底部面板下移
                // 向下滑动
                Animation slideDown = new TranslateAnimation(0, 0, 0, bannerLayout.getHeight());
                slideDown.setDuration(300);
                slideDown.setRepeatCount(0);
                slideDown.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // 设置移动完毕后的函数
                        toolPanel.clearAnimation();
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.leftMargin = 0;
                        params.topMargin = imageContainer.getHeight() - controlPanel.getHeight();
                        params.width = controlPanel.getWidth();
                        params.height = controlPanel.getHeight();
                        controlPanel.setLayoutParams(params);

                        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);
                        params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                        params.topMargin = imageContainer.getHeight() - controlPanel.getHeight()
                                - toolPanel.getHeight();
                        params.width = toolPanel.getWidth();
                        params.height = toolPanel.getHeight();
                        toolPanel.setLayoutParams(params);
                    }
                });

                // Panels already hidden by tools_control are left where they are.
                if (panelShown) {
                    controlPanel.startAnimation(slideDown);
                    toolPanel.startAnimation(slideDown);
                }
            }
        });
    }

    /**
     * 放置指定人脸位置上的发型。
     *
     * @param face
     *            人脸信息
     */
    private void placeHairstyle(FaceDetector.Face face) {
        Log.d(TAG, "placeHairstyle");
        Log.d(TAG, "" + face);
        // With no face the hair keeps its current matrix and is only made visible again, since
        // startScan hid it.
        if (face == null) {
            Log.d(TAG, "null");
            hairImage.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "!null");
            // Starts from the photo's display matrix so the hair lives in the same screen space as
            // the photo.
            hairImage.reset();
            Matrix matrix = new Matrix();
            matrix.set(AppImageState.getMatrix());
            // 根据人脸距离确定发型的缩放大小
            PointF point = new PointF();
            face.getMidPoint(point);
            float[] m = new float[9];
            AppImageState.getMatrix().getValues(m);
            // scale is the eye distance over the displayed photo width, then multiplied by 7.4 to
            // size the hair: eye distance 100 with a 1000 px bitmap at scale 1 gives 0.1, so the
            // hair is scaled by 0.74 about the origin.
            float photoWidth = AppImageState.getBitmap().getWidth() * m[0];
            float scale = face.eyesDistance() / photoWidth;
            float hairScale = 7.4f;
            if (sex == Sex.MAN) {
                matrix.postScale(scale * hairScale, scale * hairScale, 0, 0);
                m = new float[9];
                matrix.getValues(m);
                float w = getWindowManager().getDefaultDisplay().getWidth() * m[0];
                // The hair is treated as display-width wide and 5/3 of that tall. The translation
                // centres it on the face midpoint and puts its top 33% of its height (37% for
                // women) above the midpoint, net of the existing translation. With a 1080 px
                // display, combined scale 0.74, midpoint (540, 700) and zero translation: w =
                // 799.2, h = 1332, dx = 140.4, dy = 700 - 439.56 = 260.44.
                float h = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * m[4];
                matrix.postTranslate(point.x - w / 2 - m[2], point.y - h * 0.3300f - m[5]);
            } else {
                matrix.postScale(scale * hairScale, scale * hairScale, 0, 0);
                m = new float[9];
                matrix.getValues(m);
                float w = getWindowManager().getDefaultDisplay().getWidth() * m[0];
                float h = getWindowManager().getDefaultDisplay().getWidth() * 5.0f / 3.0f * m[4];
                matrix.postTranslate(point.x - w / 2 - m[2], point.y - h * 0.3700f - m[5]); // 微调
            }
            hairImage.setVisibility(View.VISIBLE);
            hairImage.setCurrentMatrix(matrix);
            // The hair grows from its centre while sliding in from one screen width to the left,
            // both over 500 ms; the set lets each animation keep its own interpolator.
            scaleAnim = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(500);
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            slideInAnim = new TranslateAnimation(- screenWidth, 0, 0, 0);
            slideInAnim.setDuration(500);
            hairAnimSet = new AnimationSet(false);
            hairAnimSet.addAnimation(scaleAnim);
            hairAnimSet.addAnimation(slideInAnim);
            hairImage.startAnimation(hairAnimSet);

        }
    }

    /** 检查是否有存储权限，发出权限请求。 */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the manifest grant suffices and saving runs at once; otherwise a
            // missing grant shows a tip dialog whose confirm button requests the permission with
            // code 1, answered in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().showPermissionTipDialog(HairstyleShowUnlockClassifyActivity.this,
                        getString(R.string.please_open_rw_premiss), new PermissionManager.Callback() {
                            @Override
                            public void onSure() {
                                ActivityCompat.requestPermissions(HairstyleShowUnlockClassifyActivity.this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
                            }
                        });
            } else {
                saveAndShare();
            }
        } else {
            saveAndShare();
        }
    }

    /** 重置发型颜色数据，之前选中的发色选中状态转移到新的数据集中。 */
    private void resetHairColorData() {
        Log.d(TAG, "resetHairColorData()");
        if (hairColors != null) {
            // "haircolor" stays true until a color unlock stores false; while it is true and the
            // user is neither VIP nor all-unlocked, the list built in initVipData, with its locked
            // items, is kept.
            boolean isFirst = prefs.getBoolean("haircolor", true);

            if (UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked() || ! isFirst) {
                // Otherwise the list is rebuilt in the same reversed order with every color
                // unlocked.
                hairColors.clear();
                for (int i = 0; i < colorIndexes.length; i++) {
                    HairstyleItem hairColor = new ColorItem(colorResources[colorIndexes.length - i - 1], true, false,
                            "");
                    hairColor.setName("");
                    hairColor.setIndex(0);
                    hairColor.setLocked(false);
                    hairColors.add(hairColor);
                }
            }

            // A new adapter replaces whatever the RecyclerView held and keeps colorPosition
            // selected; -1 skips the scroll. When hairColors is still null nothing happens.
            colorAdapter = new ColorAdapter(this, hairColors,
                    colorPosition, HairstyleType.HAIRSTYLE_COLOR);
            colorAdapter.setColorSelectListener(this);
            hairstyleList.setAdapter(colorAdapter);
            if (colorPosition != - 1) {
                hairstyleList.smoothScrollToPosition(colorPosition);
            }
        }
    }

    /** 重置发型数据，切换发型类型或重新识别。 */
    private void resetHairstyleData(int index) {
        // Both indexes go to 0 first, so the same-type branch below selects and scrolls to the
        // first item, and colorPosition points at the first color again.
        lastHairstyleIndex = 0;
        colorPosition = 0;
        Log.d(TAG, "resetHairstyleData()");
        List<HairstyleItem> hairstyles_add;
        // index is the 1-based tab: index 2 reads the key at womanPrefKeys[1] and takes styles
        // from womanRanges[1] up to womanRanges[2]; the man branch does the same with its arrays.
        if (sex == Sex.WOMAN) { // 女模式
            Log.d(TAG, "sex==woman");
            hairUnlocked = prefs.getBoolean(womanPrefKeys[index - 1], true);
            // VIP and all-unlocked users always get false, whatever was stored.
            if (UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked()) {
                hairUnlocked = false;
            }
            if (womanHairstyles != null) {
                // Same type: only the list is rebuilt and the hair on screen is kept. Different
                // type, as after a tab or sex change: the first style of the tab is also loaded
                // through changeHairstyle, which rescans.
                if (currentType == lastType) {
                    hairstyles_add = HairstyleDataSource.getWomanStyles(womanRanges[index - 1], womanRanges[index],
                            hairUnlocked);
                    hairstyleAdapter = new HairstyleAdapter(this, hairstyles_add, lastHairstyleIndex,
                            HairstyleType.HAIRSTYLE_WITH_WOMAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairstyleList.setAdapter(hairstyleAdapter);
                    hairstyleList.smoothScrollToPosition(lastHairstyleIndex);

                } else {
                    Log.d(TAG, "");
                    hairstyles_add = HairstyleDataSource.getWomanStyles(womanRanges[index - 1], womanRanges[index],
                            hairUnlocked);
                    hairstyleAdapter = new HairstyleAdapter(this, hairstyles_add, 0,
                            HairstyleType.HAIRSTYLE_WITH_WOMAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairstyleList.setAdapter(hairstyleAdapter);
                    changeHairstyle(hairstyles_add.get(0).getStyleId(), 0);
                }
            }
        } else { // 男模式
            Log.d(TAG, "");
            hairUnlocked = prefs.getBoolean(manPrefKeys[index - 1], true);
            if (UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked()) {
                hairUnlocked = false;
            }
            // A null list leaves the RecyclerView untouched.
            if (manHairstyles != null) {
                hairstyles_add = HairstyleDataSource.getManStyles(manRanges[index - 1], manRanges[index],
                        hairUnlocked);
                if (currentType == lastType) {
                    Log.d(TAG, "");
                    hairstyleAdapter = new HairstyleAdapter(this, hairstyles_add, lastHairstyleIndex,
                            HairstyleType.HAIRSTYLE_WITH_MAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairstyleList.setAdapter(hairstyleAdapter);
                    hairstyleList.smoothScrollToPosition(lastHairstyleIndex);

                } else {
                    Log.d(TAG, "");
                    hairstyleAdapter = new HairstyleAdapter(this, hairstyles_add, 0,
                            HairstyleType.HAIRSTYLE_WITH_MAN);
                    hairstyleAdapter.setHairstyleSelectListener(this);
                    hairstyleList.setAdapter(hairstyleAdapter);
                    changeHairstyle(hairstyles_add.get(0).getStyleId(), 1);
                }
            }
        }

    }

    /** 设置控件监听器。 */
    private void setListener() {
        // 重新识别
        Log.d(TAG, "setListener");
        // In show mode the rescan button gets no listener, and onClick also ignores it there.
        if (! isShowMode) {
            rescanButton.setOnClickListener(this);
        }
        // 返回
        backLayout.setOnClickListener(this);
        // 部件显示/隐藏
        toggleButton.setOnClickListener(this);
        // 保存
        saveLayout.setOnClickListener(this);
        // 控制面板显示/隐藏
        editPanelButton.setOnClickListener(this);
        // 隐藏引导
        guideLayout.setOnClickListener(this);
        // 发型标签切换
        categoryGroup.setOnCheckedChangeListener(this);
        // 发型和发色切换
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // RadioGroup group : the group in which the checked radio button has changed
            // int checkedId : the unique identifier of the newly checked radio button

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Tracker.onCheckedChanged(group, checkedId);
                Log.d(TAG, "hc.onCheckedChanged()");
                int index = group.indexOfChild(group.findViewById(checkedId)); // checkedId是切换后的按钮id
                // Hairstyle mode: returns when a hairstyle type is already showing; otherwise
                // restores the type for the current sex, rebuilds the current tab's list and shows
                // the tabs again.
                if (index == 0) {
                    reportEvent("");
                    AnalyticsHelper.getInstance().log("9");
                    if (currentType == HairstyleType.HAIRSTYLE_WITH_MAN
                            || currentType == HairstyleType.HAIRSTYLE_WITH_WOMAN) {
                        return;
                    }
                    if (sex == Sex.MAN) {
                        currentType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    } else {
                        currentType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                    }
                    resetHairstyleData(selectedPosition);
                    RadioButton categoryButton = (RadioButton) categoryGroup.getChildAt(selectedPosition - 1);
                    categoryButton.setChecked(true);
                    categoryGroup.setVisibility(View.VISIBLE);
                } else { // index==1 : 颜色
                    reportEvent("");
                    AnalyticsHelper.getInstance().log("10");
                    // Color mode: ignored if colors already show; the tabs become invisible rather
                    // than gone, so the layout keeps their space.
                    if (currentType == HairstyleType.HAIRSTYLE_COLOR) {
                        return;
                    }
                    currentType = HairstyleType.HAIRSTYLE_COLOR;
                    resetHairColorData();
                    categoryGroup.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    private void showBanner() {
        // Only for users who are neither VIP nor all-unlocked. The panels first slide up by the
        // banner height over 100 ms, and the end listener fixes margins above the banner: with a
        // 1600 px container, a 200 px control panel and a 150 px banner and tool panel, the
        // control panel top becomes 1250 and the tool panel top 1100.
        if (! (UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked())) {
            bannerLayout.setVisibility(View.VISIBLE);
            // 初始状态
            // 向上滑动
            Animation anim = new TranslateAnimation(0, 0, 0, - bannerLayout.getHeight());
            anim.setDuration(100);
            anim.setRepeatCount(0);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 设置移动完毕后的函数
                    toolPanel.clearAnimation();
                    controlPanel.clearAnimation();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = imageContainer.getHeight() - controlPanel.getHeight()
                            - bannerLayout.getHeight();
                    params.width = controlPanel.getWidth();
                    params.height = controlPanel.getHeight();
                    controlPanel.setLayoutParams(params);

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                    params.topMargin = imageContainer.getHeight() - toolPanel.getHeight()
                            - controlPanel.getHeight() - bannerLayout.getHeight();
                    params.width = toolPanel.getWidth();
                    params.height = toolPanel.getHeight();
                    toolPanel.setLayoutParams(params);
                }
            });

            if (panelShown) {
                toolPanel.startAnimation(anim);
                controlPanel.startAnimation(anim);
            }

            // The ad callbacks keep the panels in step with the banner: onClose moves them back
            // down to the container bottom as the expand button does, and onShow lifts them above
            // the loaded banner unless the user has already closed it.
            AdManager.getInstance().showBanner(this, "banner", bannerLayout, new BannerAdapter.BannerListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onClose() {
                    // 关闭广告
                    bannerClosed = true;
                    // 向下滑动
                    Animation slideDown = new TranslateAnimation(0, 0, 0, bannerLayout.getHeight());
                    slideDown.setDuration(300);
                    slideDown.setRepeatCount(0);
                    slideDown.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // 设置移动完毕后的函数
                            toolPanel.clearAnimation();
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = 0;
                            params.topMargin = imageContainer.getHeight() - controlPanel.getHeight();
                            params.width = controlPanel.getWidth();
                            params.height = controlPanel.getHeight();
                            controlPanel.setLayoutParams(params);

                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                            params.topMargin = imageContainer.getHeight() - controlPanel.getHeight()
                                    - toolPanel.getHeight();
                            params.width = toolPanel.getWidth();
                            params.height = toolPanel.getHeight();
                            toolPanel.setLayoutParams(params);
                        }
                    });

                    if (panelShown) {
                        controlPanel.startAnimation(slideDown);
                        toolPanel.startAnimation(slideDown);
                    }
                }

                @Override
                public void onShow() {
                    if (bannerClosed) {
                        return;
                    }
                    expandButton.setVisibility(View.GONE);
                    bannerArrow.setVisibility(View.GONE);

                    // 初始状态
                    // 向上滑动
                    Animation anim = new TranslateAnimation(0, 0, 0, 0);
                    anim.setDuration(100);
                    anim.setRepeatCount(0);
                    anim.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // 设置移动完毕后的函数
                            toolPanel.clearAnimation();
                            controlPanel.clearAnimation();
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = 0;
                            params.topMargin = imageContainer.getHeight() - controlPanel.getHeight()
                                    - bannerLayout.getHeight();
                            params.width = controlPanel.getWidth();
                            params.height = controlPanel.getHeight();
                            controlPanel.setLayoutParams(params);

                            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                            params.topMargin = imageContainer.getHeight() - toolPanel.getHeight()
                                    - controlPanel.getHeight() - bannerLayout.getHeight();
                            params.width = toolPanel.getWidth();
                            params.height = toolPanel.getHeight();
                            toolPanel.setLayoutParams(params);
                        }
                    });

                    if (panelShown) {
                        toolPanel.startAnimation(anim);
                        controlPanel.startAnimation(anim);
                    }
                }

                @Override
                public void onError(String adKey, String error) {
                }

                @Override
                public void onClick() {
                }
            }, "hairstyle_show");
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * returnFromVip makes onResume replay the pending tap once the user comes back as VIP; closing
     * the dialog shows the hair again that a locked tap hid.
     */
    private void showVipDialog(final String source) {
        final VipDialog vipDialog = new VipDialog(this, new VipDialog.VipDialogListener() {
            @Override
            public void onVipClick() {
                returnFromVip = true;
                VipActivity.launch(HairstyleShowUnlockClassifyActivity.this, source);
            }

            @Override
            public void onClose() {
                hairImage.setVisibility(View.VISIBLE);
            }
        });
        vipDialog.show();
    }

    private void showRewardDialog(String content, final String source) {
        // Daily video limit: the stored time defaults to now and the count to 0. A time from an
        // earlier day resets the stored count, and the dialog then shows regardless of the count
        // read before; on the same day it is refused only when the count is exactly 3, which shows
        // a toast and brings the hair back.
        long time = (long) PrefsUtil.get(this, "sp_watch_video_TIME", System.currentTimeMillis());
        int num = (int) PrefsUtil.get(this, "sp_watch_video_num", 0);// 看视频的次数
        if (! TimeUtils.isToday(time)) {
            PrefsUtil.put(this, "sp_watch_video_num", 0);
        }
        if (time == 0 || ! TimeUtils.isToday(time) || num != 3) {
            new RewardDialog(this, content, new RewardDialog.RewardDialogListener() {
                @Override
                public void onVipClick() {
                    returnFromVip = true;
                    VipActivity.launch(HairstyleShowUnlockClassifyActivity.this, source);
                }

                @Override
                public void onWatchVideoClick() {
                    // Without a network the video is not requested and startScan restores the hair
                    // hidden by the locked tap. Otherwise the result arrives in the reward
                    // listener registered in onResume.
                    if (! NetworkUtils.isConnected()) {
                        ToastUtils.showShort("请检查手机的网络设置");
                        startScan();
                        return;
                    }
                    AdManager.getInstance().showRewardVideo(HairstyleShowUnlockClassifyActivity.this);
                }

                @Override
                public void onClose() {
                    hairImage.setVisibility(View.VISIBLE);
                }
            }).show();
        } else {
            ToastUtils.showShort("今日观看次数已用完");
            hairImage.setVisibility(View.VISIBLE);
        }
    }

    private void saveAndShare() {
        Log.d(TAG, "showSaveToAlbumAlertDialog()");
        // Both views are rendered at their measured sizes and BitmapUtils.overlay combines photo
        // and hair; the result is kept in AppImageState and written out, and the saved flag
        // follows whether a Uri came back, which the back button checks.
        Bitmap hairImageBmp = createBitmapFromView(hairImage, hairImage.getMeasuredWidth(),
                hairImage.getMeasuredHeight());
        Bitmap photoBmp = createBitmapFromView(originalPhoto, originalPhoto.getMeasuredWidth(),
                originalPhoto.getMeasuredHeight());
        if (hairImageBmp != null && photoBmp != null) {
            Bitmap produceBmp = BitmapUtils.overlay(photoBmp, hairImageBmp);
            AppImageState.setResultBitmap(produceBmp);
            Uri imageUri = BitmapUtils.saveBitmap(this, produceBmp);
            AppImageState.setSaved(imageUri != null);
            // The two view snapshots are recycled once the result has been saved.
            hairImageBmp.recycle();
            photoBmp.recycle();
            if (imageUri != null) {
                Intent intent = new Intent(this, PicShareActivity.class);
                intent.putExtra("uri", imageUri.toString());
                startActivity(intent);
            } else {
                ToastUtils.showShort("图片保存失败，无法进行下一步操作，请稍后重试！");
            }
            // Re-enables the button that onClick disabled to block repeated saves.
            saveLayout.setEnabled(true);
        }
    }

    /**
     * Created by showUploadMenu on first use and kept for later calls.
     */
    PopupWindow uploadMenu;

    /** 显示分享和评分弹窗。 */
    private void showUploadMenu() {
        Log.d(TAG, "showUploadMenu()");
        // The popup is inflated once and reused. It is full screen and focusable; the window is
        // dimmed to 0.7 alpha while it shows and set back to 1 by the dismiss listener, whichever
        // button closes it.
        if (uploadMenu == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View sharePopupView = layoutInflater.inflate(R.layout.pop_upload, null);
            uploadMenu = new PopupWindow(sharePopupView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, true);
            TextView cancel = sharePopupView.findViewById(com.wm.msa.R.id.tv_cancel);
            TextView praise = sharePopupView.findViewById(R.id.tv_comment);
            ImageView close = sharePopupView.findViewById(com.wm.msa.R.id.iv_close);
            // Each button dismisses the popup first; tv_cancel then opens sharing and tv_comment
            // opens the rating flow.
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    uploadMenu.dismiss();
                    ShareHelper.share(HairstyleShowUnlockClassifyActivity.this);
                }
            });
            praise.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    uploadMenu.dismiss();
                    ScoreManager.getInstance().toScore(HairstyleShowUnlockClassifyActivity.this);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    uploadMenu.dismiss();
                }
            });
            uploadMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            uploadMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置动画效果
            uploadMenu.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);

        if (uploadMenu != null) {
            uploadMenu.showAtLocation(saveLayout, Gravity.CENTER, 0, 0);
        }
    }

    /** 设置引导。 */
    private void showGuide() {
        Log.d(TAG, "showyd()");
        CropConfigBuilder builder = new CropConfigBuilder();
        builder.setAnchor(toggleButton);
        builder.setMaxSize(150);
        builder.setMinSize(25);
        builder.setStrokeWidth(10);
        builder.setShowGrid(false);
        builder.setFixed(false);
        builder.setMode(1);
        builder.setShape(new CropShapeHelper());
        // The guide's dismiss callback is what shows the banner on a first visit, since onCreate
        // skips it until the guide flag is stored.
        builder.setOnDismissListener(new CropConfigBuilder.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (! UniversalApplication.isAllUnlocked()) {
                    showBanner();
                }
            }

            @Override
            public void onSkip() {
            }
        });
        CropController controller = builder.build();
        controller.setCheckLocation(true);
        controller.setCancelable(true);
        controller.start(this);
    }

    /** 开始生成发型的扫描动画。 */
    private void startScan() {
        Log.d(TAG, "startScan()");
        // Show mode has no scan line and places no hair on a face.
        if (scanning || isShowMode) {
            return;
        }
        // The animation is normally built by onWindowFocusChanged; if not, it is built here the
        // same way: a translation down the photo bitmap height, 600 px when there is none, 1.5 s
        // per pass, repeating until cleared.
        if (scanAnimation == null) {
            int scanHeight = 600;
            if (AppImageState.getBitmap() != null) {
                scanHeight = AppImageState.getBitmap().getHeight();
            }
            scanAnimation = new TranslateAnimation(0, 0, 0, scanHeight);
            scanAnimation.setDuration(1500);
            scanAnimation.setRepeatCount(Animation.INFINITE);
        }
        // 开始扫描动画
        scanning = true;
        hairstyleAdapter.setLoading(true);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.setAnimation(scanAnimation);
        scanLine.startAnimation(scanAnimation);
        if (hairImage != null) {
            hairImage.setVisibility(View.INVISIBLE);
        }
        // 后台识别人脸
        new Thread() {
            @Override
            public void run() {
                if (AppImageState.getBitmap() == null) {
                    // No photo to scan: the scan ends at once and the screen stays usable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            scanLine.clearAnimation();
                            scanLine.setVisibility(View.GONE);
                            scanning = false;
                            hairstyleAdapter.setLoading(false);
                        }
                    });
                    return;
                }
                final Bitmap photo = convertToRgb565(AppImageState.getBitmap());
                final FaceDetector.Face face = detectFace(photo);
                // 主线程更新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The scan state is cleared before placeHairstyle runs and any exception
                        // from it is caught, so the screen stays usable even when placement fails.
                        // The RGB_565 copy is recycled here, after detection has finished with it.
                        if (face == null) {
                            ToastUtils.showShort(getString(R.string.none_detect_face));
                        }
                        scanLine.clearAnimation();
                        scanLine.setVisibility(View.GONE);
                        scanning = false;
                        hairstyleAdapter.setLoading(false);
                        photo.recycle();
                        try {
                            placeHairstyle(face);
                        } catch (Exception e) {

                        }

                    }
                });

            }
        }.start();
    }

    /**
     * 执行发型选取操作。
     *
     * @param view
     *            被点击图片的视图
     * @param position
     *            点击位置
     * @param operationType
     *            操作类型
     */
    @Override
    public void onHairstyleSelected(View view, int position, HairstyleType operationType) {
        Log.d(TAG, "onItemClick");
        // The tap is remembered so that an unlock can replay it later.
        pendingIndex = position;
        pendingView = view;
        pendingOperationType = operationType;
        // Locked item: the hair is hidden, currentType falls back to lastType and the position is
        // kept; the reward dialog is offered only when a video has finished preloading (adLoaded),
        // otherwise the VIP dialog.
        if (((HairstyleItem) hairstyleAdapter.getItems().get(position)).isLocked()) {
            Log.d(TAG, "isLocked");
            hairImage.clearAnimation();
            hairImage.setVisibility(View.INVISIBLE);
            currentType = lastType;
            lastHairstyleIndex = position;
            if (this.adLoaded) {
                showRewardDialog("观看视频或开通VIP可解锁此类发型", "hairStyle");
            } else {
                showVipDialog("hairStyle");
            }
        } else {
            Log.d(TAG, "!isLocked");
            reportEvent("切换发型发色");
            List<HairstyleItem> hairstyles;
            if (operationType == HairstyleType.HAIRSTYLE_WITH_MAN) {
                Log.d(TAG, "opreationType==man");
                // Men: nothing happens when the tapped style is already shown. The adapter
                // position indexes the same category slice of the full list that built the
                // adapter, e.g. tab 2 covers manRanges[1] up to manRanges[2].
                if (hairstyleId != ((HairstyleItem) hairstyleAdapter.getItems().get(position)).getStyleId()) { // 当前点击的不是已选发型
                    Log.d(TAG, "");
                    hairstyles = manHairstyles.subList(manRanges[selectedPosition - 1], manRanges[selectedPosition]);
                    hairstyleId = hairstyles.get(position).getStyleId();
                    lastType = HairstyleType.HAIRSTYLE_WITH_MAN;
                    lastHairstyleIndex = position;
                    // A new style starts uncolored: the color selection goes back to the first
                    // item and the filter is cleared.
                    colorPosition = 0;
                    colorId = 0;
                    hairImage.clearColorFilter();
                    hairstyleAdapter.setSelectedPosition(position);
                    changeHairstyle(hairstyles.get(position).getStyleId(), 2);
                    AnalyticsHelper.getInstance().log("11");
                }
            } else if (operationType == HairstyleType.HAIRSTYLE_WITH_WOMAN) {
                // Women: the style is reloaded even when it is the one already shown.
                Log.d(TAG, "opreationType==woman");
                hairstyles = womanHairstyles.subList(womanRanges[selectedPosition - 1],
                        womanRanges[selectedPosition]);
                hairstyleId = hairstyles.get(position).getStyleId();
                lastType = HairstyleType.HAIRSTYLE_WITH_WOMAN;
                lastHairstyleIndex = position;
                colorPosition = 0;
                colorId = 0;
                hairImage.clearColorFilter();
                hairstyleAdapter.setSelectedPosition(position);
                changeHairstyle(hairstyles.get(position).getStyleId(), 3);
                AnalyticsHelper.getInstance().log("11");
            }
        }
    }

    /**
     * 执行发色选取操作。
     *
     * @param view
     *            被点击图片的视图
     * @param position
     *            点击位置
     * @param operationType
     *            操作类型
     */
    @Override
    public void onColorSelected(View view, int position, HairstyleType operationType) {
        pendingView = view;
        pendingIndex = position;
        pendingOperationType = operationType;
        Log.d(TAG, "onItemClick_v2()");
        // List position p maps to colorIndexes[length - 1 - p], e.g. position 2 of 12 uses index
        // 9. Tapping the color already applied only logs.
        if (colorId != colorIndexes[colorIndexes.length - 1 - position]) {
            if (position == 0) { // 第一位是无色
                colorId = colorIndexes[colorIndexes.length - 1 - position];
                colorPosition = position;
                colorAdapter.setSelectedPosition(position);
                hairImage.clearColorFilter();

            } else {
                // A locked color hides the hair, keeps the position for replay and offers the
                // reward dialog when a video is preloaded, otherwise the VIP dialog; it returns
                // before the analytics log.
                if (((HairstyleItem) colorAdapter.getItems().get(position)).isLocked()) {// 点击的颜色锁定
                    hairImage.clearAnimation();
                    hairImage.setVisibility(View.INVISIBLE);
                    colorPosition = position;
                    if (this.adLoaded) {
                        showRewardDialog("观看视频或开通VIP可解锁此类发色", "hairColor");
                    } else {
                        showVipDialog("hairColor");
                    }
                    return;
                } else {
                    applyHairColor(colorIndexes[colorIndexes.length - 1 - position]);
                    colorId = colorIndexes[colorIndexes.length - 1 - position];
                    colorPosition = position;
                    colorAdapter.setSelectedPosition(position);
                }
            }
        }
        AnalyticsHelper.getInstance().log("12");
    }

    /** 各分类在男性发型列表中的起始位置。 */
    int[] manRanges = HairstyleDataSource.MAN_OFFSETS;

    /** 各分类在女性发型列表中的起始位置。 */
    int[] womanRanges = HairstyleDataSource.WOMAN_OFFSETS;

    void initVipData() {

        Log.d(TAG, "initVipData()");
        // Builds the full style lists as primary items followed by secondary items, the order the
        // offset arrays index into; it must run after initData because the color loop reads prefs.
        manTemplates = new ArrayList<HairstyleItem>();
        manHairstyles = new ArrayList<HairstyleItem>();
        manTemplates.addAll(HairstyleDataSource.getManStylesPrimary());
        manTemplates.addAll(HairstyleDataSource.getManStylesSecondary());
        manHairstyles.addAll(manTemplates);
        womanTemplates = new ArrayList<HairstyleItem>();
        womanHairstyles = new ArrayList<HairstyleItem>();
        womanTemplates.addAll(HairstyleDataSource.getWomanStylesPrimary());
        womanTemplates.addAll(HairstyleDataSource.getWomanStylesSecondary());
        womanHairstyles.addAll(womanTemplates);

        hairColors = new ArrayList<HairstyleItem>();
        // Colors are added in reverse resource order; while "haircolor" is still true, items from
        // the eighth on (i > 6) are locked. With 12 colors, positions 7 to 11 are locked and 0 to
        // 6 are free.
        for (int i = 0; i < colorIndexes.length; i++) {
            HairstyleItem hairColor;
            if (i > 6 && prefs.getBoolean("haircolor", true)) {
                hairColor = new ColorItem(colorResources[colorIndexes.length - i - 1], true, true,
                        "");
                hairColor.setLocked(true);
            } else {
                hairColor = new ColorItem(colorResources[colorIndexes.length - i - 1], true, false, "");
            }
            hairColor.setName("");
            hairColor.setIndex(0);
            hairColors.add(hairColor);
        }
        Log.e(TAG, "22 - initVipData  -  MAN SIZE : " + manHairstyles.size() + " \n WOMAN SIZE : "
                + womanHairstyles.size());
    }

    /** 发型标签选中时，刷新发型列表。 */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Tracker.onCheckedChanged(group, checkedId);
        Log.d(TAG, "onCheckedChanged()");
        int index = group.indexOfChild(group.findViewById(checkedId)); // checkedId是切换后的按钮id
        // lastType is only ever set to a man or woman type, so HAIRSTYLE_TAP makes
        // resetHairstyleData load and scan the first style of the new tab. It receives index + 1
        // because offsets and keys use 1-based tab numbers; selectedPosition is updated
        // afterwards, which works because the reset reads only its argument.
        currentType = HairstyleType.HAIRSTYLE_TAP;
        resetHairstyleData(index + 1);
        selectedPosition = index + 1;
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        Log.d(TAG, "onClick()");
        // Every click is ignored while a scan runs.
        if (scanning) {
            return;
        }
        switch (v.getId()) {
            case R.id.save_img:
                // Sex is reported as "1" for women and "0" otherwise, along with the tab text and
                // color position. The button stays disabled until saveAndShare or a permission
                // denial re-enables it.
                String sexEvent = sex == Sex.WOMAN ? "1" : "0";
                AnalyticsHelper.getInstance().onEvent(this, "hair_save", "save_male", sexEvent, "",
                        getSelectedTabText(), "save_color", getColorPositionText());
                // 保存和分享
                saveLayout.setEnabled(false);
                reportEvent("");
                AnalyticsHelper.getInstance().log("8");
                checkStoragePermission();
                break;
            case R.id.nav_back:
                // Back leaves at once only when the current result was saved; otherwise the save
                // dialog is shown.
                if (AppImageState.isSaved()) {
                    reportEvent("返回调整界面");
                    finish();
                } else {
                    SaveDialogHelper.showSaveDialog(this);
                }
                break;
            case R.id.scan_or_mask:
                if (isShowMode) {
                    return;
                }
                reportEvent("重新人脸识别");
                // 重新识别
                startScan();
                break;
            // The guide overlay opens WxEntryUtil, then hides itself and stores "wx_enter2" so it
            // is not shown again.
            case R.id.fl_wx:
                WxEntryUtil.open();
                guideLayout.clearAnimation();
                guideLayout.setVisibility(View.GONE);
                getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("wx_enter2", true).apply();
                break;
            case R.id.btn_huanyuan:
                reportEvent("");
                // Toggles the hair between visible and invisible, disabling the view while it is
                // hidden; a GONE hair view is left as it is.
                if (hairImage.getVisibility() == View.VISIBLE) {
                    hairImage.setEnabled(false);
                    hairImage.setVisibility(View.INVISIBLE);
                } else if (hairImage.getVisibility() == View.INVISIBLE) {
                    hairImage.setEnabled(true);
                    hairImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tools_control:
                reportEvent("开启/隐藏编辑栏");
                // The first tap, with panelAnimated still true, attaches the animation to each
                // panel before starting it; later taps only start it. The end listeners built in
                // onWindowFocusChanged set the final margins.
                if (panelShown) {
                    if (panelAnimated) {
                        editPanelButton.setImageResource(R.drawable.ic_up);
                        controlPanel.setAnimation(panelHideAnim);
                        toolPanel.setAnimation(panelHideAnim);
                        bottomPanel.setAnimation(panelHideAnim);
                        toolPanel.startAnimation(panelHideAnim);
                        bottomPanel.startAnimation(panelHideAnim);
                        controlPanel.startAnimation(panelHideAnim);
                        panelShown = false;
                        panelAnimated = false;
                    } else {
                        editPanelButton.setImageResource(R.drawable.ic_up);
                        panelShown = false;
                        toolPanel.startAnimation(panelHideAnim);
                        controlPanel.startAnimation(panelHideAnim);
                        bottomPanel.startAnimation(panelHideAnim);
                    }
                } else {
                    if (panelAnimated) {
                        editPanelButton.setImageResource(R.drawable.ic_down);
                        controlPanel.setAnimation(panelShowAnim);
                        controlPanel.startAnimation(panelHideAnim);
                        toolPanel.setAnimation(panelShowAnim);
                        bottomPanel.setAnimation(panelShowAnim);
                        toolPanel.startAnimation(panelShowAnim);
                        bottomPanel.startAnimation(panelShowAnim);
                        panelShown = true;
                        panelAnimated = false;
                    } else {
                        editPanelButton.setImageResource(R.drawable.ic_down);
                        panelShown = true;
                        toolPanel.startAnimation(panelShowAnim);
                        controlPanel.startAnimation(panelShowAnim);
                        bottomPanel.startAnimation(panelShowAnim);
                    }
                }
                break;
            default:
                break;
        }
    }

    /** 界面入口。 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hairstyle_show);
        // Order matters: initData sets prefs, sex and the tab; initVipData fills the lists that
        // initView reads; setListener comes last so the radio buttons checked in initView fire no
        // listeners.
        initData();
        initVipData();
        initView();
        setListener();
        final SharedPreferences sp = getSharedPreferences("help", MODE_PRIVATE);
        if (! UniversalApplication.isAllUnlocked()) {
            // The banner shows now only if the guide has already been seen; on a first visit it
            // waits for the guide's dismiss callback.
            if (sp.getBoolean("firstguide_type1", false)) {
                showBanner();
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /** 释放资源，并清除静态变量保存的位图。 */
    @Override
    protected void onDestroy() {
        Log.d("tt","onDestroy()");
        super.onDestroy();
        AdManager.getInstance().destroyBanner();
        AdManager.getInstance().destroyRewardVideo();
        // The shared photo is recycled and cleared and the saved flag reset, so nothing from this
        // screen stays in AppImageState.
        if (AppImageState.getBitmap() != null && ! AppImageState.getBitmap().isRecycled()) {
            AppImageState.getBitmap().recycle();
            AppImageState.setBitmap(null); // 释放BitmapHolder里面的内存

            AppImageState.setSaved(false);
            System.gc();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                saveAndShare();
            } else {
                //用户拒绝授权
                ToastUtils2.showToast(this, R.string.please_open_album_premiss);
                saveLayout.setEnabled(true);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("tt","onResume()");
        if (needMenu) {
            showUploadMenu();
            needMenu = false;
        }
        // Java binds && before ||, so this runs when the user came back from the VIP screen as
        // VIP, or on any resume once everything is unlocked. It rebuilds the tab, replays the
        // pending tap and clicks the expand button to drop the banner and lower the panels.
        if (returnFromVip && UserManager.getInstance().isVip() || UniversalApplication.isAllUnlocked()) {
            resetHairstyleData(selectedPosition);
            onHairstyleSelected(pendingView, pendingIndex, pendingOperationType);
            expandButton.performClick();
            returnFromVip = false;
        }
        // When pendingUnlock is set, the pending item is unlocked as after a rewarded video: for
        // colors the "haircolor" flag is cleared, otherwise the current tab's key, and the list is
        // rebuilt before the tap is replayed.
        if (pendingUnlock) {
            if (currentType == HairstyleType.HAIRSTYLE_COLOR) {
                prefs.edit().putBoolean("haircolor", false).apply();
                resetHairColorData();
                onColorSelected(pendingView, pendingIndex, pendingOperationType);
                startScan();
            } else {
                hairUnlocked = false;
                if (sex == Sex.WOMAN) {
                    prefs.edit().putBoolean(womanPrefKeys[selectedPosition - 1], false).apply();
                } else {
                    prefs.edit().putBoolean(manPrefKeys[selectedPosition - 1], false).apply();
                }
                resetHairstyleData(selectedPosition);
                onHairstyleSelected(pendingView, pendingIndex, pendingOperationType);
            }
            pendingUnlock = false;
        }
        guideLayout.setVisibility(View.GONE);

        // A reward video is preloaded on every resume; adLoaded stays false until it loads, and it
        // decides whether a locked tap offers the reward dialog or the VIP dialog.
        adLoaded = false;
        AdManager.getInstance().preloadRewardVideo(this, "reward", new RewardVideoAdapter.RewardVideoListener() {
            @Override
            public void onLoaded() {
                adLoaded = true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onReward() {
                rewardEarned = true;
            }

            @Override
            public void onClose() {
                // A completed video records the time and increments the daily count that
                // showRewardDialog checks, then unlocks the pending color or tab and replays the
                // tap. Closing early restarts the scan to bring back the hair hidden for the
                // dialog.
                if (rewardEarned) {
                    rewardEarned = false;
                    ToastUtils.showShort("观看完成！解锁成功");
                    PrefsUtil.put(HairstyleShowUnlockClassifyActivity.this,
                            "sp_watch_video_TIME", System.currentTimeMillis());
                    int watch_num = (int) PrefsUtil.get(HairstyleShowUnlockClassifyActivity.this,
                            "sp_watch_video_num", 0);
                    PrefsUtil.put(HairstyleShowUnlockClassifyActivity.this,
                            "sp_watch_video_num", watch_num + 1);
                    if (currentType == HairstyleType.HAIRSTYLE_COLOR) {
                        prefs.edit().putBoolean("haircolor", false).apply();
                        resetHairColorData();
                        onColorSelected(pendingView, pendingIndex, pendingOperationType);
                        startScan();
                    } else {// 观看视频成功
                        hairUnlocked = false;
                        if (sex == Sex.WOMAN) {
                            prefs.edit().putBoolean(womanPrefKeys[selectedPosition - 1], false).apply();
                        } else {
                            prefs.edit().putBoolean(manPrefKeys[selectedPosition - 1], false).apply();
                        }
                        resetHairstyleData(selectedPosition);
                        onHairstyleSelected(pendingView, pendingIndex, pendingOperationType);
                    }
                } else {
                    startScan();
                    ToastUtils.showShort("视频观看未完成！");
                }
            }


            @Override
            public void onError(String adId, String error) {
                adLoaded = false;
            }

            @Override
            public void onClick() {
            }
        }, "hairstyle_show");
    }

    private FrameLayout overlayLayout;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d(TAG, "onWindowFocusChanged");
        // On the first focus the panels have been laid out, so their heights are known and the
        // panel animations can be built from them.
        if (firstFocus) {
            slideUpAnim = new TranslateAnimation(0, 0, UniversalApplication.getInstance().getDisplayMetrics().heightPixels,
                    0);
            slideUpAnim.setDuration(500);
            slideDownAnim = new TranslateAnimation(0, 0, 0,
                    UniversalApplication.getInstance().getDisplayMetrics().heightPixels);
            slideDownAnim.setDuration(500);
            int[] location = new int[2];
            controlPanel.getLocationInWindow(location);
            int panelLeft = controlPanel.getLeft();
            // Hiding moves the panels down by the control panel height over 300 ms; its end
            // listener puts the control panel's top at the container height, below the visible
            // area, the tool panel at the right edge above the banner, and the bottom panel flush
            // with the container bottom.
            panelHideAnim = new TranslateAnimation(panelLeft, panelLeft, 0, controlPanel.getHeight());
            panelHideAnim.setDuration(300);
            panelHideAnim.setRepeatCount(0);
            panelHideAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 设置移动完毕后的函数
                    toolPanel.clearAnimation();
                    bottomPanel.clearAnimation();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = imageContainer.getHeight();
                    params.width = controlPanel.getWidth();
                    params.height = controlPanel.getHeight();
                    controlPanel.setLayoutParams(params);

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                    params.topMargin = imageContainer.getHeight() - toolPanel.getHeight()
                            - (bannerClosed ? 0 : bannerLayout.getHeight());
                    params.width = toolPanel.getWidth();
                    params.height = toolPanel.getHeight();
                    toolPanel.setLayoutParams(params);

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = imageContainer.getHeight() - bottomPanel.getHeight();
                    params.width = bottomPanel.getWidth();
                    params.height = bottomPanel.getHeight();
                    bottomPanel.setLayoutParams(params);
                }
            });
            // Showing moves them up by the same height; its end listener stacks the panels above
            // the banner, or above the bottom edge once the banner is closed. With a 1600 px
            // container, 200 px control panel, 150 px tool panel and banner, and a 300 px bottom
            // panel: control top 1250, tool top 1100, bottom panel top 1100.
            panelShowAnim = new TranslateAnimation(panelLeft, panelLeft, 0, -controlPanel.getHeight());
            panelShowAnim.setDuration(300);
            panelShowAnim.setRepeatCount(0);
            panelShowAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 设置移动完毕后的函数
                    toolPanel.clearAnimation();
                    bottomPanel.clearAnimation();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = imageContainer.getHeight() - controlPanel.getHeight()
                            - (bannerClosed ? 0 : bannerLayout.getHeight());
                    params.width = controlPanel.getWidth();
                    params.height = controlPanel.getHeight();
                    controlPanel.setLayoutParams(params);

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = imageContainer.getWidth() - toolPanel.getWidth();
                    params.topMargin = imageContainer.getHeight() - toolPanel.getHeight()
                            - controlPanel.getHeight() - (bannerClosed ? 0 : bannerLayout.getHeight());
                    params.width = toolPanel.getWidth();
                    params.height = toolPanel.getHeight();
                    toolPanel.setLayoutParams(params);

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = imageContainer.getHeight() - bottomPanel.getHeight()
                            - controlPanel.getHeight();
                    params.width = bottomPanel.getWidth();
                    params.height = bottomPanel.getHeight();
                    bottomPanel.setLayoutParams(params);
                }
            });
        }
        // Show mode places no hair on a face, so the first scan is skipped and firstFocus is
        // simply cleared.
        if (isShowMode) {
            firstFocus = false;
            return;
        }
        // 生成发型
        if (firstFocus) {
            int scanHeight = 600;
            if (AppImageState.getBitmap() != null) {
                scanHeight = AppImageState.getBitmap().getHeight();
            }
            scanAnimation = new TranslateAnimation(0, 0, 0, scanHeight);
            scanAnimation.setDuration(1500);
            scanAnimation.setRepeatCount(Animation.INFINITE);
            firstFocus = false;
            startScan();
        }
    }

    private void initPlaceholder() {
    }
}
