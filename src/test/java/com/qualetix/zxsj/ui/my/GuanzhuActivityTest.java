/*
 * Robolectric tests for the follow list, run against the shared server, whose follows(id) list
 * holds the shops that a user follows. The tests open GuanzhuActivity directly, check the rows and
 * the shop-page intent, then unfollow the first row through the confirm dialog and compare the
 * server list. The @After step resets user 1001 to follow only 2004 and user 1005 to follow
 * nothing, so each test starts from that seed.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuanzhuActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldFollows() {
        Phone.server().home.follows("1001").clear();
        // Puts back the single seeded follow that the first test removes.
        Phone.server().home.follows("1001").add("2004");
        Phone.server().home.follows("1005").clear();
    }

    @Test
    public void userOpensAndUnfollowsAShop() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity guanzhu = open();
        RecyclerView rv = guanzhu.findViewById(R.id.rv);
        // One row, for the one shop this user follows.
        assertEquals(1, rv.getChildCount());
        assertEquals("书香文具店", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("广州市天河区体育西路6号", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        // Tapping the head image starts DPXQActivity with the shop id in the data extra.
        rv.getChildAt(0).findViewById(R.id.iv_head).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2004", shop.getStringExtra("data"));

        unfollow(guanzhu);
        // After the unfollow, the server list for this user is empty.
        assertTrue(Phone.server().home.follows("1001").isEmpty());
        RecyclerView empty = guanzhu.findViewById(R.id.rv);
        // Passes if the list has no rows at all, or if its first row has no name view.
        assertNull(empty.getChildCount() == 0 ? null : empty.getChildAt(0).findViewById(R.id.tv_name));
    }

    @Test
    public void agentUnfollows() throws Exception {
        // Seeded before sign-in, because the @After step leaves this user with no follows.
        Phone.server().home.follows("1005").addAll(Arrays.asList("2003", "2004"));
        Phone.signIn("13800000005", "123456");
        Activity guanzhu = open();
        unfollow(guanzhu);
        // The first row was 2003, so unfollowing it leaves only 2004; this relies on the rows
        // following the server's list order.
        assertEquals(Arrays.asList("2004"), Phone.server().home.follows("1005"));
        RecyclerView rv = guanzhu.findViewById(R.id.rv);
        assertEquals(1, rv.getChildCount());
        assertEquals("书香文具店", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    private static Activity open() throws InterruptedException {
        // The long settle gives the follow list request time to answer.
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), GuanzhuActivity.class)), 3000);
    }

    /** Unfollows the first row after the confirm dialog. */
    private static void unfollow(Activity guanzhu) throws InterruptedException {
        ((RecyclerView) guanzhu.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_guanzhu).performClick();
        // The unfollow is sent only after the confirm button in the dialog is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        Phone.settle(guanzhu, 3000);
        // The success toast confirms that the server accepted the unfollow.
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }
}
