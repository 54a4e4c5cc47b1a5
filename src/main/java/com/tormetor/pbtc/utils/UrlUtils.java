package com.tormetor.pbtc.utils;

import android.os.Environment;

import com.tormetor.pbtc.app.MyApplication;

import java.io.File;

public class UrlUtils {
    /**
     * Folder of the photos taken and cropped: the app's external Pictures folder, which
     * MyFileProvider shares with the camera.
     */
    public static String PATH_IMAGES = imagesPath();

    /**
     * Looks the folder up again (the storage may have changed since start) and creates it when
     * missing.
     */
    public static void CheckFilePath() {
        PATH_IMAGES = imagesPath();
        File dir = new File(PATH_IMAGES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    private static String imagesPath() {
        return MyApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }
}
