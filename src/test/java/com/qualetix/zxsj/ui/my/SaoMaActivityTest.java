/*
 * Checks a merchant's coupon scan. scan draws the coupon code as a QR image with the app's own
 * utility and saves it as a PNG. It stores the file path in the stub.qrimage system property and
 * then starts the scanner. A coupon of the merchant's own shop is used once and changes from state
 * 1 to state 2. Scanning again reports an invalid coupon, and another shop's coupon is refused
 * with its state untouched. The after-hook clears the property and sets both coupons back to state
 * 1.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.utils.ZxingUtils;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Coupons;

import static org.junit.Assert.assertEquals;

/** A merchant scans a user's coupon (the QR code the coupon screen draws). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaoMaActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void unused() {
        // The property would otherwise point later scans at this image.
        System.clearProperty("stub.qrimage");
        held("YHQ-1001-0001").state = 1;
        held("YHQ-1001-0002").state = 1;
    }

    @Test
    public void ownShopsCouponIsUsedOnceAndScanAgainReopens() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity result = scan("YHQ-1001-0002");
        assertEquals(SaomaJGActivity.class, result.getClass());
        assertEquals("扫码成功", text(result, R.id.tv_tip));
        assertEquals("满50减10元 已核销", text(result, R.id.tv));
        // A used coupon moves from state 1 to state 2 on the server.
        assertEquals(2, held("YHQ-1001-0002").state);

        // Scanning again goes back through the scanner with the same image, still set in the
        // property, now for a coupon that is already used.
        Phone.click(result, R.id.tv_zsyc);
        Activity again = Phone.settle(result, 3000);
        assertEquals(SaomaJGActivity.class, again.getClass());
        assertEquals("二维码错误", text(again, R.id.tv_tip));
        assertEquals("无效或已使用的优惠券", text(again, R.id.tv));
    }

    @Test
    public void anotherShopsCouponIsRefused() throws Exception {
        // This merchant does not own the coupon's shop, so the scan is refused and the state stays
        // 1.
        Phone.signIn("13800000004", "123456");
        Activity result = scan("YHQ-1001-0001");
        assertEquals("非本店优惠券", text(result, R.id.tv_tip));
        assertEquals(1, held("YHQ-1001-0001").state);
    }

    /** Points the camera at the QR code of that text and opens the scanner; returns the screen reached. */
    private static Activity scan(String code) throws Exception {
        // The QR code is 200 by 200 pixels.
        Bitmap qr = ZxingUtils.createQRImage(code, 200, 200, null);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "coupon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is set before the scanner starts, and this order is needed because the screen
        // is opened right after.
        System.setProperty("stub.qrimage", file.getPath());
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), SaoMaActivity.class)), 3000);
    }

    private static Coupons.Held held(String code) {
        // Looks the coupon up on the server by its code, and fails with the code if no such coupon
        // exists.
        for (Coupons.Held one : Phone.server().coupons.held) {
            if (one.code.equals(code)) {
                return one;
            }
        }
        throw new AssertionError(code);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
