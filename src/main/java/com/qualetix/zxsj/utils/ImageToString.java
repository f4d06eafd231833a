/*
 * Turns a bitmap into text by compressing it to JPEG at quality 80 and writing each byte as two
 * lower-case hex digits.
 */
package com.qualetix.zxsj.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageToString {

    /**
     * 图片转为16进制字符串（JPEG）
     */
    public static String toHexString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        StringBuilder sb = new StringBuilder();
        for (byte b : out.toByteArray()) {
            // The & 0xff masks the byte to 0..255, so the byte -1 prints as "ff". The result is
            // twice as long as the JPEG data.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
