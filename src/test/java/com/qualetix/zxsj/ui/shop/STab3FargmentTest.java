/*
 * Checks the shop's coupons tab: each row's button label, the condition and the validity dates. A
 * usable coupon's button opens YHQSYActivity, which shows the shop name and the condition, plus a
 * QR image whose decoded text is the coupon code. A tap on the used coupon's row shows its rules
 * in a dialog. Last, the first row is rebound to the used coupon by hand, as recycling would do,
 * and its button must then start nothing.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qualetix.zxsj.ui.wallet.YHQSYActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab3FargmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theUserCouponsOfTheShopByStateUseShowsItsQrATapItsRules() throws Exception {
        Activity shop = open("2003");
        View tab = tab(shop, STab3Fargment.class);
        List<String> buttons = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            buttons.add(text(row(tab, i), R.id.tv_anniu));
        }
        // Rows 0 to 2 carry the usable label and row 3 the used one. Row 3 is therefore the used
        // coupon, tapped and rebound below.
        assertEquals(Arrays.asList("去使用", "去使用", "去使用", "已使用"), buttons);
        assertEquals("满50减10元", text(row(tab, 0), R.id.tv_tiaojian));
        assertEquals("2024.01.01-2099.12.31", text(row(tab, 0), R.id.tv_time));

        row(tab, 0).findViewById(R.id.tv_anniu).performClick();
        // settle hands back the activity the tap started, which must be the coupon-use screen.
        Activity use = Phone.settle(shop, 500);
        assertEquals(YHQSYActivity.class, use.getClass());
        assertEquals("好味小吃店", text(use.getWindow().getDecorView(), R.id.tv1));
        assertEquals("满50减10元", text(use.getWindow().getDecorView(), R.id.tv2));
        // The QR is read back from the ImageView's BitmapDrawable, so the drawable must be a
        // BitmapDrawable.
        Bitmap qr = ((BitmapDrawable) ((ImageView) use.findViewById(R.id.iv_er)).getDrawable()).getBitmap();
        // One int per pixel, filled row by row with a stride equal to the width. A w by h image
        // gives w*h entries.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing turns the ARGB pixels into luminance, binarizes them with HybridBinarizer, and
        // decodes the QR code. decode throws if no code is found, which fails the test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("YHQ-1001-0001", content);

        // A tap on the whole row of the used coupon, not on its button, opens the rules dialog.
        // The latest dialog shown is the one checked.
        row(tab, 3).performClick();
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("招牌小吃8折", text(rules, R.id.tv_title));
        assertEquals("限招牌小吃使用", text(rules, R.id.tv_content1));
        assertEquals("到店结账时出示二维码，由商家扫码核销", text(rules, R.id.tv_content2));

        // the first row rebound to the used coupon, as on scrolling: its grey button opens nothing
        RecyclerView rv = tab.findViewById(R.id.rv);
        // Calling onBindViewHolder directly rebinds the holder at position 0 with the data of
        // position 3 without any layout pass. The row view keeps its place but now shows the used
        // coupon.
        rv.getAdapter().onBindViewHolder(rv.findViewHolderForAdapterPosition(0), 3);
        row(tab, 0).findViewById(R.id.tv_anniu).performClick();
        // A null next started activity means the grey button's tap queued no activity start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
    /** The tab's view in the detail of the shop. */
    private static View tab(Activity shop, Class<?> cls) {
        // Returns the view of the first fragment that is an instance of cls. If none matches, the
        // test fails.
        for (Fragment f : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Activity open(String accountId) throws InterruptedException {
        Phone.signIn("13800000001", "123456");
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", accountId)), 1500);
    }

    private static View row(View tab, int i) {
        return ((RecyclerView) tab.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

