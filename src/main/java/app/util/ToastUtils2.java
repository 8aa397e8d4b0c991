package app.util;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtils2 {
    /**
     * One Toast is reused, so a new message replaces the shown one instead of queuing. It keeps
     * the context from the first call.
     */
    private static Toast toast;
    private static boolean enabled = true;

    public static void showToast(Context context, int id) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
            } else {
                toast.setText(id);
            }
            toast.show();
        }
    }

    public static void showToastMessage(Context context, CharSequence message) {
        if (enabled) {
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
	}
}
