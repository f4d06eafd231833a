/*
 * Robolectric tests for the TanDianTabFragment that MainActivity hosts after sign-in. Each test
 * signs in one of two accounts and finds the fragment with tab(). The tests check the
 * unread-message dot and where the two header buttons lead. They also check that the pager content
 * comes back after the fragment's view is destroyed and rebuilt. Phone.server() runs once per
 * class and Phone.turnOn() before every test, so each test starts from what those calls set up.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.my.SaoMaActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TanDianTabFragmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void unreadMessagesShowTheDotAndTheButtonsOpenMessagesAndScanning() throws Exception {
        // Account 13800000001 is expected to have unread messages, so its dot must be VISIBLE;
        // account 13800000002 in the next test expects GONE.
        Activity main = Phone.signIn("13800000001", "123456");
        View tab = tab(main).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.home_red_circle).getVisibility());
        tab.findViewById(R.id.iv_xiaoxi).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the scan screen's intent, not the messages one again.
        assertEquals(HomemsgActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.iv_saoma).performClick();
        assertEquals(SaoMaActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noUnreadMessageHidesTheDot() throws Exception {
        Activity main = Phone.signIn("13800000002", "123456");
        assertEquals(View.GONE, tab(main).getView().findViewById(R.id.home_red_circle).getVisibility());
    }

    @Test
    public void aRebuiltTabShowsTheShopsAndThePicksAgain() throws Exception {
        Activity main = Phone.settle(Phone.signIn("13800000001", "123456"), 1500);
        Fragment tab = tab(main);
        FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        // Detach destroys the fragment's view but keeps the fragment, and attach inflates a fresh
        // view. commitNow applies each step at once, so getView() below returns the rebuilt view.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        // The rebuilt view gets its own wait to load again before its pager is searched.
        Phone.settle(main, 1500);
        View pages = tab.getView().findViewById(R.id.vp);
        assertNotNull(pages.findViewById(R.id.home_diqu));
        // Exactly one child in ll_container means the rebuild must show the picks once, not leave
        // an extra copy behind.
        assertEquals(1, ((ViewGroup) pages.findViewById(R.id.ll_container)).getChildCount());
    }

    /**
     * Returns the first TanDianTabFragment among the support fragments, or fails the test with an
     * AssertionError if none is attached. The cast requires a MainActivity.
     */
    private static Fragment tab(Activity main) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TanDianTabFragment) {
                return f;
            }
        }
        throw new AssertionError("no TanDianTabFragment");
    }
}
