/*
 * Checks the home shop list for a user located by the stub.location property. One test covers the
 * region label, shop rows with distance, score and price, the banner, the categories and the
 * new-shops strip, plus a refresh and a failed fix. The others cover paging, category filtering,
 * row navigation and following. Shop rows are found by name among the laid-out rows, and pull
 * drives the refresh layout with synthetic touch events. Each test signs in and settles, and
 * @After restores the region, the location property, user 1001's follows and shop 2009's score on
 * the shared server.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 探店 list of a user located in 长沙 (a tall phone, so the whole list is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TanDianFragmentTest {
    private static StandInServer server;
    private Activity main;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        PublicData.POSITION_REGION = null;
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        // settle returns the main activity after a 2000 wait, which lets the location fix and the
        // first load finish.
        main = Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
    }

    @After
    public void clear() {
        System.clearProperty("stub.location");
        PublicData.POSITION_REGION = null;
        // Clearing and adding back "2004" leaves the follows as exactly that one id, whatever a
        // test changed.
        server.home.follows("1001").clear();
        server.home.follows("1001").add("2004");
        // Restores the score the first test sets to null.
        server.home.shop("2009").score = "7.8";
    }

    @Test
    public void theFixSetsTheRegionAndFillsBannerCategoriesNewShopsAndNearestShops() throws Exception {
        assertEquals("麓山路18号", ((TextView) list().findViewById(R.id.home_diqu)).getText().toString());
        // Only the first page is loaded here, which is two shops. The second test loads a third.
        assertEquals(Arrays.asList("好味小吃店", "湘里粉面馆"), names());
        View first = row("好味小吃店");
        // Distances show two decimals followed by km.
        assertEquals("0.32km", text(first, R.id.tv_juli));
        assertEquals("8.6", text(first, R.id.tv_pingfen));
        assertEquals("25", text(first, R.id.tv_renjun));
        assertEquals("3.08km", text(row("湘里粉面馆"), R.id.tv_juli));
        Banner banner = list().findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(Arrays.asList("推荐", "美食", "文教", "生活"), texts(R.id.rv_fenlei, R.id.tv_fenlei));
        // The new-shops strip keeps its own order, not the order of the shop rows.
        assertEquals(Arrays.asList("湘里粉面馆", "书香文具店", "好味小吃店"), texts(R.id.rv_xindian, R.id.tv_name));

        // after a refresh a shop without a score shows none, not the one its row had
        server.home.shop("2009").score = null;
        // A positive dy drags down, which is a refresh.
        pull(400);
        // An empty score shows the rebind cleared the text, rather than keeping the earlier 7.8.
        assertEquals("", text(row("湘里粉面馆"), R.id.tv_pingfen));
        // a fix that fails keeps the region
        System.clearProperty("stub.location");
        // getLocation is called directly on the fragment with no property set, so the fix fails.
        fragment().getLocation();
        settle();
        // The region remains the district field from the first fix.
        assertEquals("岳麓区", PublicData.POSITION_REGION);
    }

    @Test
    public void loadMoreAppendsPageTwoACategoryReloadsAndRefreshKeepsIt() throws Exception {
        // A negative dy drags up, which loads page two and appends its shop after the first two.
        pull(-400);
        assertEquals(Arrays.asList("好味小吃店", "湘里粉面馆", "书香文具店"), names());
        assertEquals("已关注", text(row("书香文具店"), R.id.tv_guanzhu));
        RecyclerView tags = list().findViewById(R.id.rv_fenlei);
        // Position 2 of the category list is the third label, 文教. The list reloads with that
        // category's one shop.
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals(Arrays.asList("书香文具店"), names());
        // A refresh after choosing a category reloads the same category, not the full list.
        pull(400);
        assertEquals(Arrays.asList("书香文具店"), names());
    }

    @Test
    public void aRowOpensTheShopAndTheNewShopsRowOpensTheirList() {
        row("湘里粉面馆").performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra is the shop id, 2009 for this row.
        assertEquals("2009", next.getStringExtra("data"));
        ((RecyclerView) list().findViewById(R.id.rv_xindian)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first new-shops item opens the list of new shops, XDSJActivity.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XDSJActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followIsAtOnceUnfollowAsksFirstAndTheFollowsAgree() throws Exception {
        // Following needs no confirmation: one tap shows the success toast, relabels the button,
        // and adds 2003 to the server's follows.
        row("好味小吃店").findViewById(R.id.tv_guanzhu).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", text(row("好味小吃店"), R.id.tv_guanzhu));
        assertTrue(server.home.follows("1001").contains("2003"));

        // A tap on a followed shop opens a confirm dialog instead of unfollowing at once.
        row("好味小吃店").findViewById(R.id.tv_guanzhu).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel leaves the follow in place on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quxiao).performClick();
        settle();
        assertTrue(server.home.follows("1001").contains("2003"));
        row("好味小吃店").findViewById(R.id.tv_guanzhu).performClick();
        // Confirm unfollows: a toast, the +关注 label, and 2003 removed from the server's follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", text(row("好味小吃店"), R.id.tv_guanzhu));
        assertFalse(server.home.follows("1001").contains("2003"));
    }

    private View list() {
        return fragment().getView();
    }

    private TanDianFragment fragment() {
        // Searches each top fragment's child fragments and returns the first TanDianFragment. If
        // none exists, the test fails.
        for (Fragment tab : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof TanDianFragment) {
                    return (TanDianFragment) f;
                }
            }
        }
        throw new AssertionError("no TanDianFragment");
    }

    private void settle() throws InterruptedException {
        // Every wait in this class lasts 1500 on the main activity.
        Phone.settle(main, 1500);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of that view in the rows of a list of the header. */
    private List<String> texts(int list, int id) {
        // Every adapter position must be laid out, or findViewHolderForAdapterPosition returns
        // null and the call fails. The tall screen qualifier makes that hold.
        RecyclerView rv = list().findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(text(rv.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    /** The shop rows (below the header), as laid out. */
    private List<View> rows() {
        RecyclerView rv = list().findViewById(R.id.rv);
        List<View> rows = new ArrayList<>();
        // Starts at 1 to skip the header at position 0. Holders not laid out, and rows without a
        // distance view, are left out.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(R.id.tv_juli) != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            names.add(text(row, R.id.tv_name));
        }
        return names;
    }

    private View row(String name) {
        for (View row : rows()) {
            if (name.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        // The failure message lists the names that were found, to show what the list held.
        throw new AssertionError("no row " + name + " in " + names());
    }

    /** Drags the list down (dy > 0, refresh) or up (load more) and lets go. */
    private void pull(float dy) throws InterruptedException {
        View layout = list().findViewById(R.id.sr);
        long t = SystemClock.uptimeMillis();
        // The gesture starts at (100, 1000). Ten moves follow, each a tenth of dy, 10 apart in
        // time, then the release at t+120. For dy 400 the moves reach y 1040, 1080, up to 1400,
        // and the release is at 1400.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        // The wait lets the refresh or load-more request finish before the rows are read.
        settle();
    }
}
