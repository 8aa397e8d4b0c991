package app.util;

import android.util.TypedValue;

import com.eltavik.changehaircut.application.MyApplication;

public abstract class DimenUtils {

    public static int toPixels(int unit, int givenSize) {
        // The result is truncated toward zero. For example, 10 dp at density 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(unit, givenSize, MyApplication.getInstance().getDisplayMetrics2());
    }
}
