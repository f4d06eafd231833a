/*
 * Opens a video's detail screen from the my-videos list. The test checks the player's cover, the
 * file URL on the local server and the shop page loaded in the web view. It then starts playback
 * and scrolls the page: a small scroll keeps the video playing and a larger one pauses it. The row
 * lookup is shared with MyVideoActivityTest.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SPXQActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void detailShowsTheVideoOverItsPageAndPausesWhenScrolledFar() throws Exception {
        MyVideoActivity mine = (MyVideoActivity) FBSPActivityTest.tile(Phone.signIn("13800000003", "123456"), "我的视频");
        MyVideoActivityTest.row(mine, 1, "三分钟看懂臭豆腐怎么炸").findViewById(R.id.ll_item).performClick();
        Activity detail = Phone.settle(mine, 1000);
        assertEquals(SPXQActivity.class, detail.getClass());
        StandardGSYVideoPlayer player = detail.findViewById(R.id.detail_player);
        // Before playback, the thumb layout is visible and holds an image view as its cover.
        assertEquals(View.VISIBLE, player.getThumbImageViewLayout().getVisibility());
        assertTrue(player.getThumbImageViewLayout().getChildAt(0) instanceof ImageView);
        // The video URL is read by reflection from the mUrl field and must point at the local
        // server on any port.
        assertTrue(ReflectionHelpers.<String>getField(player, "mUrl").matches("http://127\\.0\\.0\\.1:\\d+/files/v4001\\.mp4"));
        WebView page = detail.findViewById(R.id.webview);
        assertEquals("https://h5.example/shop/2003", shadowOf(page).getLastLoadedUrl());

        ((View) ReflectionHelpers.getField(player, "mStartButton")).performClick();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        NestedScrollView scroll = detail.findViewById(R.id.sv);
        // Raising the web view's minimum height makes the content taller than the scroll view, and
        // the measure and layout calls apply it now so scrollTo is not clamped.
        page.setMinimumHeight(3000);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(scroll.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(scroll.getHeight(), View.MeasureSpec.EXACTLY));
        scroll.layout(scroll.getLeft(), scroll.getTop(), scroll.getRight(), scroll.getBottom());
        // A scroll of 200 keeps playback, while 600 pauses it, so the pause threshold lies between
        // those offsets.
        scroll.scrollTo(0, 200);
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        scroll.scrollTo(0, 600);
        // Checking the offset first shows that the pause follows a real scroll of 600 and not a
        // clamped one.
        assertEquals(600, scroll.getScrollY());
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
    }
}
