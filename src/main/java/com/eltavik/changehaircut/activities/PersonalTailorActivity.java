/*
 * Lets the user pick one of five styles: each of five clickable layouts reveals its matching
 * image. onCreate looks up the images and buttons and makes the activity the click listener for
 * all five buttons. A click first hides every image and then shows only the one that belongs to
 * the clicked button, so at most one image is visible at a time.
 */
package com.eltavik.changehaircut.activities;

import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseActivity;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.eltavik.changehaircut.R;

public class PersonalTailorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as fields because onClick and hideAllImages change their visibility after onCreate.
     */
    ImageView styleImage1, styleImage2, styleImage3, styleImage4, styleImage5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_tailor);

        styleImage1 = findViewById(R.id.style_image_1);
        styleImage2 = findViewById(R.id.style_image_2);
        styleImage3 = findViewById(R.id.style_image_3);
        styleImage4 = findViewById(R.id.style_image_4);
        styleImage5 = findViewById(R.id.style_image_5);

        ConstraintLayout styleButton1, styleButton2, styleButton3, styleButton4, styleButton5;

        styleButton1 = findViewById(R.id.style_button_1);
        styleButton2 = findViewById(R.id.style_button_2);
        styleButton3 = findViewById(R.id.style_button_3);
        styleButton4 = findViewById(R.id.style_button_4);
        styleButton5 = findViewById(R.id.style_button_5);

        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);
        styleButton3.setOnClickListener(this);
        styleButton4.setOnClickListener(this);
        styleButton5.setOnClickListener(this);

    }

    /**
     * INVISIBLE rather than GONE keeps each image's space in the layout, so switching the
     * selection does not shift the other views.
     */
    private void hideAllImages() {
        styleImage1.setVisibility(View.INVISIBLE);
        styleImage2.setVisibility(View.INVISIBLE);
        styleImage3.setVisibility(View.INVISIBLE);
        styleImage4.setVisibility(View.INVISIBLE);
        styleImage5.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes the screen; meant to be bound as a click attribute in the layout.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each click goes to the analytics tracker before the selection changes.
        Tracker.onClick(view);
        // Hiding all first means the new selection replaces the old one instead of adding to it;
        // for example, clicking button 3 after button 1 leaves only image 3 shown.
        hideAllImages();
        switch (view.getId()) {
            case R.id.style_button_1:
                styleImage1.setVisibility(View.VISIBLE);
                break;
            case R.id.style_button_2:
                styleImage2.setVisibility(View.VISIBLE);
                break;
            case R.id.style_button_3:
                styleImage3.setVisibility(View.VISIBLE);
                break;
            case R.id.style_button_4:
                styleImage4.setVisibility(View.VISIBLE);
                break;
            case R.id.style_button_5:
                styleImage5.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void nextPage(View view) {
    }
}
