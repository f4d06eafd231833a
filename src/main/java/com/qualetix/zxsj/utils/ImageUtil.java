/*
 * Builds the intents for picking a gallery image or for taking a photo into a timestamped file
 * under getDirPath(). After the result comes back, it turns that result into a file path.
 * retrievePath must receive, as source, the same Intent that was launched, because the camera's
 * target is read back from that intent's extra and not from the result.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选图和拍照
 */
public class ImageUtil {

    /** 拍照存放的目录 */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/zxsj/image";
    }

    /** 从相册选图 */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** 拍照，原图写到 getDirPath() 下 */
    public static Intent takeBigPicture() {
        // The file name is the current time in milliseconds, so each call names a new file.
        File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    /**
     * The camera's output file when source asked for one, otherwise the file behind the picked
     * Uri in result. Null when neither gives a path.
     */
    public static String retrievePath(Context context, Intent source, Intent result) {
        Uri output = source.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // For a camera shot the path comes from the launched intent, whatever the result
            // intent holds.
            return output.getPath();
        }
        if (result == null || result.getData() == null) {
            return null;
        }
        Uri uri = result.getData();
        // A file Uri already carries the path. Other Uris, such as content Uris from the gallery,
        // are looked up in MediaStore below.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // A cursor without rows leaves path null. The cursor is closed in either case.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
