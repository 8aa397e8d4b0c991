package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.eltavik.changehaircut.application.UniversalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtils {

    /**
     * Draws the second bitmap over the first one on a new bitmap of the first one's size.
     *
     * @param frontBitmap the bitmap drawn first
     * @param backBitmap  the bitmap drawn on top
     * @return the combined bitmap
     */
    public static Bitmap overlay(Bitmap frontBitmap, Bitmap backBitmap) {
        // The result takes the size and config of frontBitmap. Any part of backBitmap beyond that
        // size is clipped.
        Bitmap bmp = Bitmap.createBitmap(frontBitmap.getWidth(), frontBitmap.getHeight(), frontBitmap.getConfig());
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(frontBitmap, 0, 0, null);
        canvas.drawBitmap(backBitmap, 0, 0, null);

        return bmp;
    }

    /**
     * Saves the bitmap as a JPEG in the HairStyle folder.
     *
     * @param context the context
     * @param bmp     the bitmap to save
     * @return the content uri of the saved file, or null on failure
     */

    public static Uri saveBitmap(Context context, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        if (bmp.isRecycled()) {
            return null;
        }

        String path;
        File file;
        // From Android Q, the app-specific pictures directory is used; earlier versions write
        // under the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = UniversalApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/HairStyle";
        } else {
            path = Environment.getExternalStorageDirectory() + "/HairStyle";
        }
        file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last directory level and fails if a parent is missing.
            file.mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The name is a millisecond timestamp such as 1700000000000.jpg. Two saves within the same
        // millisecond write to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // 60 is the JPEG quality on the 0–100 scale.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();

            String packageName = context.getPackageName();
            // The authority is the package name plus ".fileprovider" and must match the provider
            // declared for this file's path. Otherwise getUriForFile throws
            // IllegalArgumentException, which is not caught here.
            Uri fileUri = FileProvider.getUriForFile(UniversalApplication.getInstance(), packageName + ".fileprovider",imageFile);
            // The scan broadcast is sent even when compress failed. The uri is returned only if it
            // succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(imageFile)));
            if (compressed) {
                return fileUri;
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
