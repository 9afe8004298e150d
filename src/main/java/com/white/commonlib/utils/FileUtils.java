package com.white.commonlib.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The last path segment, e.g. "a.apk" for "/x/y/a.apk".
     */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * A directory under the app's external files dir (internal files dir when there is no
     * external storage), created if missing. name starts with "/", e.g. "/log".
     */
    public static String getExternalSpecialFilesDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String path = base.getAbsolutePath() + name;
        makeDir(path);
        return path;
    }

    /**
     * A directory under the app's internal files dir, created if missing.
     */
    public static String createPathBasedOnApp(Context context, String name) {
        String path = context.getFilesDir().getAbsolutePath() + name;
        makeDir(path);
        return path;
    }

    /**
     * @return true when the directory exists afterwards
     */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
