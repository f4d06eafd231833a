/*
 * Drives the change-phone screen end to end against the shared in-process server. The test signs
 * in, enters a new number, asks for a code, and reads that code back from the server's own record.
 * It then submits and checks that the screen closes, the password screen shows the new number, and
 * signing in with it reaches the main screen. The server starts once per class and the phone is
 * turned on before each test. The after-hook writes the old number back so later tests can still
 * sign in with it.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {
    private static final String NEW_PHONE = "13900000031";

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /**
     * Undoes the change on the server record so the number used to sign in stays valid for other
     * tests.
     */
    @After
    public void oldPhone() {
        Phone.server().accounts.byAccountId("2005").phone = "13800000005";
    }

    @Test
    public void newPhoneLogsIn() throws Exception {
        Phone.signIn("13800000005", "123456");
        Activity modify = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class));
        Phone.type(modify, R.id.mod_xinphone_et, NEW_PHONE);
        Phone.click(modify, R.id.mod_uplao_phone);
        Phone.settle(modify, 1000);
        // The code comes from the server's store for the new number, so the request click and the
        // one-second settle must come first, or the lookup finds nothing.
        Phone.type(modify, R.id.mod_yanzhenm_et, Phone.server().accounts.codes.get(NEW_PHONE));
        Phone.click(modify, R.id.mod_tijiao_phone);
        Phone.settle(modify, 2000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the screen.
        assertTrue(modify.isFinishing());
        Activity xiugai = Phone.start(new Intent(RuntimeEnvironment.getApplication(), XiugaiMMActivity.class));
        assertEquals(NEW_PHONE, ((TextView) xiugai.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(MainActivity.class, Phone.signIn(NEW_PHONE, "123456").getClass());
    }
}
