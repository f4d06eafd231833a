/*
 * Robolectric tests for the weekly ranking screen, which is started directly by an intent after
 * signing in. The first test checks the pinned own-rank header, the row order, medals on the top
 * place and rank numbers from the fourth row on, and that tapping a row or the header starts a
 * user page with the user id in the data extra. The second repoints the static ranking endpoint to
 * a path with no handler and checks that a refresh can start again after the failed one.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsumergoldActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void weekRanksWithMedalsAndOwnRankPinned() throws Exception {
        Phone.signIn("13800000001", "123456");
        // The long settle gives both the ranking request and the own-rank request time to answer.
        Activity rank = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), ConsumergoldActivity.class)), 3000);
        // This week's income records: 小红 0.50 (an answer), 王老板 0.10 (a partner's), none for 小明.
        assertEquals("3", text(rank, R.id.my_mygetpostion));
        // Two users have income this week and the signed-in user has none, so the user ranks third
        // at 0.00.
        assertEquals("小明", text(rank, R.id.my_name));
        assertEquals("0.00", text(rank, R.id.my_jine));

        RecyclerView rv = rank.findViewById(R.id.conmer_recyclerView);
        // getChildAt reads the rows that are laid out, in order, so index 0 is the top earner.
        View first = rv.getChildAt(0);
        assertEquals("小红", ((TextView) first.findViewById(R.id.con_name)).getText().toString());
        assertEquals("0.50", ((TextView) first.findViewById(R.id.con_jine)).getText().toString());
        assertEquals("王老板", ((TextView) rv.getChildAt(1).findViewById(R.id.con_name)).getText().toString());
        // The top row shows the medal image and hides its number text.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_jiangpai).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.con_getpostion).getVisibility());
        // From the fourth row on, the medal is hidden and the rank appears as text, here 4.
        View fourth = rv.getChildAt(3);
        assertEquals(View.GONE, fourth.findViewById(R.id.iv_jiangpai).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.con_getpostion)).getText().toString());

        first.findViewById(R.id.item_rl).performClick();
        // A row tap starts a page for that row's user, whose id goes in the data extra.
        assertEquals("1002", next().getStringExtra("data"));
        ((View) rank.findViewById(R.id.my_name).getParent()).performClick();
        // Tapping the parent of the own-name view opens GRZYActivity for the signed-in user's own
        // id.
        Intent own = next();
        assertEquals(GRZYActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("1001", own.getStringExtra("data"));
    }

    @Test
    public void failedRefreshEnds() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity rank = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), ConsumergoldActivity.class)), 3000);
        // No handler is registered for none.do here, so the next refresh request fails.
        ConstantUtil.API_DOLLARRANKING = ConstantUtil.API_BASE_URL + "none.do";
        SmartRefreshLayout layout = rank.findViewById(R.id.conmer_smartrefreshlayout);
        layout.autoRefresh();
        Phone.settle(rank, 500);
        // A second autoRefresh returning true is taken as proof that the failed refresh ended and
        // did not leave the layout stuck.
        assertTrue(layout.autoRefresh());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes the next intent from Robolectric's record of the intents the application
     * started, so calls follow the order of the taps.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
