package storage;

import android.content.Context;

import java.io.File;

/** Paths of the app's temporary files, under its cache folder. */
public class TempFileUtils {

    /**
     * The path of a file named name (when null, a name from the current time with .jpg) in the
     * cache subfolder folder, which is created if missing. The file itself is not created.
     */
    public static String createTempFile(Context context, String name, String folder) {
        File dir = new File(context.getCacheDir(), folder);
        dir.mkdirs();
        if (name == null) {
            name = System.currentTimeMillis() + ".jpg";
        }
        return new File(dir, name).getAbsolutePath();
    }
}
