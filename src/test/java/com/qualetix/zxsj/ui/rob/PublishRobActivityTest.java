/*
 * Drives the merchant's list of published robs, reached from the 我发布的夺宝 tile on the My tab. One
 * test reads the unfiltered list of three, picks the in-progress filter from the status popup,
 * expects the title and the list to change, and then opens a row's web page. The other uses an
 * account whose filtered list is empty and expects the no-data view. open() signs in and walks to
 * the screen, filter() runs the popup, and each waits with Phone.settle before views are read.
 */
package com.qualetix.zxsj.ui.rob;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.widget.TitleToolbar;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishRobActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void allRobsThenTheFilterSetsTheTitleAndReloadsAndARowOpensItsPage() throws Exception {
        Activity published = open("13800000003");
        RecyclerView list = published.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are read by child index, so all three rows must be laid out as children of the
        // list.
        assertEquals("已开奖", text(list.getChildAt(2), R.id.btn_state));
        assertEquals("2024-05-01 10:00-2024-05-07 20:00", text(list.getChildAt(2), R.id.tv_time));

        filter(published, R.id.tv_start);
        assertEquals("我发布的夺宝（活动中）", ((TitleToolbar) published.findViewById(R.id.toolbar)).getmTvTitle().getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The row click starts WebActivity, and the activity Phone.settle returns here is taken to
        // be that page.
        Activity page = Phone.settle(published, 500);
        assertEquals(WebActivity.class, page.getClass());
        assertEquals("我发布的夺宝", text(page.getWindow().getDecorView(), R.id.base_title_shopping));
        // The WebView is reached as the first child of the first child of ll_container; any other
        // nesting makes a cast fail.
        assertEquals("https://pages.example.com/rob/32.html",
                shadowOf((android.webkit.WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataView() throws Exception {
        Activity published = open("13800000004");
        // Before filtering, this account's first page is not empty, so the no-data view starts
        // hidden.
        assertEquals(View.GONE, published.findViewById(R.id.rl_no_data).getVisibility());
        filter(published, R.id.tv_examine);
        assertEquals(0, ((RecyclerView) published.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, published.findViewById(R.id.rl_no_data).getVisibility());
    }

    /** Signs the merchant in and opens 我发布的夺宝 on the My tab. */
    private static Activity open(String phone) throws InterruptedException {
        Activity main = Phone.signIn(phone, "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        Phone.settle(main, 500);
        RecyclerView tiles = main.findViewById(R.id.rv1);
        // The tabs_main click above selects child 3, the My tab. Every tile labelled 我发布的夺宝 is
        // clicked; if none matches, the screen returned after the wait is whatever is in front.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if ("我发布的夺宝".equals(text(tiles.getChildAt(i), R.id.tv))) {
                tiles.getChildAt(i).performClick();
            }
        }
        return Phone.settle(main, 1500);
    }

    private static void filter(Activity published, int choice) throws InterruptedException {
        Phone.click(published, R.id.iv_rob_status);
        // The popup is read as the latest one the application showed, so it must be the one opened
        // by the click just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(choice).performClick();
        Phone.settle(published, 1500);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
