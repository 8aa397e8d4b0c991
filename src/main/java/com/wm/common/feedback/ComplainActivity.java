/*
 * Shows a complaint form with the app name and a submit button coloured by theme. The close icon
 * and the submit button both route through onClick. While the form layout is visible, submit calls
 * submitFeedback; otherwise it closes the screen. submitFeedback only checks connectivity and
 * shows a toast: the unavailable-network message when offline, the success message otherwise.
 */
package com.wm.common.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.CommonConfig;
import com.wm.common.R;

import app.util.ToastUtils2;
import utils.NetworkUtils;

public class ComplainActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText detailsEditText;
    private EditText phoneEditText;
    private LinearLayout complainLayout;
    private LinearLayout successLayout;
    private Button commitButton;

    private void submitFeedback() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils2.showToastMessage(this,
                    getString(R.string.wm_internet_connection_unavailable));
            return;
        }
        ToastUtils2.showToastMessage(this, getString(R.string.wm_feedback_success));
    }

    @Override
    public void onClick(View v) {
        // Clicks on ids other than the close icon and the submit button are ignored.
        if (v.getId() == R.id.iv_close) {
            finish();
        } else {
            if (v.getId() == R.id.btn_commit) {
                // The form's visibility decides the action, so once the form is hidden the same
                // button just closes the activity.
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
        setContentView(R.layout.wm_activity_complain);
        TextView appNameText = findViewById(R.id.tv_app_name);
        detailsEditText = findViewById(R.id.et_complain_details);
        phoneEditText = findViewById(R.id.et_phone);
        complainLayout = findViewById(R.id.layout_complain);
        successLayout = findViewById(R.id.layout_success);
        commitButton = findViewById(R.id.btn_commit);
        // The close icon is not kept in a field; onClick recognises it by its id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        commitButton.setOnClickListener(this);
        appNameText.setText(CommonConfig.getInstance().getAppName());
        // Theme values run from 1 to 4. Any other value leaves the button with the background from
        // the layout.
        switch (CommonConfig.getInstance().getThemeType()) {
            case 1:
                commitButton.setBackgroundResource(R.drawable.wm_bg_green_28f_radius_8);
                break;
            case 2:
                commitButton.setBackgroundResource(R.drawable.wm_bg_orange_28f_radius_8);
                break;
            case 3:
                commitButton.setBackgroundResource(R.drawable.wm_bg_purple_28f_radius_8);
                break;
            case 4:
                commitButton.setBackgroundResource(R.drawable.wm_bg_yellow_28f_radius_8);
                // The yellow theme is the only one that also changes the text colour, setting it
                // to black.
                commitButton.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
