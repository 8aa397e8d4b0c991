package com.wm.common.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.AppResources;

import config.AppConfig;
import tools.NetworkUtils;
import tools.ToastUtils;

public class ComplainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText detailsEditText;
    private EditText phoneEditText;
    private LinearLayout complainLayout;
    private LinearLayout successLayout;
    private Button commitButton;

    /**
     * Without a network connection only the unavailable message is shown and the method returns.
     */
    private void submitFeedback() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(
                    getString(AppResources.string.wm_internet_connection_unavailable));
            return;
        }
        ToastUtils.show(getString(AppResources.string.wm_feedback_success));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.iv_close) {
            finish();
        } else {
            if (v.getId() == AppResources.id.btn_commit) {
                // While the complaint form is visible the button submits; in any other state it
                // just closes the screen.
                if (complainLayout.getVisibility() == View.VISIBLE) {
                    submitFeedback();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.wm_activity_complain);
        TextView textView = (TextView) findViewById(AppResources.id.tv_app_name);
        detailsEditText = (EditText) findViewById(AppResources.id.et_complain_details);
        phoneEditText = (EditText) findViewById(AppResources.id.et_phone);
        complainLayout = (LinearLayout) findViewById(AppResources.id.layout_complain);
        successLayout = (LinearLayout) findViewById(AppResources.id.layout_success);
        commitButton = (Button) findViewById(AppResources.id.btn_commit);
        findViewById(AppResources.id.iv_close).setOnClickListener(this);
        commitButton.setOnClickListener(this);
        textView.setText(AppConfig.getInstance().getAppName());
        // Theme types 1 to 4 each get their own button background; any other value keeps the
        // background set in the layout.
        switch (AppConfig.getInstance().getThemeType()) {
            case 1:
                commitButton.setBackgroundResource(AppResources.drawable.wm_bg_green_28f_radius_8);
                break;
            case 2:
                commitButton.setBackgroundResource(AppResources.drawable.wm_bg_orange_28f_radius_8);
                break;
            case 3:
                commitButton.setBackgroundResource(AppResources.drawable.wm_bg_purple_28f_radius_8);
                break;
            case 4:
                commitButton.setBackgroundResource(AppResources.drawable.wm_bg_yellow_28f_radius_8);
                // Only the yellow theme also switches the button text to black.
                commitButton.setTextColor(getResources().getColor(AppResources.color.black));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
