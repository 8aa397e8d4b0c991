package media;

import android.content.Context;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import log.AppLog;

/** Turns content the app is handed by uri into a local file. */
public class UriUtils {

    /**
     * Copies what uri points at to targetPath and returns targetPath, or null when it cannot be
     * read or written.
     */
    public static String getPathFromUri(Context context, Uri uri, String targetPath) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(targetPath)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return targetPath;
        } catch (IOException | SecurityException e) {
            AppLog.error("[UriUtils]copy failed: " + uri, e);
            return null;
        }
    }
}
