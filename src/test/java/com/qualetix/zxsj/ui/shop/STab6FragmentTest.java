/*
 * Checks the shop's video tab. Only published videos are listed. Tapping the third child of the
 * video view raises the play count shown in the row by one. Tapping the row opens SPXQActivity
 * with the video's data serialized as JSON. The expected play count is read from the server's
 * video list, so the test holds for any starting value.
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
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.qualetix.zxsj.net.bean.SPXQBean;
import com.qualetix.zxsj.ui.my.SPXQActivity;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab6FragmentTest {
    /**
     * Kept to read the video's play count and build the expected video URL.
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

    @Test
    public void publishedVideosPlayCountOneViewAndOpenTheirPage() throws Exception {
        Activity shop = open("2003");
        // A further wait after opening, beyond the 1500 that open already allows.
        Phone.settle(shop, 500);
        View tab = tab(shop, STab6Fragment.class);
        // 4003 is in review: only 4001 is listed
        assertEquals(1, ((RecyclerView) tab.findViewById(R.id.rv)).getAdapter().getItemCount());
        View row = row(tab, 0);
        assertEquals("三分钟看懂臭豆腐怎么炸", text(row, R.id.home_saysomething));
        // The count before the tap is taken from the server's first video and not fixed. If it is
        // 5, the row must first show 5 and then 6.
        int before = server.home.videos.get(0).browseNumber;
        assertEquals("播放量：" + before, text(row, R.id.tv_bofangliang));
        ((ViewGroup) row.findViewById(R.id.video)).getChildAt(2).performClick();
        // The wait lets the count update reach the row. The same row view is read again, so the
        // row must not be rebound to another video meanwhile.
        Phone.settle(shop, 1000);
        assertEquals("播放量：" + (before + 1), text(row, R.id.tv_bofangliang));
        row.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SPXQActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra is an SPXQBean as JSON. Its vUrl must be the video file on the server.
        assertEquals(server.url("/files/v4001.mp4"), new Gson().fromJson(next.getStringExtra("data"), SPXQBean.class).getvUrl());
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
