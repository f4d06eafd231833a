/*
 * Robolectric test for DLSYActivity, the agent earnings screen opened from the wallet's
 * rl_dailishang entry. It checks that the tab titles on screen carry today's, this week's and last
 * month's totals. It also checks that the LineChart in each of the three fragments holds the
 * expected points. The Phone.screen text is passed as the assert message, so a failure shows what
 * was on screen.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DLSYActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void threeTabsTitledWithTheEarningsEachDrawItsChart() throws Exception {
        Phone.signIn("13800000005", "123456");
        Activity wallet = Phone.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        Phone.click(wallet, R.id.rl_dailishang);
        Activity earnings = Phone.settle(wallet, 1500);
        String screen = Phone.screen(earnings);
        assertTrue(screen, screen.contains("今日收益(15.50)"));
        assertTrue(screen, screen.contains("本周收益(43.50)"));
        // Only the prefix of the last-month title is checked, not its amount.
        assertTrue(screen, screen.contains("上月收益("));

        // Pages are taken in support-manager order: today, week, last month.
        List<Fragment> pages = ((FragmentActivity) earnings).getSupportFragmentManager().getFragments();
        List<LineData> charts = new ArrayList<>();
        for (Fragment page : pages) {
            charts.add(((LineChart) page.getView().findViewById(R.id.chart)).getData());
        }
        assertEquals(3, charts.size());
        assertEquals("今日收益", ((TextView) pages.get(0).getView().findViewById(R.id.tv_title_chart)).getText().toString());
        // Today's chart has eight points, with 12 at index 3 and 3.5 at index 5.
        assertEquals(8, charts.get(0).getDataSetByIndex(0).getEntryCount());
        assertEquals(12f, charts.get(0).getDataSetByIndex(0).getEntryForIndex(3).getY(), 0.001);
        assertEquals(3.5f, charts.get(0).getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.001);
        assertEquals(7, charts.get(1).getDataSetByIndex(0).getEntryCount());
        // The week's seventh and last point is 15.5, the same as the today total in 今日收益(15.50).
        assertEquals(15.5f, charts.get(1).getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001);
        // The month chart holds one point per day of the previous calendar month, so a run in May
        // expects 30 (April). The count is computed from the clock rather than fixed.
        assertEquals(YearMonth.now().minusMonths(1).lengthOfMonth(), charts.get(2).getDataSetByIndex(0).getEntryCount());
    }
}
