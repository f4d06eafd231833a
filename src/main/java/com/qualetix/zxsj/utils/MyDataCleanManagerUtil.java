/*
 * Reports and clears the app's cache. The size is the recursive byte total of the cache folders,
 * formatted in K, KB, MB or GB. Clearing empties the same folders but keeps the folders
 * themselves. Both public methods check the external storage state the same way, so they cover the
 * same folders.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存：the internal cache dir and, when external storage is mounted, the external one.
 */
public class MyDataCleanManagerUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache folder is counted only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** 删除目录下的内容，目录本身保留 */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because a File.delete on a non-empty folder fails.
                deleteDir(file);
            }
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file counts its own length. A folder sums its children recursively, and a
            // missing or null file counts 0.
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** 例如 0K、12.50KB、3.20MB */
    private static String getFormatSize(long size) {
        // Worked example: 12800 bytes gives 12.5 KB, which is at least 1 but below 1024, so the
        // result is "12.50KB". Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024.0;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return String.format("%.2fKB", kiloByte);
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return String.format("%.2fMB", megaByte);
        }
        // Reached only at 1024 MB or more.
        return String.format("%.2fGB", gigaByte);
    }
}
