/*
 * Checks the merchant screens built on who answered that merchant's questions. Each test signs in
 * as the same merchant and opens a screen through start, which waits for the list to load. It then
 * reads row text through text, which needs the row to be on screen. One test also checks that
 * tapping a fan opens that user's personal page.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A merchant's fans and its data-centre list. */
@RunWith(RobolectricTestRunner.class)
public class MyFansActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void fansListTheUsersWhoAnswered() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity fans = start(MyFansActivity.class);
        RecyclerView rv = fans.findViewById(R.id.recycler_view);
        // The seeded data yields two rendered rows, and the rest of the checks read only row 0.
        assertEquals(2, rv.getChildCount());
        assertEquals("小红", text(rv, 0, R.id.tv_nick_name));
        assertEquals("女", text(rv, 0, R.id.tv_sex));
        assertEquals("答题次数：1", text(rv, 0, R.id.tv_answer_no));
        rv.getChildAt(0).performClick();
        // The started intent is read from the application shadow instead of waiting for the page
        // to open, so only its target class and the user id in the data extra are checked.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GRZYActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("data"));
    }

    @Test
    public void dataCentreCountsAnswersAndFollowers() throws Exception {
        Phone.signIn("13800000003", "123456");
        RecyclerView rv = start(DataCenterActivity.class).findViewById(R.id.recycler_view);
        // The rows are positional: index 0 holds the answer count and index 2 the follower count,
        // so reordering the data-centre list breaks these checks.
        assertEquals("答题人数", text(rv, 0, R.id.tv_data_name));
        assertEquals("2", text(rv, 0, R.id.tv_data_account));
        assertEquals("关注人数", text(rv, 2, R.id.tv_data_name));
        assertEquals("1", text(rv, 2, R.id.tv_data_account));
    }

    private static Activity start(Class<? extends Activity> screen) throws InterruptedException {
        // The three-second settle lets the screen's network load finish before any row is read.
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), screen)), 3000);
    }

    private static String text(RecyclerView rv, int row, int id) {
        // getChildAt counts only attached children, so row must be on screen.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
