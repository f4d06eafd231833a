/*
 * Checks the shop's reviews tab. The first test checks the reviewer name, the text, the number of
 * lit stars and the review's pictures, and that a tapped picture opens it with ACTION_VIEW. The
 * second test taps the like control to like and unlike and checks the row count and the server's
 * like list. The server object is static and shared by both tests, so an @After step puts the like
 * lists of reviews 7001 and 7002 back to their starting state.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.junit.After;

import java.util.ArrayList;
import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab4FargmentTest {
    /**
     * Kept so tests can read and reset review likes and build expected file URLs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void clear() {
        // Arrays.asList gives a fixed-size list. Wrapping it in an ArrayList keeps the likes list
        // open to the adds and removes a later like or unlike makes.
        server.shops.comment("7001").likes = new ArrayList<>(Arrays.asList("1001"));
        server.shops.comment("7002").likes.clear();
    }

    @Test
    public void reviewsWithTheirStarsAndPicturesAPictureOpensItsPreview() throws Exception {
        View tab = tab(open("2003"), STab4Fargment.class);
        View first = row(tab, 0);
        assertEquals("小红", text(first, R.id.tv_name));
        assertEquals("臭豆腐外脆里嫩，推荐！", text(first, R.id.tv_content));
        // score 8 of 10: four stars; score 6: three
        assertEquals(4, stars(first));
        assertEquals(3, stars(row(tab, 1)));
        // The row's own R.id.rv is the review's picture list. The search starts at the row, so it
        // finds this inner list and not the tab's list.
        RecyclerView pictures = first.findViewById(R.id.rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Position 1 is the second picture. The intent's data must be that picture's file URL on
        // the server.
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals(server.url("/files/c7001-2.jpg"), preview.getDataString());
    }

    @Test
    public void likeAndUnlikeMoveTheCountByOne() throws Exception {
        Activity shop = open("2003");
        View tab = tab(shop, STab4Fargment.class);
        // 7001 is liked by this user, 7002 not
        assertEquals("1", text(row(tab, 0), R.id.tv_zan));
        // The first tap unlikes: the count drops from 1 to 0 and user 1001 leaves the server's
        // list. The second tap likes again.
        row(tab, 0).findViewById(R.id.ll_zan).performClick();
        Phone.settle(shop, 1000);
        assertEquals("0", text(row(tab, 0), R.id.tv_zan));
        assertEquals(0, server.shops.comment("7001").likes.size());
        row(tab, 0).findViewById(R.id.ll_zan).performClick();
        Phone.settle(shop, 1000);
        assertEquals("1", text(row(tab, 0), R.id.tv_zan));
        // Review 7002 starts with no likes. One tap moves it to 1 and leaves exactly the user's id
        // in its list.
        row(tab, 1).findViewById(R.id.ll_zan).performClick();
        Phone.settle(shop, 1000);
        assertEquals("1", text(row(tab, 1), R.id.tv_zan));
        assertEquals(Arrays.asList("1001"), server.shops.comment("7002").likes);
    }

    /** The lit stars of a row's rating. */
    private static int stars(View row) {
        // Only VISIBLE counts as lit. A star that is INVISIBLE or GONE counts as unlit, so the
        // result runs from 0 to 5.
        int lit = 0;
        // The five star views are looked up inside the row's rb view, not directly in the row.
        for (int id : new int[]{R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5}) {
            lit += row.findViewById(R.id.rb).findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return lit;
    }
    /** The tab's view in the detail of the shop. */
    private static View tab(Activity shop, Class<?> cls) {
        // Returns the view of the first fragment that is an instance of cls. If none matches, the
        // test fails.
        for (Fragment f : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Activity open(String accountId) throws InterruptedException {
        Phone.signIn("13800000001", "123456");
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", accountId)), 1500);
    }

    private static View row(View tab, int i) {
        return ((RecyclerView) tab.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

