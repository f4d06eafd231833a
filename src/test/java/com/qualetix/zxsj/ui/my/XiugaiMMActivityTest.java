/*
 * Checks the change-password screen, opened from settings through open. One test changes the
 * password and signs in with the new one. The other takes the forgot-password path, asks for a
 * code, and checks that the user is still signed in, since the screen opens again with the phone
 * shown. The after-hook restores the old password on the server so other tests can sign in.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XiugaiMMActivityTest {
    private static final String PHONE = "13800000004";

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldPassword() {
        Phone.server().accounts.byPhone(PHONE).password = "123456";
    }

    @Test
    public void newPasswordLogsIn() throws Exception {
        Phone.signIn(PHONE, "123456");
        Activity xiugai = open();
        // The old password, the new one and its confirmation are entered in that order.
        Phone.type(xiugai, R.id.et_jiu, "123456");
        Phone.type(xiugai, R.id.et_xin, "654321");
        Phone.type(xiugai, R.id.et_queren, "654321");
        Phone.click(xiugai, R.id.tv_next);
        Phone.settle(xiugai, 2000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, Phone.signIn(PHONE, "654321").getClass());
    }

    @Test
    public void codeForAForgottenPasswordKeepsTheLogin() throws Exception {
        Phone.signIn(PHONE, "123456");
        Activity xiugai = open();
        Phone.click(xiugai, R.id.tv_xinyonghu);
        Activity forget = Phone.settle(xiugai, 100);
        Phone.type(forget, R.id.for_cellnumber, PHONE);
        Phone.click(forget, R.id.for_tv_getcode);
        Phone.settle(forget, 1000);
        // Reopening the screen and finding the phone number shown proves that asking for a code
        // left the sign-in in place.
        assertEquals(PHONE, ((TextView) open().findViewById(R.id.tv_phone)).getText().toString());
    }

    /** The change password screen, from the settings. */
    private Activity open() throws InterruptedException {
        // Built directly with Robolectric, so the settings screen is not reached through the app's
        // navigation.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Phone.click(setting, R.id.rl_chang_password);
        // The short settle lets the change-password screen start, and its class is checked before
        // the screen is returned.
        Activity xiugai = Phone.settle(setting, 100);
        assertEquals(XiugaiMMActivity.class, xiugai.getClass());
        return xiugai;
    }
}
