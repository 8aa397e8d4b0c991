/*
 * Shows a splash screen with one of five randomly chosen images and a six-second countdown. When
 * the countdown ends, or the skip button is tapped, the main screen opens and the splash closes.
 * Tapping the image stops the countdown and opens a web page with request code 1, and returning
 * from it also leads to the main screen. Touches and clicks are passed to the analytics tracker.
 */
package com.eltavik.changehaircut.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.wm.common.privacy.WebActivity;
import com.eltavik.changehaircut.R;

import com.bumptech.glide.Glide;

import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

public class TuiASplashActivity extends Activity implements View.OnClickListener {

    private ImageView splashImage;
    private FancyButton skipButton;
    private CountDownTimer countDownTimer;
    private String adUrl = "https://engine.lvehaisen.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_AD_SLOT_ID";

    /**
     * The chosen image index, from 0 to 4, set by showRandomSplash.
     */
    private int randomIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        bindViews();

        showRandomSplash();
        startCountdown();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer from opening the main screen after the splash is gone.
        cancelCountdown();
    }

    private void startCountdown() {
        // Counts down 6000 ms in 1000 ms ticks and updates the skip label on each tick.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onFinish() {
                startActivity(new Intent(TuiASplashActivity.this, Main2Activity_v2.class));
                finish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isFinishing()) {
                    // Integer division rounds down; for example, 5400 ms left gives 5400 / 1000 =
                    // 5, shown as "5 跳过".
                    int seconds = (int) (millisUntilFinished / 1000);
                    skipButton.setText(seconds + " 跳过");
                }
            }
        }.start();
    }

    private void showRandomSplash() {
        Random random = new Random();
        // nextInt(5) returns 0 to 4, so exactly one case below always runs.
        randomIndex = random.nextInt(5);
        switch (randomIndex) {
            case 0:
                Glide.with(this).load(R.mipmap.tuia_splash_image_0).into(splashImage);
                break;
            case 1:
                Glide.with(this).load(R.mipmap.tuia_splash_image_1).into(splashImage);
                break;
            case 2:
                Glide.with(this).load(R.mipmap.tuia_splash_image_2).into(splashImage);
                break;
            case 3:
                Glide.with(this).load(R.mipmap.tuia_splash_image_3).into(splashImage);
                break;
            case 4:
                Glide.with(this).load(R.mipmap.tuia_splash_image_4).into(splashImage);
                break;
        }
    }


    /**
     * Safe to call repeatedly: nulling the field makes later calls do nothing.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void bindViews() {
        splashImage = findViewById(R.id.splash_image);
        skipButton = findViewById(R.id.skip_button);
        splashImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }


    public void skipToMain() {

        // Cancelling first stops onFinish from opening a second main screen after this one.
        cancelCountdown();
        startActivity(new Intent(this, Main2Activity_v2.class));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request code 1, including a cancelled one, leads on to the main screen.
        if (requestCode == 1) {
            skipToMain();
        }

    }


    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.skip_button:
                skipToMain();
                break;
            case R.id.splash_image:
                // The countdown is stopped so the main screen does not open while the web page is
                // shown.
                cancelCountdown();

                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", adUrl);
                intent.putExtra("title", "领取福利");
                intent.putExtra("sign", 2);
                // Request code 1 is what onActivityResult checks when the page is closed.
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is passed to the tracker first and then dispatched as usual, so normal touch
        // handling is unchanged.
        Tracker.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
