package state;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * The photo handed from the edit screen to the try-on screen: the snapshot, the pan/zoom matrix
 * it was shown with, the merged result and whether that result was saved.
 */
public class AppImageState {
    private static Bitmap bitmap;
    private static Matrix matrix;
    private static Bitmap resultBitmap;
    private static boolean saved;

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap value) {
        bitmap = value;
    }

    public static Matrix getMatrix() {
        return matrix;
    }

    public static void setMatrix(Matrix value) {
        matrix = value;
    }

    public static void setResultBitmap(Bitmap value) {
        resultBitmap = value;
    }

    public static boolean isSaved() {
        return saved;
    }

    public static void setSaved(boolean value) {
        saved = value;
    }
}
