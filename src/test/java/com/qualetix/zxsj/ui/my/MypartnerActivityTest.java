/*
 * Checks the partners screen: the partner count, income and list, and the heart icon that marks
 * whether the signed-in merchant likes each partner. Likes are made either on the partner's
 * personal page or by tapping the heart in the list, and both must turn the row red after the
 * server records them. A third test points the partner request at an unknown path and checks that
 * the refresh still ends. The after-hook removes the like both like tests add.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.event.DianzanEvent;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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
public class MypartnerActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldLikes() {
        // Removes account 1003 from the admirers of page 1002, which is the like made by the tests
        // below.
        Phone.server().my.page("1002").admirers.remove("1003");
    }

    @Test
    public void countIncomeListAndLikes() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity partners = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), MypartnerActivity.class)), 3000);
        assertEquals("2", ((TextView) partners.findViewById(R.id.mypar_zongrenshu)).getText().toString());
        // Income is shown with two decimals.
        assertEquals("6.50", ((TextView) partners.findViewById(R.id.mypart_money)).getText().toString());
        RecyclerView rv = partners.findViewById(R.id.mypar_recyclerView);
        assertEquals("小明", ((TextView) rv.getChildAt(0).findViewById(R.id.mypart_name)).getText().toString());
        assertEquals("5.00", ((TextView) rv.getChildAt(0).findViewById(R.id.mypart_fenrun)).getText().toString());
        // Row 0 is already liked and row 1 is not, which gives the later like a grey heart to turn
        // red.
        assertEquals(R.mipmap.red_heart, heart(rv, 0));
        assertEquals(R.mipmap.hui_xin, heart(rv, 1));

        EventBus.getDefault().post(new DianzanEvent());
        // Posting the like event with no server change must leave row 1 grey.
        assertEquals(R.mipmap.hui_xin, heart(rv, 1));

        rv.getChildAt(1).findViewById(R.id.item_rl).performClick();
        // Tapping the row opens the partner's personal page, and the activity settle returns is
        // checked to be that page.
        Activity page = Phone.settle(partners, 3000);
        assertEquals(GRZYActivity.class, page.getClass());
        Phone.click(page, R.id.iv_button);
        Phone.settle(page, 3000);
        // The short settle of the partners screen runs its pending work after the page's like, so
        // row 1 shows the new state.
        Phone.settle(partners, 100);
        assertTrue(Phone.server().my.page("1002").admirers.contains("1003"));
        assertEquals(R.mipmap.red_heart, heart(rv, 1));
    }

    @Test
    public void heartLikesAPartner() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity partners = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), MypartnerActivity.class)), 3000);
        RecyclerView rv = partners.findViewById(R.id.mypar_recyclerView);
        rv.getChildAt(1).findViewById(R.id.iv).performClick();
        Phone.settle(partners, 3000);
        assertTrue(Phone.server().my.page("1002").admirers.contains("1003"));
        assertEquals(R.mipmap.red_heart, heart(rv, 1));
    }

    @Test
    public void failedRefreshEnds() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity partners = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), MypartnerActivity.class)), 3000);
        // Pointing the partner request at a path the server does not know makes this refresh fail.
        ConstantUtil.API_PARTNER = ConstantUtil.API_BASE_URL + "none.do";
        SmartRefreshLayout layout = partners.findViewById(R.id.my_part_smartrefreshlayout);
        layout.autoRefresh();
        Phone.settle(partners, 500);
        // A second autoRefresh returns true only when it can start a new refresh, which shows the
        // failed one has finished.
        assertTrue(layout.autoRefresh());
    }

    private static int heart(RecyclerView rv, int row) {
        // The shadow's getCreatedFromResId gives the resource id the drawable was loaded from, so
        // icons compare as mipmap ids instead of as pixels.
        return shadowOf(((ImageView) rv.getChildAt(row).findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
    }
}
