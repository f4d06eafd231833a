/*
 * Tests CenterActivity for the account 13800000003 against the seeded records on the server
 * returned by Phone.server(). Each test signs in, opens the centre, and reads the card at the top
 * of the card list; tapping a tile in the grid swaps which card is shown. The chart values are
 * read from the first data set of the chart views. The messaging test continues into the user list
 * and the send screen. It then signs in as two other accounts to see whose inbox got the message.
 */
package com.qualetix.zxsj.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.my.FaSongActivity;
import com.qualetix.zxsj.ui.my.SJZXXQ1Activity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The merchant data centre: the grid, each tile's chart, and messaging the users of a chart. */
@RunWith(RobolectricTestRunner.class)
public class CenterActivityTest {
    /**
     * Index of today in a Monday-first week of seven points: getValue() runs from Monday 1 to
     * Sunday 7, so a Wednesday gives 3 - 1 = 2 and a Sunday gives 6.
     */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() - 1;

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void noMessage() {
        // chosenUsersGetTheMessage leaves its message in the server's home messages; removing it
        // by title puts the inbox back to its seeded state for the next test.
        Phone.server().home.messages.removeIf(m -> "周末活动".equals(m.title));
    }

    /** The shop's seeded records of today: 小红's and 小明's answers, and two of its coupons taken. */
    @Test
    public void tilesShowTheirCharts() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity center = open();
        RecyclerView grid = center.findViewById(R.id.rv9);
        // The grid has three tiles, and the first card shown belongs to tile 0.
        assertEquals(3, grid.getChildCount());
        assertEquals("性别比例", ((TextView) grid.getChildAt(1).findViewById(R.id.tv)).getText().toString());
        View card = card(center, "本周答题人数");
        assertEquals(View.VISIBLE, card.findViewById(R.id.chart).getVisibility());
        // The week chart holds one entry per day even on days without answers, so today's entry
        // can be read at index TODAY.
        assertEquals(7, points(card, R.id.chart).getEntryCount());
        // Two seeded answers fall on today, so today's point is 2.
        assertEquals(2f, points(card, R.id.chart).getEntryForIndex(TODAY).getY(), 0);

        grid.getChildAt(1).performClick();
        Phone.settle(center, 200);
        card = card(center, "答题用户性别");
        // The gender card hides the line chart and draws chart1 instead, with one entry of 1 for
        // each of the two answering users.
        assertEquals(View.GONE, card.findViewById(R.id.chart).getVisibility());
        assertEquals(2, points(card, R.id.chart1).getEntryCount());
        assertEquals(1f, points(card, R.id.chart1).getEntryForIndex(0).getY(), 0);
        assertEquals(1f, points(card, R.id.chart1).getEntryForIndex(1).getY(), 0);

        grid.getChildAt(2).performClick();
        Phone.settle(center, 200);
        card = card(center, "优惠券领取");
        // The coupon card shows chart2 and its details link, and today's point counts the two
        // coupons taken.
        assertEquals(View.VISIBLE, card.findViewById(R.id.chart2).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_xiangqing).getVisibility());
        assertEquals(2f, points(card, R.id.chart2).getEntryForIndex(TODAY).getY(), 0);
    }

    @Test
    public void aShopWithNothingThisWeekGetsItsZeros() throws Exception {
        // The account 13800000004 has no records this week; its chart still gets all seven points,
        // each at zero, rather than an empty data set.
        Phone.signIn("13800000004", "123456");
        IDataSet<?> week = points(card(open(), "本周答题人数"), R.id.chart);
        for (int day = 0; day < 7; day++) {
            assertEquals(0f, week.getEntryForIndex(day).getY(), 0);
        }
    }

    @Test
    public void chosenUsersGetTheMessage() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity center = open();
        // The details link of the week card leads to the list of users who answered.
        card(center, "本周答题人数").findViewById(R.id.tv_xiangqing).performClick();
        Activity users = Phone.settle(center, 3000);
        assertEquals(SJZXXQ1Activity.class, users.getClass());
        RecyclerView rv = users.findViewById(R.id.rv);
        assertEquals(2, rv.getChildCount());
        assertEquals("小红", ((TextView) rv.getChildAt(0).findViewById(R.id.mypart_name)).getText().toString());

        // Pressing next with nobody chosen only shows the toast and stays on the list.
        Phone.click(users, R.id.tv_next);
        assertEquals("请选择要发送的人", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(0).performClick();
        Phone.click(users, R.id.tv_next);
        Activity send = Phone.settle(users, 200);
        assertEquals(FaSongActivity.class, send.getClass());
        Phone.type(send, R.id.et_biaoti, "周末活动");
        Phone.type(send, R.id.et_content, "周末到店答题送饮料");
        Phone.click(send, R.id.tv_fabu);
        Phone.settle(send, 3000);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isFinishing());

        // The message reached the account 13800000002, whose row was chosen, and not the account
        // 13800000001, whose row was left unchosen.
        Phone.signIn("13800000002", "123456");
        Activity messages = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), HomemsgActivity.class)), 3000);
        assertTrue(Phone.screen(messages).contains("周末活动"));
        Phone.signIn("13800000001", "123456");
        messages = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), HomemsgActivity.class)), 3000);
        assertTrue(!Phone.screen(messages).contains("周末活动"));
    }

    private static Activity open() throws InterruptedException {
        // Starts the centre and lets it run for up to 3000 ms so the grid and first card are
        // loaded.
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), CenterActivity.class)), 3000);
    }

    private static IDataSet<?> points(View card, int chart) {
        // Casting to Chart<?> lets one helper read chart, chart1 and chart2 whatever chart type
        // each is.
        return ((Chart<?>) card.findViewById(chart)).getData().getDataSetByIndex(0);
    }

    /** The chart card shown, checked by its title. */
    private static View card(Activity center, String title) {
        // Asserting the title first makes a wrong card fail here, not later in a chart assertion.
        View card = ((RecyclerView) center.findViewById(R.id.rv)).getChildAt(0);
        assertEquals(title, ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        return card;
    }
}
