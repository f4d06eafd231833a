/*
 * Checks that, for a signed-in user, the two image buttons on ZhengtiActivity each start
 * WebUserActivity with their own webTitle and webType extras, and that the left arrow finishes the
 * screen. The class calls Phone.server() once and Phone.turnOn() before each test, and reads each
 * click's result back from the application's record of started activities.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.web.WebUserActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhengtiActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void buttonsOpenTheirPagesAndBackLeaves() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity zhengti = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ZhengtiActivity.class));
        Phone.click(zhengti, R.id.iv_tuiguan);
        Intent promote = next();
        assertEquals(WebUserActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals("我要推广", promote.getStringExtra("webTitle"));
        // Each button is told apart by its webType: "1" for promoting and "8" for the question
        // page below.
        assertEquals("1", promote.getStringExtra("webType"));
        Phone.click(zhengti, R.id.iv_zhengti);
        Intent questions = next();
        assertEquals("在线征题", questions.getStringExtra("webTitle"));
        assertEquals("8", questions.getStringExtra("webType"));
        Phone.click(zhengti, R.id.left_iv);
        assertTrue(zhengti.isFinishing());
    }

    /**
     * Takes the next recorded intent, so calling it right after each click yields the intent that
     * click sent; with nothing started it returns null, and the getComponent call after it would
     * throw.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
