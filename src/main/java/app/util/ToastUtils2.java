package app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtils2 {
    /**
     * One Toast is reused, so a new message replaces the shown one instead of queuing. It keeps
     * the application context of the first call.
     */
    private static Toast toast;
    private static boolean enabled = true;

    public static void showToast(Context context, int id) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), id, Toast.LENGTH_SHORT);
            } else {
                toast.setText(id);
            }
            toast.show();
        }
    }

    public static void showToastMessage(Context context, CharSequence message) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
	}
}
