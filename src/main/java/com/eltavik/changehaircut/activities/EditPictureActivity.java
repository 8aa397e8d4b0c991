/*
 * Lets the user adjust a portrait photo's skin whitening and smoothing before moving on to
 * hairstyle design. The photo comes from an intent uri, a file path, or a built-in model image
 * chosen by sex, and it can later be replaced from the gallery or the camera. Each load is shown
 * through Glide, its bitmap is handed to the native MagicJni processor, and an unmodified copy is
 * kept in sourceBitmap. Releasing the seek bar stores a level and calls beautifyImage, which feeds
 * currentBitmap to MagicJni on the UI thread, sets the levels on a background thread, and then
 * posts refreshPreview back to show tempBitmap. The SkinListener callbacks replace tempBitmap with
 * each finished result and feed it back into MagicJni, and the Next button copies what the photo
 * view draws into AppImageState before starting HairstyleShowActivity.
 */
package com.eltavik.changehaircut.activities;

import base.BaseActivity;

import app.util.BackgroundExecutor;
import app.util.DimenUtils;
import app.util.ToastUtils2;

import log.AppLog;
import media.UriUtils;
import model.Sex;
import model.SkinType;
import state.AppImageState;
import storage.TempFileUtils;
import widget.TitleBar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eltavik.changehaircut.R;
import com.eltavik.changehaircut.views.CustomImageView;
import com.eltavik.magicimage.utils.MagicJni;

import java.io.File;

public class EditPictureActivity extends BaseActivity implements View.OnClickListener, MagicJni.SkinListener {
   /**
    * Bitmap last handed to MagicJni by a load or by beautifyImage. The restore button points it
    * back at sourceBitmap, and refreshPreview may replace it with MagicJni's result.
    */
   private Bitmap currentBitmap;
   /**
    * Preview bitmap. It starts as a copy of the loaded image, and each result taken in
    * onSkinSmoothEnd or onWhiteSkinEnd then replaces it. refreshPreview shows it whenever it is
    * usable.
    */
   private Bitmap tempBitmap;
   /**
    * Unmodified ARGB_8888 copy of the loaded image. The restore button uses it, and it is the
    * fallback whenever the working or preview bitmap is null or recycled.
    */
   private Bitmap sourceBitmap;
   /**
    * Levels are seek bar progress divided by 10. onCreate starts them at 3.0 for smoothing and 2.0
    * for whitening, and the restore button sets both to 0.
    */
   private float smoothSkinLevel;
   private float whiteSkinLevel;
   CustomImageView photoView;
   private LinearLayout beautifyTools;
   private LinearLayout showTools;
   private FrameLayout seekTools;
   private FrameLayout externalLayout;
   private ImageButton toolsControl;
   /**
    * True means the tool panels are raised. A tools_control click flips it and chooses the show or
    * hide animation.
    */
   private boolean toolsExpanded = true;
   private TranslateAnimation toolsShowAnimation;
   private TranslateAnimation toolsHideAnimation;
   private SeekBar beautifySeekBar;
   /**
    * Last progress reported by the seek bar, read when a touch ends. It stays at 10 until the bar
    * first reports a change.
    */
   private int beautifyProgress = 10;
   private ImageButton whiteSkinButton;
   private ImageButton smoothSkinButton;
   Button nextButton;
   private boolean showGuide;
   private SharedPreferences prefs;
   /**
    * Set to this in onCreate. refreshPreview uses it to skip Glide loads once the activity is
    * finishing.
    */
   Activity selfActivity;
   /**
    * Chooses which level the seek bar drives. onCreate starts with WHITE_SKIN, and the smooth_skin
    * and white_skin buttons switch it.
    */
   private SkinType skinType;
   private ImageButton scanOrMaskButton;
   private ImageButton showDemoButton;
   private LinearLayout backLayout;
   private FrameLayout demoLayout;
   private ImageView maskImage;
   private ImageView albumImage;
   private Button cancelDemoButton;
   private ActivityResultLauncher<Intent> pickImageLauncher;
   /**
    * True while the mask image is visible. It is sent to HairstyleShowActivity as isShow, and
    * while it is false the photo view's matrix is saved as well.
    */
   private boolean maskShown;
   private TextView funcText;
   private LinearLayout navBackLayout;
   /**
    * Starts as the ImageUri extra. openCamera replaces it with the uri of the capture file, which
    * onActivityResult then loads.
    */
   Uri imageUri;
   /**
    * Gates beautifyImage so only one run is in flight. It is set on the UI thread in beautifyImage
    * and cleared in refreshPreview, which the background step posts back, or when the run fails to
    * start. Volatile because it is read while the background work runs.
    */
   private volatile boolean processing = false;
   private MagicJni magicJni;
   private TitleBar titleBar;

