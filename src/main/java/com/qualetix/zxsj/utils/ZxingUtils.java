/*
 * Encodes text into a QR code bitmap of the requested size, optionally with a logo drawn in its
 * centre. ZXing builds a BitMatrix already scaled to widthPix by heightPix. Each module is copied
 * into a pixel array as black or white, and that array fills an ARGB_8888 bitmap. The logo is
 * painted over the finished code.
 */
package com.qualetix.zxsj.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class ZxingUtils {

    /**
     * @param logo drawn in the middle at a fifth of the width; null for none
     * @return null when the text cannot be encoded
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text, such as Chinese, be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A quiet zone of one module around the code, which is narrower than the usual default.
        hints.put(EncodeHintType.MARGIN, 1);
        if (logo != null) {
            // The logo covers the middle, so the highest error correction keeps it readable.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        }
        BitMatrix bitMatrix;
        try {
            // Without a logo, no ERROR_CORRECTION hint is given and ZXing uses its default level.
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Row-major array: pixel (x, y) sits at y * widthPix + x, matching the stride that
        // setPixels is given.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logo != null) {
            // For a 500 by 500 code the logo is 100 pixels square at left 200 and top 200. The
            // logo is stretched to that square whatever its own proportions.
            int size = widthPix / 5;
            int left = (widthPix - size) / 2;
            int top = (heightPix - size) / 2;
            // A null source rect draws the whole logo, scaled into the destination rect.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return bitmap;
    }
}
