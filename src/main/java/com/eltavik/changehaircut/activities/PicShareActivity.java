/*
 * Shows the image whose path arrives in the "uri" extra and shares it on demand. On the first
 * share it renders the image view into a bitmap at the view's measured size and saves it through
 * BitmapUtils to get a URI. That URI is cached, so later shares reuse it. A "type" extra of 1 logs
 * a "save" event on creation.
 */
package com.eltavik.changehaircut.activities;

import base.BaseActivity;

import app.util.BitmapUtils;

import log.AppLog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltavik.changehaircut.R;

public class PicShareActivity
extends BaseActivity {
    private String imagePath;
    private int shareType;
    ImageView shareImageView;
    Uri shareUri;

    /**
     * Allocates an ARGB_8888 bitmap of the given size and has the view draw itself onto it; width
     * and height must be positive, or createBitmap throws.
     */
    private Bitmap captureViewBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0.0f, bitmap.getHeight(), paint);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Without extras, imagePath stays null and shareType stays 0.
     */
    private void readIntentExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.imagePath = bundle.getString("uri");
            this.shareType = bundle.getInt("type", 0);
            AppLog.info("\u6570\u636e\u521d\u59cb\u5316...\u56fe\u7247\u5730\u5740\u4e3a\uff1a%s \u6765\u81ea\u4e0a\u4e2a\u9875\u9762\u7684\u7c7b\u578b\uff1a%d", new Object[]{this.imagePath, this.shareType});
        }
    }

    private void loadShareImage() {
        this.shareImageView = this.findViewById(R.id.iv_share);
        Glide.with(this).load(this.imagePath).into(this.shareImageView);
    }

    private void prepareShareUri() {
        this.shareUri = this.createShareUri();
        this.launchShareChooser();
    }

    private Uri createShareUri() {
        // Relies on the view having been measured; share runs from a click, which comes after
        // layout.
        return BitmapUtils.saveBitmap(this, this.captureViewBitmap(this.shareImageView, this.shareImageView.getMeasuredWidth(), this.shareImageView.getMeasuredHeight()));
    }

    private void launchShareChooser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        intent.setType("image/*");
        this.startActivity(Intent.createChooser(intent, "Share"));
    }

    private void initialize() {
        this.readIntentExtras();
        this.loadShareImage();
        if (this.shareType == 1) {
            this.logEvent("save", null);
        }
    }

    public void back(View v) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pic_share);
        this.initialize();
    }

    /**
     * Only the first call captures and saves the bitmap; later calls reuse shareUri, so the shared
     * image stays the same for the life of the activity.
     */
    public void share(View v) {
        if (this.shareUri == null) {
            this.prepareShareUri();
        } else {
            this.launchShareChooser();
        }
    }
}
