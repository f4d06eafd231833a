/*
 * Exercises the my-videos screen, whose tabs each hold a list of the merchant's videos in one
 * review state. The tests reach it from the main screen through the tile helper in
 * FBSPActivityTest. The helpers titles and row read rows through shown, which scrolls each
 * position into view and forces a layout so rows off screen can still be read. One test plays,
 * shares and opens the detail of a row. The other deletes a row through its confirm dialog, first
 * cancelling and then confirming.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void eachTabListsItsStateAndARowPlaysSharesAndOpensTheDetail() throws Exception {
        MyVideoActivity mine = (MyVideoActivity) FBSPActivityTest.tile(Phone.signIn("13800000003", "123456"), "我的视频");
        // Tab indexes 0, 1 and 2 are checked separately. Titles in tabs 0 and 2 carry a status
        // suffix and those in tab 1 carry none, and a video listed in tab 1 is absent from tab 0.
        assertTrue(titles(mine, 0).contains("后厨探秘（审核中）"));
        assertTrue(titles(mine, 1).contains("三分钟看懂臭豆腐怎么炸"));
        assertTrue(titles(mine, 2).contains("招牌拌粉做法（未通过）"));
        assertFalse(titles(mine, 0).contains("三分钟看懂臭豆腐怎么炸"));
        assertFalse(titles(mine, 1).contains("开学文具清单"));

        View row = row(mine, 1, "三分钟看懂臭豆腐怎么炸");
        assertEquals("播放量：12", ((TextView) row.findViewById(R.id.tv_bofangliang)).getText().toString());
        StandardGSYVideoPlayer player = row.findViewById(R.id.video);
        ((View) ReflectionHelpers.getField(player, "mStartButton")).performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        row.findViewById(R.id.ll_fenxiang).performClick();
        // The share result toast appears only after a short settle.
        Phone.settle(mine, 200);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SPXQActivity.class.getName(), detail.getComponent().getClassName());
        // The data extra holds the whole video as JSON text, so only the name fragment is matched
        // instead of the full string.
        assertTrue(detail.getStringExtra("data").contains("\"vName\":\"三分钟看懂臭豆腐怎么炸\""));
    }

    @Test
    public void deleteTakesTheConfirm() throws Exception {
        MyVideoActivity mine = (MyVideoActivity) FBSPActivityTest.tile(Phone.signIn("13800000003", "123456"), "我的视频");
        row(mine, 0, "夜宵档开张（审核中）").findViewById(R.id.tv_shanchu).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Cancel must leave the row in place, and the settle gives any wrongly sent delete time to
        // show up.
        confirm.findViewById(R.id.tv_quxiao).performClick();
        Phone.settle(mine, 1000);
        assertTrue(titles(mine, 0).contains("夜宵档开张（审核中）"));

        row(mine, 0, "夜宵档开张（审核中）").findViewById(R.id.tv_shanchu).performClick();
        // Confirming removes just the chosen row; the other pending video in tab 0 must remain.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        Phone.settle(mine, 1500);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(titles(mine, 0).contains("夜宵档开张（审核中）"));
        assertTrue(titles(mine, 0).contains("后厨探秘（审核中）"));
    }

    private static RecyclerView list(MyVideoActivity mine, int tab) {
        // The tab index selects from the activity's fragments list, and the fragment's view must
        // already exist, or getView returns null here.
        return mine.fragments.get(tab).getView().findViewById(R.id.rv);
    }

    /** The titles the tab's rows show, scrolling through the list. */
    static List<String> titles(MyVideoActivity mine, int tab) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list(mine, tab);
        // The loop runs to the adapter's item count, not the child count, so rows that were never
        // drawn are scrolled in by shown before being read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) shown(list, i).findViewById(R.id.home_saysomething)).getText().toString());
        }
        return titles;
    }

    /** The row of that title in the tab. */
    static View row(MyVideoActivity mine, int tab, String title) {
        RecyclerView list = list(mine, tab);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shown(list, i);
            if (title.equals(((TextView) row.findViewById(R.id.home_saysomething)).getText().toString())) {
                return row;
            }
        }
        // Failing with an AssertionError that names the title shows which row was missing.
        throw new AssertionError("no row " + title);
    }

    private static View shown(RecyclerView list, int position) {
        // scrollToPosition only asks for a layout, so the measure and layout calls below, at the
        // list's current size, make the pass happen now and bind the holder for position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition gives null for a position that is still not laid out,
        // which would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
