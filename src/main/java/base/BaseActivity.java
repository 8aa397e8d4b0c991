package base;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ToastUtils2;

import com.eltavik.changehaircut.utils.AnalyticsHelper;

/**
 * Base of the app's screens. Every event goes to the one event logger.
 */
public class BaseActivity extends AppCompatActivity {

    protected void logEvent(String event, Object value) {
        AnalyticsHelper.getInstance().onEvent(this, event, value == null ? null : "value",
                value == null ? null : String.valueOf(value));
    }

    protected void logAction(String action) {
        logEvent(action, null);
    }

    protected void trackEvent(String event) {
        logEvent(event, null);
    }

    protected void reportEvent(String event) {
        logEvent(event, null);
    }

    /** The screen's title; screens that have one give it here. */
    protected String getTitleText() {
        return null;
    }

    /** The screen's name in page events; screens that have one give it here. */
    protected String getPageName() {
        return null;
    }

    protected void showToastMessage(String message) {
        ToastUtils2.showToastMessage(this, message);
    }
}
