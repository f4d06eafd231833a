/*
 * Opens the second main tab, finds the page holding the 精选 switch, taps it, and checks the web
 * page inside the inner pager. The ViewPager's children are searched rather than indexed, because
 * their order need not match page positions. The loaded address carries the signed-in user's id.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebOnlyJXFragmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void picksInTheShopsTab() throws Exception {
        Activity main = Phone.signIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(1).performClick();
        Phone.settle(main, 500);
        // Child 1 is only the fallback. The loop keeps the last child whose tv_jingxuan reads 精选,
        // since it does not stop at the first match.
        View shops = ((ViewPager) main.findViewById(R.id.vp_main)).getChildAt(1);
        for (int i = 0; i < ((ViewPager) main.findViewById(R.id.vp_main)).getChildCount(); i++) {
            View tab = ((ViewPager) main.findViewById(R.id.vp_main)).getChildAt(i);
            if (tab.findViewById(R.id.tv_jingxuan) != null && "精选".equals(((TextView) tab.findViewById(R.id.tv_jingxuan)).getText().toString())) {
                shops = tab;
            }
        }
        shops.findViewById(R.id.tv_jingxuan).performClick();
        Phone.settle(main, 1500);
        ViewPager pages = shops.findViewById(R.id.vp);
        // Tapping 精选 moves the inner pager to item 1.
        assertEquals(1, pages.getCurrentItem());
        View picks = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The child holding base_title_shopping is taken as the 精选 page. If none matches,
            // picks stays null and the next line throws.
            if (pages.getChildAt(i).findViewById(R.id.base_title_shopping) != null) {
                picks = pages.getChildAt(i);
            }
        }
        assertEquals("精选", ((TextView) picks.findViewById(R.id.base_title_shopping)).getText().toString());
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) picks.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0);
        assertEquals("https://pages.example.com/picks.html?userid=1001", shadowOf(web).getLastLoadedUrl());
    }
}
