/*
 * Follows the link from the joined-robs screen to RobHistoryActivity and checks its single won
 * entry. It then follows the history screen's own link and expects both screens to finish, with
 * MainActivity on vp_main item 2 and the mall page's inner ViewPager on item 1. The mall page is
 * found by scanning the pager's children for a tv_jingxuan labelled 夺宝.
 */
package com.qualetix.zxsj.ui.rob;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.MainApplication;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RobHistoryActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // the screens of earlier tests in this JVM are never destroyed
        MainApplication.activityList.clear();
    }

    @Test
    public void winsAreListedAndTheLinkClosesBothOnTheRobPageOfTheMall() throws Exception {
        Activity main = Phone.signIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        Phone.settle(main, 500);
        RecyclerView tiles = main.findViewById(R.id.rv1);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if ("我参加的夺宝".equals(text(tiles.getChildAt(i), R.id.tv))) {
                // Every tile labelled 我参加的夺宝 is clicked; the screen it opens is what the next
                // settle returns.
                tiles.getChildAt(i).performClick();
            }
        }
        Activity robs = Phone.settle(main, 1500);
        Phone.click(robs, R.id.tv_right_link);
        Activity history = Phone.settle(robs, 1500);
        assertEquals(RobHistoryActivity.class, history.getClass());
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("蓝牙耳机", text(list.getChildAt(0), R.id.tv_goods_name));
        assertEquals("已中奖", text(list.getChildAt(0), R.id.btn_state));

        Phone.click(history, R.id.tv_right_link);
        Phone.settle(history, 500);
        assertTrue(history.isFinishing());
        assertTrue(robs.isFinishing());
        ViewPager tabs = main.findViewById(R.id.vp_main);
        // After both screens finish, MainActivity is left showing pager item 2.
        assertEquals(2, tabs.getCurrentItem());
        View mall = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tv = tabs.getChildAt(i).findViewById(R.id.tv_jingxuan);
            if (tv != null && "夺宝".equals(((TextView) tv).getText().toString())) {
                mall = tabs.getChildAt(i);
            }
        }
        // mall stays null if no pager child carries the 夺宝 label, and this line then throws
        // NullPointerException rather than failing an assertion.
        assertEquals(1, ((ViewPager) mall.findViewById(R.id.vp)).getCurrentItem());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
