/*
 * Checks the shop's goods tab. Row 0 is a header holding the shop pictures, and the goods rows
 * below it show title, price and original price. A tap on a row's next control opens WebActivity
 * with a title and the goods page URL. Then the goods endpoint is pointed at an address that
 * fails, and the test checks that a pull-to-refresh still ends.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab5FargmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theShopGoodsWithPricesAndATapOpensItsPage() throws Exception {
        Activity shop = open("2003");
        View tab = tab(shop, STab5Fargment.class);
        // row 0 is the header, with the shop pictures
        assertEquals(View.VISIBLE, row(tab, 0).findViewById(R.id.banner).getVisibility());
        // Goods start at adapter position 1 because position 0 is the header.
        View first = row(tab, 1);
        assertEquals("招牌臭豆腐", text(first, R.id.tv_title));
        assertEquals("￥10.00", text(first, R.id.tv_jiage));
        // The original price is expected with three leading spaces before the amount.
        assertEquals("   15.00", text(first, R.id.tv_yuanjia));
        assertEquals("糖油粑粑", text(row(tab, 2), R.id.tv_title));
        // Three items are one header plus two goods.
        assertEquals(3, ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter().getItemCount());
        first.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The web title is the goods title followed by a fixed suffix.
        assertEquals("招牌臭豆腐-商品详情", next.getStringExtra("webTitle"));
        assertEquals("https://pages.example.com/goods/g1.html", next.getStringExtra("webUrl"));

        // a refresh that fails still ends
        ConstantUtil.findShopGoods = Phone.server().baseUrl() + "gone.do";
        SmartRefreshLayout sr = tab.findViewById(R.id.sr);
        // SmartRefreshLayout.autoRefresh starts a refresh only when none is running, and returns
        // whether it started one.
        sr.autoRefresh();
        Phone.settle(shop, 1000);
        // A second autoRefresh that returns true shows the layout left the refreshing state after
        // the failed request.
        assertTrue("the failed refresh has ended", sr.autoRefresh());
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
