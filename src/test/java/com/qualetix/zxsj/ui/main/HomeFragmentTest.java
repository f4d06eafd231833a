/*
 * Robolectric tests of the home tab's feed, driven as a user would drive it. Each test turns the
 * phone on, sets a location through the stub.location system property, signs in and waits, then
 * taps, drags or posts events and reads back the laid-out views. The helpers home, rows, titles
 * and row find the first fragment's view and the feed rows that carry a home_saysomething title,
 * so checks compare titles rather than positions. Server data lives in one static StandInServer
 * shared by all tests in the class, and some tests read it to check view counts and follows.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.my.SPXQActivity;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.widget.StandardGSYVideoPlayer;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab 云答 of a user located in 长沙 (a tall phone, so the whole feed is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomeFragmentTest {
    /**
     * Created once for the class by Phone.server; the tests read its home data (follows, videos)
     * to check what the app sent.
     */
    private static StandInServer server;
    /**
     * The activity kept after sign-in and settling; home() looks up its first fragment.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // Set before sign-in so the home tab, once loaded, reports 长沙市 as its region, as the first
        // test checks.
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        main = Phone.signIn("13800000001", "123456");
        // settle returns an Activity, and the tests keep that one for all later lookups.
        main = Phone.settle(main, 2000);
    }

    @After
    public void clear() {
        // System properties and PublicData.AREANAME are static, so they are reset here to keep one
        // test's location or picked city out of the next test.
        System.clearProperty("stub.location");
        PublicData.AREANAME = null;
    }

    @Test
    public void locationFixSetsTheRegionAndTheFeedFillsThePage() {
        assertEquals("长沙市", text(R.id.home_diqu));
        assertEquals(Arrays.asList("好味小吃店的招牌小吃是哪一样？", "三分钟看懂臭豆腐怎么炸", "好味小吃店几点开门？",
                "好味小吃店支持哪种付款方式？", "书香文具店的会员日是星期几？"), titles());
        String screen = Phone.screen(main);
        // Titles are shortened on screen; for example 好味...一样？ keeps the first two and the last
        // three characters of its title.
        assertTrue(screen, screen.contains("好味...一样？") && screen.contains("书香...期几？"));
        assertTrue(screen, screen.contains("小红 答对「好味小吃店的招牌小吃是哪一样？」获得0.50元"));
        assertTrue(screen, screen.contains("推荐\n  美食\n  文教\n  生活"));
        Banner banner = home().findViewById(R.id.banner);
        // The Banner's first child is its ViewPager, and the page count is read from that pager's
        // adapter.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void rowsShowTheRedPacketByTheQuestionState() {
        // open 3001: red packet; answered 3003: none
        assertEquals(R.drawable.hongbao, mark(row("好味小吃店的招牌小吃是哪一样？")));
        assertEquals(R.drawable.wei_hongbao, mark(row("好味小吃店支持哪种付款方式？")));
    }

    @Test
    public void categoryTapRefreshAndLoadMoreKeepTheCategory() throws Exception {
        RecyclerView tags = home().findViewById(R.id.rv_fenlei);
        // Taps the second category tag. The expected list holds only 好味小吃店 questions, including
        // one that otherwise appears only after a load-more.
        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        List<String> food = Arrays.asList("好味小吃店的招牌小吃是哪一样？", "好味小吃店几点开门？", "好味小吃店的臭豆腐一份几块？");
        assertEquals(food, titles());
        // A refresh (positive dy) and a load-more (negative dy) must both keep the chosen
        // category. The list stays at the same three rows, so this load-more adds nothing.
        pull(400);
        assertEquals(food, titles());
        pull(-400);
        assertEquals(food, titles());
    }

    @Test
    public void loadMoreAppendsPageTwoAndAReloadStartsAgain() throws Exception {
        // One load-more adds a sixth row from page two. The 刷新首页 event posted on EventBus then
        // reloads from page one, which brings the list back to 5 rows.
        pull(-400);
        assertEquals(6, titles().size());
        assertEquals("好味小吃店的臭豆腐一份几块？", titles().get(5));
        EventBus.getDefault().post(new MessageEvent("刷新首页"));
        settle();
        assertEquals(5, titles().size());
    }

    @Test
    public void aPickedCityAfterLoadMoreStaysThroughARefreshAndTheWayBackStartsAtPageOne() throws Exception {
        pull(-400);
        // Mimics the city picker's result: hotaiDingwei carries the city name and hotaicityid its
        // id, and the fragment receives them with request code 1 and result code 999.
        Intent picked = new Intent().putExtra("hotaiDingwei", "广州市").putExtra("hotaicityid", "440100");
        ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).onActivityResult(1, 999, picked);
        settle();
        List<String> guangzhou = titles();
        assertEquals("书香文具店新到了哪类图书？", guangzhou.get(0));
        assertEquals(3, guangzhou.size());
        // The city change leaves a dialog open; tv_cancel dismisses it, and the refresh that
        // follows still shows 广州市 with the same three rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        pull(400);
        assertEquals("广州市", text(R.id.home_diqu));
        assertEquals(guangzhou, titles());
        pull(-400);
        // After a load-more a dialog is shown again. Tapping its tv_outlogin button takes the feed
        // back to the five 长沙 rows of page one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_outlogin).performClick();
        settle();
        assertEquals(5, titles().size());
        assertEquals("好味小吃店的招牌小吃是哪一样？", titles().get(0));
    }

    @Test
    public void followFromARowChangesEveryRowOfThatShop() throws Exception {
        // Following from one 好味小吃店 row changes the label on the other rows checked below, and the
        // server then lists shop 2003 among user 1001's follows.
        row("好味小吃店几点开门？").findViewById(R.id.tv_guanzhu).performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", follow("好味小吃店的招牌小吃是哪一样？"));
        assertEquals("已关注", follow("好味小吃店支持哪种付款方式？"));
        assertEquals("已关注", follow("书香文具店的会员日是星期几？"));
        assertTrue(server.home.follows("1001").contains("2003"));
        // Unfollowing from another row of the same shop turns the first row back to +关注 and
        // removes 2003 on the server.
        row("好味小吃店的招牌小吃是哪一样？").findViewById(R.id.tv_guanzhu).performClick();
        settle();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", follow("好味小吃店几点开门？"));
        assertFalse(server.home.follows("1001").contains("2003"));
    }

    @Test
    public void videoRowPlaysCountsOneViewAndOpensTheDetail() throws Exception {
        View row = row("三分钟看懂臭豆腐怎么炸");
        StandardGSYVideoPlayer player = row.findViewById(R.id.video);
        // mUrl is a private field of the player, read by reflection; it must be the server's URL
        // for the video file.
        assertEquals(server.url("/files/v4001.mp4"), ReflectionHelpers.getField(player, "mUrl"));
        assertEquals(1, player.getThumbImageViewLayout().getChildCount());
        // Read before playing, so the shown count can be checked as before + 1.
        int before = server.home.videos.get(0).browseNumber;
        play(player);
        settle();
        assertEquals("播放量：" + (before + 1), ((TextView) row.findViewById(R.id.tv_bofangliang)).getText().toString());
        // After all videos are released, a second start leaves the server count at before + 1, so
        // the same row is not counted twice.
        GSYVideoManager.releaseAllVideos();
        play(player);
        settle();
        assertEquals(before + 1, server.home.videos.get(0).browseNumber);
        // Tapping the row opens SPXQActivity with the video passed as JSON in the data extra; Gson
        // decodes it to check the video URL and the link.
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SPXQActivity.class.getName(), next.getComponent().getClassName());
        SPXQBean bean = new Gson().fromJson(next.getStringExtra("data"), SPXQBean.class);
        assertEquals(server.url("/files/v4001.mp4"), bean.getvUrl());
        assertEquals("https://h5.example/shop/2003", bean.getvLink());
    }

    @Test
    public void sharingAVideoRowShowsTheResult() throws Exception {
        // The share button sits in the video row; after settling, the latest toast must read 成功了.
        row("三分钟看懂臭豆腐怎么炸").findViewById(R.id.ll_fenxiang).performClick();
        settle();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The home tab is the first fragment held by the main activity's fragment manager.
     */
    private View home() {
        return ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
    }

    private String text(int id) {
        return ((TextView) home().findViewById(id)).getText().toString();
    }

    private void settle() throws InterruptedException {
        // This wait is shorter than the 2000 ms wait after sign-in and is used after each action
        // that loads data.
        Phone.settle(main, 1500);
    }

    /** The feed rows (below the header), as laid out. */
    private List<View> rows() {
        RecyclerView list = home().findViewById(R.id.home_recyclerView);
        List<View> rows = new ArrayList<>();
        // Starts at 1 to skip the header at adapter position 0. Holders that are not laid out come
        // back null and are skipped, which is why the tall h4000dp qualifier is needed to see
        // every row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Only items that contain a home_saysomething title count as rows, so any other item
            // type is left out.
            if (holder != null && holder.itemView.findViewById(R.id.home_saysomething) != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (View row : rows()) {
            titles.add(((TextView) row.findViewById(R.id.home_saysomething)).getText().toString());
        }
        return titles;
    }

    private View row(String title) {
        for (View row : rows()) {
            if (title.equals(((TextView) row.findViewById(R.id.home_saysomething)).getText().toString())) {
                return row;
            }
        }
        // The failure message lists the current titles so the feed's contents show up in the test
        // report.
        throw new AssertionError("no row " + title + " in " + titles());
    }

    private String follow(String title) {
        return ((TextView) row(title).findViewById(R.id.tv_guanzhu)).getText().toString();
    }

    /** Which of the two red-packet images the row's mark shows: the one nearest in mean colour. */
    private int mark(View row) {
        // The row's image is identified by its colours, not by a resource id: whichever candidate
        // has the closer mean colour wins.
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.tv_follow_buy)).getDrawable()).getBitmap();
        int best = 0;
        double distance = Double.MAX_VALUE;
        // Each candidate is decoded and compared by the sum of absolute differences over red,
        // green and blue. For example, means (200,30,30) and (180,40,40) are 20+10+10 = 40 apart.
        // A tie keeps the earlier image, because only a strictly smaller distance replaces best.
        for (int image : new int[]{R.drawable.hongbao, R.drawable.wei_hongbao}) {
            double[] a = mean(shown);
            double[] b = mean(BitmapFactory.decodeResource(main.getResources(), image));
            double d = Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
            if (d < distance) {
                distance = d;
                best = image;
            }
        }
        return best;
    }

    private static double[] mean(Bitmap bitmap) {
        double[] sum = new double[3];
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int c = bitmap.getPixel(x, y);
                // Each channel is weighted by alpha, so transparent pixels count as black and do
                // not pull the mean toward a colour that is never seen.
                sum[0] += Color.red(c) * Color.alpha(c);
                sum[1] += Color.green(c) * Color.alpha(c);
                sum[2] += Color.blue(c) * Color.alpha(c);
            }
        }
        // Dividing by pixel count times 255 removes the alpha scale. A fully opaque pure red image
        // gives (255,0,0), and one at alpha 128 gives (128,0,0). An empty bitmap gives 0/0, which
        // is NaN, and a NaN distance never beats the current best.
        double n = bitmap.getWidth() * bitmap.getHeight() * 255.0;
        return new double[]{sum[0] / n, sum[1] / n, sum[2] / n};
    }

    /** Taps the player's start button. */
    private void play(StandardGSYVideoPlayer player) {
        // Relies on the start button being the player's third child.
        player.getChildAt(2).performClick();
    }

    /** Drags the feed down (dy > 0, refresh) or up (load more) and lets go. */
    private void pull(float dy) throws InterruptedException {
        // The gesture goes to the SmartRefreshLayout that wraps the feed.
        View layout = home().findViewById(R.id.smartrefreshlayout);
        long t = SystemClock.uptimeMillis();
        // The drag starts at (100,1000) and moves in ten steps of dy/10, 10 ms apart. With dy =
        // 400 each step is 40 px down and the drag ends at y = 1400; the up event comes 120 ms
        // after the down.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1000 + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        // Waits after release so the refresh or load-more request can finish before the rows are
        // read.
        settle();
    }
}
