/*
 * Robolectric tests for the home message list, run against the shared server from Phone.server().
 * Each test signs in, takes the home tab's view from MainActivity and opens the message screen
 * through open. Tapping an unread row reports it read on the server's own message object, so the
 * @After step clears that flag and later tests see the same seeded state. The failure test
 * repoints the static message-list endpoint in ConstantUtil and restores it in a finally block,
 * because that field is shared by every test in the process.
 */
package com.qualetix.zxsj.ui.msg;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Home;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomemsgActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        // Fetched once per class; this object holds the seeded accounts and messages that all
        // three tests rely on.
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void unread() {
        // Undoes the read flag the first test sets on message 0; without it, test order would
        // decide whether the unread dot shows.
        server.home.messages.get(0).read = false;
    }

    @Test
    public void rowsShowTheUnreadDotAndALinkOpensAndIsRead() throws Exception {
        // The settled activity is cast to MainActivity, so signing in with this seeded account is
        // expected to end on the main screen.
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
        // The first fragment is taken as the home tab; its view holds both the unread circle and
        // the message entry.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The circle shows before the list is opened because the seeded list has an unread
        // message.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_red_circle).getVisibility());
        Activity messages = open(home, R.id.home_msg);
        RecyclerView list = messages.findViewById(R.id.home_msg_recyclerView);
        // Position 0 is expected to be the unread message and position 1 a read one, in the order
        // the server returns them.
        View unread = list.findViewHolderForAdapterPosition(0).itemView;
        View read = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("答题奖励到账", ((TextView) unread.findViewById(R.id.homemsg_name)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.homemsg_red_dian).getVisibility());
        assertEquals("欢迎加入", ((TextView) read.findViewById(R.id.homemsg_name)).getText().toString());
        assertEquals(View.GONE, read.findViewById(R.id.homemsg_red_dian).getVisibility());

        // Tapping an unread row starts WebActivity with the message link in the webUrl extra, read
        // back from Robolectric's record of started intents.
        unread.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.example/notice/5001", page.getStringExtra("webUrl"));
        // Settling gives the read report time to reach the server before its message object is
        // checked.
        Phone.settle(messages, 1000);
        Home.Message message = server.home.messages.get(0);
        assertTrue(message.read);
        // Resuming by hand replaces a real return from the web page; the assertions below expect
        // the resume to reload both the list and the home circle.
        new Instrumentation().callActivityOnResume(messages); // back from the page
        Phone.settle(messages, 1000);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.homemsg_red_dian).getVisibility());
        // This is the circle view fetched before the message screen opened, so the read state must
        // have reached the main screen as well.
        assertEquals(View.GONE, home.findViewById(R.id.home_red_circle).getVisibility());
    }

    @Test
    public void noMessagesShowTheNoDataViewAndNoDot() throws Exception {
        // This account has no seeded messages, so the circle is hidden from the start.
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000002", "123456"), 1000);
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, home.findViewById(R.id.home_red_circle).getVisibility());
        Activity messages = open(home, R.id.home_msg);
        // With an empty list the no-data layout is shown and the recycler view is hidden.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.nodata_layout).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.home_msg_recyclerView).getVisibility());
    }

    @Test
    public void aRefusedOrFailedListSaysWhyAndEndsTheRefresh() throws Exception {
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
        Activity messages = open(main.getSupportFragmentManager().getFragments().get(0).getView(), R.id.home_msg);
        SmartRefreshLayout layout = messages.findViewById(R.id.home_msg_smartrefreshlayout);
        // Saved so the finally block can put it back for the other tests that read this static
        // field.
        String url = ConstantUtil.API_MSG_FIND;
        // The busy.do handler answers every request with a failure that carries a message; the app
        // is expected to show that message as a toast.
        server.on("busy.do", request -> StandInServer.fail("系统繁忙"));
        try {
            ConstantUtil.API_MSG_FIND = server.baseUrl() + "busy.do";
            // autoRefresh starts a refresh the way a pull-down does, so the list request goes to
            // the repointed URL.
            layout.autoRefresh();
            Phone.settle(messages, 1000);
            assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
            // No handler is registered for gone.do in this test, so this round covers a failed
            // request rather than one the server refused.
            ConstantUtil.API_MSG_FIND = server.baseUrl() + "gone.do";
            layout.autoRefresh();
            Phone.settle(messages, 1000);
        } finally {
            ConstantUtil.API_MSG_FIND = url;
        }
        // Checked after both rounds: the refreshing text must be gone from the screen, so each
        // failure has to end the refresh.
        assertFalse(Phone.screen(messages).contains("正在刷新"));
    }

    /**
     * Robolectric records started intents without launching them, so the recorded intent is
     * started here and then given one second to settle.
     */
    private static Activity open(View home, int id) throws InterruptedException {
        home.findViewById(id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Phone.settle(Phone.start(next), 1000);
    }
}
