/*
 * Checks the list of robs the user joined, opened from the 我参加的夺宝 tile on the My tab. The list has
 * four rows showing name, prices, state label, participation or winner text and draw time. A
 * waiting row's state has a ColorDrawable background, a lost row's a grey GradientDrawable, and
 * clicking a row opens WebActivity on the rob's page URL. Rebinding the grey row's holder to
 * position 0 checks that the adapter resets the background instead of keeping the grey from the
 * earlier binding.
 */
package com.qualetix.zxsj.ui.rob;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RobActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void myRobsShowTheirResultsEndedOnesGreyAndOpenTheirPages() throws Exception {
        Activity main = Phone.signIn("13800000001", "123456");
        Activity robs = myTab(main, "我参加的夺宝");
        assertEquals(RobActivity.class, robs.getClass());
        RecyclerView list = robs.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        View waiting = list.getChildAt(0);
        assertEquals("保温杯", text(waiting, R.id.tv_goods_name));
        assertEquals("0.50", text(waiting, R.id.tv_goods_discount_price));
        assertEquals("￥59.00", text(waiting, R.id.tv_goods_price));
        assertEquals("待开奖", text(waiting, R.id.btn_state));
        assertEquals("已参与1人次", text(waiting, R.id.tv_state));
        assertEquals("2024-06-08 20:00", text(waiting, R.id.tv_time));
        // Only the drawable's class is compared here, not its color.
        assertEquals(ColorDrawable.class, waiting.findViewById(R.id.btn_state).getBackground().getClass());
        assertEquals("已中奖", text(list.getChildAt(1), R.id.btn_state));
        assertEquals("中奖者：小明", text(list.getChildAt(1), R.id.tv_state));
        View lost = list.getChildAt(2);
        assertEquals("未中奖", text(lost, R.id.btn_state));
        // GradientDrawable.getColor() returns a ColorStateList; its default color must be the
        // opaque grey 0xffbbbbbb.
        assertEquals(0xffbbbbbb, ((GradientDrawable) lost.findViewById(R.id.btn_state).getBackground()).getColor().getDefaultColor());
        // the grey row rebound to the waiting one, as on scrolling, is red again
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(lost), 0);
        assertEquals(ColorDrawable.class, lost.findViewById(R.id.btn_state).getBackground().getClass());

        lost.performClick();
        // The click is made on the rebound view, and the activity Phone.settle returns is taken as
        // the page it started.
        Activity page = Phone.settle(robs, 500);
        assertEquals(WebActivity.class, page.getClass());
        assertEquals("我的夺宝", text(page.getWindow().getDecorView(), R.id.base_title_shopping));
        assertEquals("https://pages.example.com/rob/34.html", shadowOf(web(page.findViewById(R.id.ll_container))).getLastLoadedUrl());
    }

    /** Clicks the tile of that label on the My tab; returns the screen it opens. */
    private static Activity myTab(Activity main, String label) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        // The wait lets the My tab's tile list lay out before rv1 is read.
        Phone.settle(main, 500);
        RecyclerView tiles = main.findViewById(R.id.rv1);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (label.equals(text(tiles.getChildAt(i), R.id.tv))) {
                // Stops at the first tile whose label matches; when none does, the AssertionError
                // after the loop names the missing label.
                tiles.getChildAt(i).performClick();
                return Phone.settle(main, 1500);
            }
        }
        throw new AssertionError("no tile " + label);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Expects the WebView as the first child of the first child of the view passed in; any other
     * nesting makes a cast throw ClassCastException.
     */
    private static android.webkit.WebView web(View view) {
        return (android.webkit.WebView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
    }
}
