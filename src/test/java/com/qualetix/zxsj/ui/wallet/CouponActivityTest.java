/*
 * Robolectric tests for the coupon screens reached from the wallet. They cover the three-tab
 * coupon list, its rules dialog, the per-shop list in YHQAllActivity, and YHQSYActivity, whose QR
 * image is decoded with ZXing. Each test reaches the coupon screen through coupons(). list() picks
 * a tab's RecyclerView by its index in the support fragment list, so tab indexes 0, 1 and 2 follow
 * that list's order. The last test points ConstantUtil.API_YHQ at a none.do address after loading,
 * to check that refreshes end when the request fails.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so every row of a page shows. */
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /** Signs in and opens 我的优惠券 from the wallet. */
    private static Activity coupons(String phone) throws InterruptedException {
        Phone.signIn(phone, "123456");
        Activity wallet = Phone.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        Phone.click(wallet, R.id.rl_coupon);
        // settle returns the activity shown after the wait: here the coupon screen that the click
        // opened, not the wallet passed in.
        return Phone.settle(wallet, 1500);
    }

    private static RecyclerView list(Activity activity, int tab) {
        // getChildAt on the result reads laid-out rows only. The tall screen set on the class
        // keeps every row of a page laid out.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row as "shop coupon button count". */
    private static String row(View row) {
        // Four TextViews joined by single spaces, e.g. "好味小吃店 满50减10元 去使用 共3张优惠券".
        return text(row, R.id.tv_name) + " " + text(row, R.id.tv_tiaojian) + " " + text(row, R.id.tv_anniu) + " " + text(row, R.id.tv_num);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with the stride equal to the width, into a
     * luminance source. The PURE_BARCODE hint tells the reader the image holds only the code, so
     * it reads it without searching a scene. It throws if the drawable is not a BitmapDrawable or
     * no code is found.
     */
    private static String decode(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void tabsListTheCouponsAndARowShowsItsRules() throws Exception {
        Activity activity = coupons("13800000001");
        assertEquals("好味小吃店 满50减10元 去使用 共3张优惠券", row(list(activity, 0).getChildAt(0)));
        assertEquals("好味小吃店 招牌小吃8折 已使用 共1张优惠券", row(list(activity, 1).getChildAt(0)));
        assertEquals("书香文具店 满30减5元 已失效 共1张优惠券", row(list(activity, 2).getChildAt(0)));
        // The expired tab holds exactly one coupon, so no other row may follow.
        assertEquals(1, list(activity, 2).getAdapter().getItemCount());

        list(activity, 0).getChildAt(0).performClick();
        // The rules open in a dialog, so its views are searched from the latest dialog's decor
        // view rather than the activity.
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("满50减10元", text(rules, R.id.tv_title));
        assertEquals("单笔消费满50元可用，每单限用一张", text(rules, R.id.tv_content1));
        assertEquals("到店结账时出示二维码，由商家扫码核销", text(rules, R.id.tv_content2));
    }

    @Test
    public void enterOpensTheShopOrItsPage() throws Exception {
        Activity activity = coupons("13800000001");
        // tv_jindian leads to DPXQActivity with id 2003 for this row, but to WebActivity with a
        // shop page address for the expired tab's row. The test checks both targets.
        list(activity, 0).getChildAt(0).findViewById(R.id.tv_jindian).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2003", shop.getStringExtra("data"));

        list(activity, 2).getChildAt(0).findViewById(R.id.tv_jindian).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.zxsj.example/shop/2004.html", page.getStringExtra("webUrl"));
    }

    @Test
    public void allListsTheShopsCouponsAndUseShowsTheQr() throws Exception {
        Activity activity = coupons("13800000001");
        list(activity, 0).getChildAt(0).findViewById(R.id.ll_quanbu).performClick();
        Activity all = Phone.settle(activity, 1500);
        assertEquals(YHQAllActivity.class, all.getClass());
        assertEquals("好味小吃店", text(all.findViewById(R.id.rl_top), R.id.tv_name));
        RecyclerView coupons = all.findViewById(R.id.rv);
        assertEquals(3, coupons.getAdapter().getItemCount());
        // The per-shop list also includes the 招牌小吃8折 coupon that tab 1 shows as used.
        assertEquals("招牌小吃8折", text(coupons.getChildAt(2), R.id.tv_tiaojian));

        // Row 1 here should yield YHQ-1001-0002 and the tab's first row YHQ-1001-0001. The two
        // decoded codes show that each 去使用 button passes its own coupon.
        coupons.getChildAt(1).findViewById(R.id.tv_anniu).performClick();
        Activity use = Phone.settle(all, 500);
        assertEquals(YHQSYActivity.class, use.getClass());
        assertEquals("好味小吃店", text(use.getWindow().getDecorView(), R.id.tv1));
        assertEquals("满50减10元", text(use.getWindow().getDecorView(), R.id.tv2));
        assertEquals("YHQ-1001-0002", decode(use.findViewById(R.id.iv_er)));

        list(activity, 0).getChildAt(0).findViewById(R.id.tv_anniu).performClick();
        use = Phone.settle(activity, 500);
        assertEquals("YHQ-1001-0001", decode(use.findViewById(R.id.iv_er)));
    }

    @Test
    public void failedRefreshesEnd() throws Exception {
        Activity activity = coupons("13800000001");
        list(activity, 0).getChildAt(0).findViewById(R.id.ll_quanbu).performClick();
        Activity all = Phone.settle(activity, 1500);
        // The address changes only after both screens have loaded, so only the refreshes below hit
        // it.
        ConstantUtil.API_YHQ = ConstantUtil.API_BASE_URL + "none.do";
        // The tab list's direct parent is taken as its SmartRefreshLayout; the cast fails if the
        // list sits any deeper.
        SmartRefreshLayout tab = (SmartRefreshLayout) list(activity, 0).getParent();
        SmartRefreshLayout shop = all.findViewById(R.id.sr);
        tab.autoRefresh();
        shop.autoRefresh();
        Phone.settle(all, 500);
        // autoRefresh returns true only when the layout can start a new refresh. True here shows
        // each failed refresh was finished rather than left running.
        assertTrue(tab.autoRefresh());
        assertTrue(shop.autoRefresh());
    }
}
