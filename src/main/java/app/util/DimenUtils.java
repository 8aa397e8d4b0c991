/*
 * Converts sizes in a given TypedValue unit, or in dp, to whole pixels. The fractional part is
 * truncated by the int cast.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import com.eltavik.changehaircut.application.UniversalApplication;

public abstract class DimenUtils {

    public static int toPixels(int unit, int givenSize) {
        return (int) TypedValue.applyDimension(unit, givenSize, UniversalApplication.getInstance().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