   private void handlePickResult(ActivityResult result) {
      // A cancelled pick or missing data does nothing.
      if (result.getResultCode() == RESULT_OK) {
         Intent intent = result.getData();
         if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
               // The view stays disabled until the new image arrives. loadImagePath's success
               // callback, or its null-path branch, enables it again.
               this.photoView.setEnabled(false);
               AppLog.info("[首页]选择照片回调地址：" + uri);
               String path = UriUtils.getPathFromUri(this, uri, TempFileUtils.createTempFile(this, null, "select"));
               this.loadImagePath(path);
            }
         }
      }

   }

   /**
    * The chosen image comes back through pickImageLauncher to handlePickResult, not to
    * onActivityResult.
    */
   private void openGallery() {
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      this.pickImageLauncher.launch(intent);
   }

   /**
    * Creates an empty jpg in the external cache dir, named by the current time in milliseconds
    * followed by output_image, and asks a camera app to write the photo into it. A file error is
    * only printed, and the uri is still built. The result returns to onActivityResult with request
    * code 1.
    */
   private void openCamera() {
      File file = new File(this.getExternalCacheDir(), System.currentTimeMillis() + "output_image" +  ".jpg");
      try {
         if (file.exists()) {
            file.delete();
         }
         file.createNewFile();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // getUriForFile needs a provider declared with this authority, which is the package name
      // plus .fileprovider.
      imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      startActivityForResult(intent, 1);
   }

   /**
    * When permission is missing, request code 1 sends the answer to onRequestPermissionsResult,
    * which opens the camera if it is granted. When permission is already held, the event is
    * tracked and the camera opens at once.
    */
   private void checkCameraPermission() {
      if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
      } else {
         this.trackEvent("打开相机");
         this.openCamera();
      }
   }

   /**
    * A call made while processing is set returns at once. Its level is already stored in the
    * field, so the next seek bar release includes it. MagicJni is reset, prepared, given
    * currentBitmap and started here on the UI thread, and applySkinEffect then sets the two levels
    * off it. The loading indicator started here is stopped in refreshPreview.
    */
   private void beautifyImage(float smoothLevel, float whiteLevel) {
      AppLog.info("[图片调整]美化图片..." + this.processing);

      try {
         if (this.processing) {
            return;
         }

         this.processing = true;
         this.magicJni.reset();
         this.magicJni.prepare();
         // Before any image has loaded, sourceBitmap is null and this copy throws. The catch below
         // then clears processing, so later releases can still run.
         if (this.currentBitmap == null || this.currentBitmap.isRecycled()) {
            AppLog.error("美化图片...当前currentBitmap被回收了...");
            this.currentBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
         }

         if (this.sourceBitmap == null || this.sourceBitmap.isRecycled()) {
            AppLog.error("sourceBitmap Recycled");
         }

         this.magicJni.setBitmap(this.currentBitmap, false);
         this.magicJni.process();
         this.titleBar.startLoading();
         // The background task only sets the levels. applySkinEffect then posts refreshPreview to
         // the UI thread.
         BackgroundExecutor.execute(() -> {
            this.applySkinEffect(smoothLevel, whiteLevel);
         });
      } catch (Exception e) {
         AppLog.error("[图片调整]美化图片异常！！", e);
         this.processing = false;
      }

   }

   /**
    * Reads selectPosition and SexId from the intent that opened this screen, and both default to
    * -1. SexId 0 sends Sex.WOMAN, 1 sends Sex.MAN, and any other value sends no Sex extra.
    */
   private void goToHairstyleActivity() {
      Intent intent = this.getIntent();
      int selectPosition = intent.getIntExtra("selectPosition", -1);
      int sexId = intent.getIntExtra("SexId", -1);
      AppLog.info("[APP]跳转到发型设计页面，selectPosition=" + selectPosition + " sexId=" + sexId);
      Intent hairstyleIntent = new Intent(this, HairstyleShowActivity.class);
      if (sexId == 0) {
         hairstyleIntent.putExtra("Sex", Sex.WOMAN);
      } else if (sexId == 1) {
         hairstyleIntent.putExtra("Sex", Sex.MAN);
      }

      hairstyleIntent.putExtra("isShow", this.maskShown);
      hairstyleIntent.putExtra("selectPosition", selectPosition);
      // The drawing cache is copied into a new bitmap before the cache is switched off again, so
      // AppImageState keeps the photo view's current rendering. onDestroy recycles that bitmap.
      this.photoView.setDrawingCacheEnabled(true);
      AppImageState.setBitmap(Bitmap.createBitmap(this.photoView.getDrawingCache()));
      this.photoView.setDrawingCacheEnabled(false);
      // The view matrix is handed over only when the mask is hidden. onResume clears it when this
      // screen is shown again.
      if (!this.maskShown) {
         AppImageState.setMatrix(this.photoView.getRecordMatrix());
      }

      this.startActivity(hairstyleIntent);
   }

   /**
    * Glide loads the uri as a Drawable with disk caching off, and the success callback casts it to
    * BitmapDrawable to take its bitmap. The photo view is then enabled, and MagicJni is reset,
    * prepared, given currentBitmap and started. A null uri only shows a toast.
    */
   private void loadImageUri(Uri uri) {
      if (uri != null) {
         RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
         Glide.with(this)
                  .load(uri)
                  .apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
               return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
               EditPictureActivity.this.photoView.setEnabled(true);
               BitmapDrawable bitmapDrawable = (BitmapDrawable)resource;
               EditPictureActivity.this.currentBitmap = bitmapDrawable.getBitmap();
               // sourceBitmap and tempBitmap are separate mutable ARGB_8888 copies, out of Glide's
               // hands.
               EditPictureActivity.this.sourceBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.tempBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.magicJni.reset();
               EditPictureActivity.this.magicJni.prepare();
               // If the Glide bitmap is unusable, MagicJni gets a fresh copy of sourceBitmap
               // instead.
               if (EditPictureActivity.this.currentBitmap == null || EditPictureActivity.this.currentBitmap.isRecycled()) {
                  AppLog.error("displayImage currentBitmap Recycled %s");
                  EditPictureActivity.this.currentBitmap = EditPictureActivity.this.sourceBitmap.copy(Config.ARGB_8888, true);
               }

               EditPictureActivity.this.magicJni.setBitmap(EditPictureActivity.this.currentBitmap, false);
               EditPictureActivity.this.magicJni.process();
               // Returning false lets Glide still put the image into photoView.
               return false;
            }

         }).into(this.photoView);
      } else {
         ToastUtils2.showToast(this, R.string.get_picture_failed);
      }

   }

   /**
    * Follows the same flow as loadImageUri, but Glide decodes the path straight to a Bitmap, so no
    * cast is needed. A failed load is logged here.
    */
   private void loadImagePath(String path) {
      if (path != null) {
         RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
         Glide.with(this).asBitmap().load(path).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
               AppLog.error("[图片调整]加载图片失败!!", e);
               return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
               EditPictureActivity.this.photoView.setEnabled(true);
               EditPictureActivity.this.currentBitmap = resource;
               EditPictureActivity.this.sourceBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.tempBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.magicJni.reset();
               EditPictureActivity.this.magicJni.prepare();
               if (EditPictureActivity.this.currentBitmap == null || EditPictureActivity.this.currentBitmap.isRecycled()) {
                  AppLog.error("displayImage2 currentBitmap Recycled");
                  EditPictureActivity.this.currentBitmap = EditPictureActivity.this.sourceBitmap.copy(Config.ARGB_8888, true);
               }

               EditPictureActivity.this.magicJni.setBitmap(EditPictureActivity.this.currentBitmap, false);
               EditPictureActivity.this.magicJni.process();
               return false;
            }
         }).into(this.photoView);
      } else {
         ToastUtils2.showToast(this, R.string.get_picture_failed);
         // The earlier photo, if any, is still shown and can be moved again.
         this.photoView.setEnabled(this.sourceBitmap != null);
      }
   }

   private void initAll() {
      // Registration comes first because registerForActivityResult must be called before the
      // activity is started, and onCreate is where this runs.
      this.registerPickerLauncher();
      this.setupViews();
   }

   private void registerPickerLauncher() {
         this.pickImageLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            this.handlePickResult(result);
         });
   }

   /**
    * Binds the views and click listeners, creates MagicJni, and builds the two tool-panel
    * animations and the title bar. onCreate calls it before touching photoView, which is found
    * here.
    */
   private void setupViews() {
      this.nextButton = this.findViewById(R.id.next);
      this.nextButton.setOnClickListener(this);
      this.scanOrMaskButton = this.findViewById(R.id.scan_or_mask);
      this.showDemoButton = this.findViewById(R.id.show_demo);
      this.backLayout = this.findViewById(R.id.back_layout);
      this.demoLayout = this.findViewById(R.id.demo_layout);
      this.maskImage = this.findViewById(R.id.img_mb);
      this.albumImage = this.findViewById(R.id.img_album);
      this.cancelDemoButton = this.findViewById(R.id.cancel_demo);
      this.navBackLayout = this.findViewById(R.id.nav_back);
      this.photoView = this.findViewById(R.id.photo_view);
      this.beautifyTools = this.findViewById(R.id.beautify_tools);
      this.showTools = this.findViewById(R.id.show_tools);
      this.seekTools = this.findViewById(R.id.seek_tools);
      this.externalLayout = this.findViewById(R.id.external_layout);
      this.toolsControl = this.findViewById(R.id.tools_control);
      this.beautifySeekBar = this.findViewById(R.id.beautify_seek_bar);
      this.whiteSkinButton = this.findViewById(R.id.white_skin);
      this.smoothSkinButton = this.findViewById(R.id.smooth_skin);
      this.funcText = this.findViewById(R.id.func_text);
      // onProgressChanged only records progress. That includes changes made in code, such as the
      // restore button's setProgress(0), which therefore starts no processing.
      this.beautifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            EditPictureActivity.this.beautifyProgress = progress;
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
            if (EditPictureActivity.this.skinType == SkinType.WHITE_SKIN) {
               // Both levels are progress / 10. For example, progress 30 gives whiteSkinLevel or
               // smoothSkinLevel 3.0. Processing runs only on release, not on every move.
               EditPictureActivity.this.whiteSkinLevel = EditPictureActivity.this.beautifyProgress / 10.0F;
               EditPictureActivity.this.beautifyImage(EditPictureActivity.this.smoothSkinLevel, EditPictureActivity.this.whiteSkinLevel);
            } else if (EditPictureActivity.this.skinType == SkinType.SMOOTH_SKIN) {
               EditPictureActivity.this.smoothSkinLevel = EditPictureActivity.this.beautifyProgress / 10.0F;
               EditPictureActivity.this.beautifyImage(EditPictureActivity.this.smoothSkinLevel, EditPictureActivity.this.whiteSkinLevel);
            }

         }
      });
      // MagicJni is created here, so beautifyImage, the load callbacks and the release in
      // onDestroy all depend on setupViews having run.
      this.magicJni = MagicJni.create();
      // The show animation slides the four views up 50 dp over 300 ms. A TranslateAnimation only
      // moves the drawing, so when it ends the animations are cleared and bottom margins are set
      // to the raised layout: 50 dp for both tool rows, 0 for the seek row and 80 dp for Next.
      this.toolsShowAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, -50));
      this.toolsShowAnimation.setDuration(300L);
      this.toolsShowAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            EditPictureActivity.this.beautifyTools.clearAnimation();
            EditPictureActivity.this.showTools.clearAnimation();
            EditPictureActivity.this.seekTools.clearAnimation();
            EditPictureActivity.this.nextButton.clearAnimation();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.beautifyTools.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 50);
            EditPictureActivity.this.beautifyTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.showTools.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 50);
            EditPictureActivity.this.showTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.seekTools.getLayoutParams();
            layoutParams.bottomMargin = 0;
            EditPictureActivity.this.seekTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.nextButton.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 80);
            EditPictureActivity.this.nextButton.setLayoutParams(layoutParams);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      // The hide animation slides them down 50 dp. At its end the margins become 0, 0, -50 dp and
      // 30 dp, which puts each view 50 dp lower than when raised.
      this.toolsHideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 50));
      this.toolsHideAnimation.setDuration(300L);
      this.toolsHideAnimation.setAnimationListener(new Animation.AnimationListener() {
         @Override
         public void onAnimationEnd(Animation animation) {
            EditPictureActivity.this.beautifyTools.clearAnimation();
            EditPictureActivity.this.showTools.clearAnimation();
            EditPictureActivity.this.seekTools.clearAnimation();
            EditPictureActivity.this.nextButton.clearAnimation();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.beautifyTools.getLayoutParams();
            layoutParams.bottomMargin = 0;
            EditPictureActivity.this.beautifyTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.showTools.getLayoutParams();
            layoutParams.bottomMargin = 0;
            EditPictureActivity.this.showTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.seekTools.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, -50);
            EditPictureActivity.this.seekTools.setLayoutParams(layoutParams);
            layoutParams = (FrameLayout.LayoutParams)EditPictureActivity.this.nextButton.getLayoutParams();
            layoutParams.bottomMargin = DimenUtils.toPixels(TypedValue.COMPLEX_UNIT_DIP, 30);
            EditPictureActivity.this.nextButton.setLayoutParams(layoutParams);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {
         }

         @Override
         public void onAnimationStart(Animation animation) {
         }
      });
      this.titleBar = new TitleBar(this);
      this.titleBar.setTitle(this.getResources().getString(R.string.beautify));
      this.titleBar.setTitleColor(Color.parseColor("#ffffff"))
      .setBackgroundColor(Color.parseColor("#fa74b1"))
      .setBackIconColor(Color.parseColor("#ffffff"));
      this.titleBar.setHeight(DimenUtils.dpToPx(this, 88.0F));
      this.whiteSkinButton.setOnClickListener(this);
      this.smoothSkinButton.setOnClickListener(this);
      this.toolsControl.setOnClickListener(this);
      this.findViewById(R.id.btn_huanyuan).setOnClickListener(this);
      // This activity receives MagicJni's onSkinSmoothEnd and onWhiteSkinEnd callbacks.
      this.magicJni.setSkinListener(this);
      this.showDemoButton.setOnClickListener(this);
      this.scanOrMaskButton.setOnClickListener(this);
      this.albumImage.setOnClickListener(this);
      this.cancelDemoButton.setOnClickListener(this);
      this.navBackLayout.setOnClickListener(this);
      // The mask starts hidden, so the first scan_or_mask click shows it.
      this.maskShown = false;
      // INVISIBLE keeps the mask's layout space.
      this.maskImage.setVisibility(View.INVISIBLE);
   }

   /**
    * Runs on the UI thread and is posted only by applySkinEffect. Clearing processing first lets
    * the next release start a new run. tempBitmap is shown when it is usable; only when it is null
    * or recycled is MagicJni's result taken into currentBitmap and shown instead. Loads are
    * skipped once the activity is finishing, but the loading indicator stops either way.
    */
   private void refreshPreview() {
      this.processing = false;
      if (this.tempBitmap != null && !this.tempBitmap.isRecycled()) {
         if (this.selfActivity != null && !this.selfActivity.isFinishing()) {
            Glide.with(this.selfActivity).load(this.tempBitmap).listener(new EditPictureLoadListener(this)).into(this.photoView);
         }
      } else {
         this.currentBitmap = this.magicJni.getResult();
         if (this.currentBitmap != null && !this.currentBitmap.isRecycled() && this.selfActivity != null && !this.selfActivity.isFinishing()) {
            Glide.with(this.selfActivity).load(this.currentBitmap).listener(new EditPictureReadyListener(this)).into(this.photoView);
         }
      }

      this.titleBar.stopLoading();
   }

   // Levels below 1 are applied as 1.
   private void applySkinEffect(float smoothLevel, float whiteLevel) {
      // Runs on the BackgroundExecutor thread started by beautifyImage. For example, a white level
      // of 0.5 from progress 5, or 0 after a restore, is sent as 1.0, while 2.0 is sent unchanged.
      if (!(smoothLevel < 1.0F)) {
         this.magicJni.setSmoothLevel(smoothLevel);
      } else {
         this.magicJni.setSmoothLevel(1.0F);
      }

      if (!(whiteLevel < 1.0F)) {
         this.magicJni.setWhiteLevel(whiteLevel);
      } else {
         this.magicJni.setWhiteLevel(1.0F);
      }

      // The preview must be updated on the UI thread, so refreshPreview is posted there.
      this.runOnUiThread(() -> {
         this.refreshPreview();
      });
   }

   /**
    * Takes MagicJni's finished result as the new preview bitmap, then resets MagicJni and feeds
    * that result back in for another pass, so each finished step becomes the input of the next. An
    * unusable result is replaced by a fresh copy of sourceBitmap.
    */
   @Override
   public void onSkinSmoothEnd() {
      this.tempBitmap = this.magicJni.getResult();
      this.magicJni.reset();
      this.magicJni.prepare();
      if (this.tempBitmap == null || this.tempBitmap.isRecycled()) {
         AppLog.error("onSkinSmoothEnd tempBitmap Recycled");
         this.tempBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
      }

      this.magicJni.setBitmap(this.tempBitmap, false);
      this.magicJni.process();
   }

   /**
    * Repeats the steps of onSkinSmoothEnd when a whitening pass finishes.
    */
   @Override
   public void onWhiteSkinEnd() {
      this.tempBitmap = this.magicJni.getResult();
      this.magicJni.reset();
      this.magicJni.prepare();
      if (this.tempBitmap == null || this.tempBitmap.isRecycled()) {
         AppLog.error("onSkinSmoothEnd tempBitmap Recycled");
         this.tempBitmap = this.sourceBitmap.copy(Config.ARGB_8888, true);
      }

      this.magicJni.setBitmap(this.tempBitmap, false);
      this.magicJni.process();
   }

   /**
    * Handles only the camera capture, request code 1, and only when it succeeded and imageUri is
    * set. The capture file's uri is then loaded like any other uri.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (1 == requestCode && RESULT_OK == resultCode && this.imageUri != null) {
         this.loadImageUri(this.imageUri);
      }

   }

   /**
    * Every click target registered in setupViews arrives here and is told apart by view id.
    */
   @Override
   public void onClick(View view) {
      int id = view.getId();
      if (id == R.id.scan_or_mask) {
         this.trackEvent("开启/关闭蒙版");
         if (!this.maskShown) {
            // The button icon swaps with the mask's state, and maskShown then decides what
            // goToHairstyleActivity hands on.
            this.scanOrMaskButton.setImageResource(R.drawable.ic_no_frame);
            this.maskImage.setVisibility(View.VISIBLE);
            this.maskShown = true;
         } else {
            this.scanOrMaskButton.setImageResource(R.drawable.ic_frame);
            this.maskImage.setVisibility(View.INVISIBLE);
            this.maskShown = false;
         }
      } else if (id == R.id.show_demo) {
         this.trackEvent("demo展示");
         // Opening the demo hides the back layout and the Next button, and cancel_demo shows both
         // again.
         this.backLayout.setVisibility(View.GONE);
         this.nextButton.setVisibility(View.GONE);
         this.demoLayout.setVisibility(View.VISIBLE);
      } else if (id == R.id.cancel_demo) {
         this.trackEvent("demo隐藏");
         this.demoLayout.setVisibility(View.GONE);
         this.nextButton.setVisibility(View.VISIBLE);
         this.backLayout.setVisibility(View.VISIBLE);
      } else if (id == R.id.img_album) {
         this.trackEvent("重新选择图片或使用相机");
         this.showPickMenu(view);
      } else if (id == R.id.nav_back) {
         this.trackEvent("返回图片导入方式界面");
         this.finish();
      } else if (id == R.id.next) {
         this.trackEvent("跳转到发型设计页面");
         this.goToHairstyleActivity();
      } else if (id == R.id.tools_control) {
         // The flag flips before the animation starts. One animation object runs on all four
         // views, and the margins set when it ends keep them in their new place.
         if (!this.toolsExpanded) {
            this.toolsExpanded = true;
            this.toolsControl.setImageResource(R.drawable.ic_down);
            this.beautifyTools.startAnimation(this.toolsShowAnimation);
            this.showTools.startAnimation(this.toolsShowAnimation);
            this.seekTools.startAnimation(this.toolsShowAnimation);
            this.nextButton.startAnimation(this.toolsShowAnimation);
         } else {
            this.toolsExpanded = false;
            this.toolsControl.setImageResource(R.drawable.ic_up);
            this.beautifyTools.startAnimation(this.toolsHideAnimation);
            this.showTools.startAnimation(this.toolsHideAnimation);
            this.seekTools.startAnimation(this.toolsHideAnimation);
            this.nextButton.startAnimation(this.toolsHideAnimation);
         }
      } else if (id == R.id.btn_huanyuan) {
         // currentBitmap now refers to sourceBitmap itself, not a copy, so the next beautifyImage
         // hands that same bitmap to MagicJni. tempBitmap is left unchanged.
         this.currentBitmap = this.sourceBitmap;
         if (this.currentBitmap != null && !this.currentBitmap.isRecycled()) {
            this.photoView.setImageBitmap(this.sourceBitmap);
         }

         // setProgress(0) only updates beautifyProgress, so no processing starts. Both levels
         // become 0, which applySkinEffect later sends as 1.0.
         this.beautifySeekBar.setProgress(0);
         this.whiteSkinLevel = 0.0F;
         this.smoothSkinLevel = 0.0F;
      } else if (id == R.id.smooth_skin) {
         this.smoothSkinButton.setBackgroundResource(R.drawable.ic_microdermabrasion_selected);
         this.whiteSkinButton.setBackgroundResource(R.drawable.ic_beauty_nor);
         this.skinType = SkinType.SMOOTH_SKIN;
         // The bar shows the stored level times 10. For example, the starting smooth level 3.0
         // gives progress 30, and the starting white level 2.0 gives 20.
         this.beautifySeekBar.setProgress((int)(this.smoothSkinLevel * 10.0F));
         this.funcText.setText(this.getResources().getString(R.string.dermabrasion));
      } else if (id == R.id.white_skin) {
         this.smoothSkinButton.setBackgroundResource(R.drawable.ic_microdermabrasion_nor);
         this.whiteSkinButton.setBackgroundResource(R.drawable.ic_beauty_selected);
         this.skinType = SkinType.WHITE_SKIN;
         this.beautifySeekBar.setProgress((int)(this.whiteSkinLevel * 10.0F));
         this.funcText.setText(this.getResources().getString(R.string.whiening));
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.edit_picture);
      this.selfActivity = this;
      // The guide flag is read once and cleared below after the first open.
      this.prefs = this.getSharedPreferences("launchSD", MODE_PRIVATE);
      this.showGuide = this.prefs.getBoolean("ShowGuideView", true);
      // initAll must run before photoView is used, since it finds photoView and creates MagicJni.
      this.initAll();
      this.photoView.setEnabled(false);
      this.smoothSkinLevel = 3.0F;
      this.whiteSkinLevel = 2.0F;
      // Whitening is the first level the seek bar drives.
      this.skinType = SkinType.WHITE_SKIN;
      this.imageUri = this.getIntent().getParcelableExtra("ImageUri");
      String imagePath = this.getIntent().getStringExtra("ImagePath");
      AppLog.info("[编辑图片]初始化，imageUri=" + this.imageUri);
      AppLog.info("[编辑图片]初始化，imagePath=" + imagePath);
      RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
      this.getIntent().getBooleanExtra("useModel", false);
      // Sources are tried in order: the ImageUri extra, then the ImagePath extra, then a bundled
      // model image.
      if (this.imageUri != null) {
         this.loadImageUri(this.imageUri);
      } else if (imagePath != null) {
         this.loadImagePath(imagePath);
      } else {
         // SexId 0 picks motawoman. Any other value, including the default -1, keeps moteman.
         int modelResId = R.drawable.moteman;
         int sexId = this.getIntent().getIntExtra("SexId", -1);
         if (sexId == 0) {
            modelResId = R.drawable.motawoman;
         }

         Glide.with(this).load(modelResId).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
               return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
               EditPictureActivity.this.photoView.setEnabled(true);
               BitmapDrawable bitmapDrawable = (BitmapDrawable)resource;
               EditPictureActivity.this.currentBitmap = bitmapDrawable.getBitmap();
               // As in loadImageUri and loadImagePath, sourceBitmap is a separate copy.
               EditPictureActivity.this.sourceBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.tempBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               EditPictureActivity.this.magicJni.reset();
               EditPictureActivity.this.magicJni.prepare();
               // Unlike the uri and path loads, this callback converts currentBitmap to ARGB_8888
               // when Glide decoded it in another config, rather than checking whether it is
               // recycled.
               if (EditPictureActivity.this.currentBitmap != null && !EditPictureActivity.this.currentBitmap.isRecycled() && EditPictureActivity.this.currentBitmap.getConfig() != Config.ARGB_8888) {
                  EditPictureActivity.this.currentBitmap = EditPictureActivity.this.currentBitmap.copy(Config.ARGB_8888, true);
               }

               EditPictureActivity.this.magicJni.setBitmap(EditPictureActivity.this.currentBitmap, false);
               EditPictureActivity.this.magicJni.process();
               return false;
            }
         }).into(this.photoView);
      }

      if (this.showGuide) {
         SharedPreferences.Editor editor = this.prefs.edit();
         editor.putBoolean("ShowGuideView", false);
         // commit writes the flag synchronously before returning.
         editor.commit();
         this.showGuide = false;
      }

   }

   /**
    * Recycles and clears the bitmap that goToHairstyleActivity put into AppImageState, then
    * releases MagicJni. magicJni is null only if setupViews never ran.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (AppImageState.getBitmap() != null) {
         AppImageState.getBitmap().recycle();
         AppImageState.setBitmap(null);
      }

      if (this.magicJni != null) {
         this.magicJni.release();
      }
   }

   /**
    * Request code 1, from checkCameraPermission, opens the camera when granted, and code 2 opens
    * the gallery when granted. Any other code is ignored.
    */
   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 1) {
         // An empty array counts as denied.
         if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openCamera();
         } else {
            ToastUtils2.showToast(this, R.string.please_open_camera_premiss);
         }
      } else if (requestCode == 2) {
         if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openGallery();
         } else {
            ToastUtils2.showToast(this, R.string.please_open_album_premiss);
         }
      }

   }

   /**
    * Refreshes the photo view and drops any matrix in AppImageState, so a matrix saved by
    * goToHairstyleActivity is cleared whenever this screen is shown again.
    */
   @Override
   protected void onResume() {
      super.onResume();
      this.photoView.refresh();
      AppImageState.setMatrix(null);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
   }

   /**
    * Shows the album and camera menu anchored at the tapped view. The listener is attached after
    * show() and still receives later clicks. Album opens the gallery directly, while camera goes
    * through the permission check, and returning true marks the click handled.
    */
   void showPickMenu(View anchor) {
      PopupMenu popupMenu = new PopupMenu(this, anchor);
      popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
      popupMenu.show();
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
         int itemId = item.getItemId();
         if (itemId == R.id.menu_item_album) {
            EditPictureActivity.this.openGallery();
         } else if (itemId == R.id.menu_item_camera) {
            EditPictureActivity.this.checkCameraPermission();
         }

         return true;
      }});
   }
}
