/*
 * Tests the answer-analysis web screen as it is launched through WbviewActivity.startActivity. The
 * started intent is taken from the application's queue and then launched. The title bar follows
 * titles reported by the WebView's chrome client, and one reported title hides the next-question
 * button. Back presses are sent as key events. A back step inside the page's history posts one
 * 刷新题目 event on the default EventBus, and a back press at the first page closes the screen.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.MessageEvent;
import com.qualetix.zxsj.zxsj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analysis page as the answer screens open it, for 小明. */
@RunWith(RobolectricTestRunner.class)
public class WbviewActivityTest {
    /**
     * Set once for the class and used to build page addresses in setup and in the history test.
     */
    private static StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;
    private WebView web;
    private String url;

    /** Keeps the refresh events posted. */
    public static class Events {
        /**
         * Collects the text of every MessageEvent received while registered.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event.getMessage());
        }
    }

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // The main activity returned by sign-in is the context that WbviewActivity.startActivity
        // launches from.
        Activity main = Phone.signIn("13800000001", "123456");
        url = server.url("/h5/analysis/3003");
        WbviewActivity.startActivity(main, "答案解析", url);
        // startActivity only queues the intent, so it is taken from the application's queue and
        // then launched.
        page = Phone.start(shadowOf(app).getNextStartedActivity());
        web = page.findViewById(R.id.webview);
    }

    @Test
    public void showsTheTitleAndThePageAndLeadsHomeOrBackToTheQuestions() {
        // The title shown is 答题解析, not the 答案解析 passed to startActivity.
        assertEquals("答题解析", title());
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // Titles reported by the page are fed straight to the chrome client. 问题提交结果 hides
        // home_next, while another title shows it and also replaces the bar title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "问题提交结果");
        assertEquals(View.GONE, page.findViewById(R.id.home_next).getVisibility());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "付款方式解析");
        assertEquals("付款方式解析", title());
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_next).getVisibility());

        Phone.click(page, R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Phone.click(page, R.id.xiayiti);
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWithinThePagePostsTheRefreshEventAndBackFromTheFirstPageCloses() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            String more = server.url("/h5/analysis/3003#more");
            // The shadow's history is filled by hand with the start address and then the more
            // anchor, so the first back has a page to return to.
            shadowOf(web).pushEntryToHistory(url);
            web.loadUrl(more);
            shadowOf(web).pushEntryToHistory(more);
            back();
            assertTrue(!page.isFinishing());
            assertEquals("[刷新题目]", events.got.toString());
            // The second back leaves at the first page: the screen finishes, and the event list
            // still holds just the one event.
            back();
            assertTrue(page.isFinishing());
            assertEquals("[刷新题目]", events.got.toString());
        } finally {
            // The default EventBus outlives the test, so the collector is unregistered even when
            // an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }

    /** The phone's back key, pressed and released. */
    private void back() {
        // Both key-down and key-up are sent, since back handling may act on either half.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private String title() {
        return ((TextView) page.findViewById(R.id.base_title)).getText().toString();
    }
}
