/*
 * Checks the mall tab of the main screen. When the server offers a rob page type, the tab has a
 * switch title and two pages, mall and rob, each loading its URL with the user's id. Following a
 * link inside the mall page shows a header with the page's title, and its back control returns to
 * the mall and hides the header again. Without the rob type, only the plain title shows and the
 * pager holds a single page. The server is shared, so the removed type is always put back.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * No screen qualifier here, unlike the shop tab tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ShangchengTabFragmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void mallAndRobPagesLoadTheirPagesAndTheHeaderFollowsTheHistory() throws Exception {
        Activity main = Phone.signIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(2).performClick();
        // The tap on the third bottom tab and this wait bring the mall tab up and let its pages
        // load.
        Phone.settle(main, 1000);
        View tab = tab(main);
        // ll_title is the two-way switch, shown because the rob page exists. The second test
        // expects it hidden without it.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_title).getVisibility());
        ViewPager pages = tab.findViewById(R.id.vp);
        View mall = pages.getChildAt(0);
        WebView mallWeb = web(mall);
        // The page URL carries the signed-in user's id, 1001.
        assertEquals("https://pages.example.com/mall.html?userid=1001", shadowOf(mallWeb).getLastLoadedUrl());
        assertEquals(View.GONE, mall.findViewById(R.id.base_head_rl).getVisibility());

        // a link followed in the page: the header shows with the page's title, back returns to the mall
        shadowOf(mallWeb).pushEntryToHistory(shadowOf(mallWeb).getLastLoadedUrl());
        // Two history entries give the WebView a page to go back to. The chrome client's title
        // callback then runs as a real page load would.
        shadowOf(mallWeb).pushEntryToHistory("https://pages.example.com/goods/7.html");
        shadowOf(mallWeb).getWebChromeClient().onReceivedTitle(mallWeb, "商品详情");
        assertEquals(View.VISIBLE, mall.findViewById(R.id.base_head_rl).getVisibility());
        assertEquals("商品详情", ((TextView) mall.findViewById(R.id.base_title_shopping)).getText().toString());
        // Back returns the WebView to the mall entry. The header hides again and its title resets
        // to the mall label.
        mall.findViewById(R.id.left_iv).performClick();
        assertEquals("https://pages.example.com/mall.html?userid=1001", mallWeb.getOriginalUrl());
        assertEquals(View.GONE, mall.findViewById(R.id.base_head_rl).getVisibility());
        assertEquals("商城", ((TextView) mall.findViewById(R.id.base_title_shopping)).getText().toString());

        // The rob label switches the pager to page 1, whose WebView must have loaded the rob URL.
        tab.findViewById(R.id.tv_jingxuan).performClick();
        Phone.settle(main, 1000);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("https://pages.example.com/rob.html?userid=1001", shadowOf(web(pages.getChildAt(1))).getLastLoadedUrl());
    }

    @Test
    public void withoutARobPageTheTabHasTheMallAlone() throws Exception {
        // JsonObject.remove returns the removed element, which finally adds back under the same
        // key. Later tests in the class therefore see type "7" even if an assertion here fails.
        JsonElement rob = Phone.server().mall.types.remove("7");
        try {
            Activity main = Phone.signIn("13800000001", "123456");
            View tab = tab(main);
            // With one page the switch is GONE, the single tv_title is VISIBLE, and the adapter
            // has one page.
            assertEquals(View.GONE, tab.findViewById(R.id.ll_title).getVisibility());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_title).getVisibility());
            assertEquals(1, ((ViewPager) tab.findViewById(R.id.vp)).getAdapter().getCount());
        } finally {
            Phone.server().mall.types.add("7", rob);
        }
    }

    private static View tab(Activity main) {
        // Only the pages the main ViewPager has created as children are searched. A tab that is
        // not yet built cannot be found.
        ViewPager tabs = main.findViewById(R.id.vp_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The mall tab is the child holding both tv_jingxuan and tv_title whose tv_jingxuan
            // text equals the rob label. If none matches, the test fails.
            if (tabs.getChildAt(i).findViewById(R.id.tv_jingxuan) != null && tabs.getChildAt(i).findViewById(R.id.tv_title) != null
                    && "夺宝".equals(((TextView) tabs.getChildAt(i).findViewById(R.id.tv_jingxuan)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        throw new AssertionError("no 商城 tab");
    }

    private static WebView web(View view) {
        // Depth-first, children in order. Returns the first WebView found, or null if the subtree
        // has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = web(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }
}
