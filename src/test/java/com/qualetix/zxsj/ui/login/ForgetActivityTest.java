package com.qualetix.zxsj.ui.login;

import android.app.Activity;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    /**
     * The test changes this account's password; oldPassword() restores it after each test.
     */
    private static final String PHONE = "13800000002";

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
    public void newPasswordLogsInAndTheOldOneDoesNot() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.click(login, R.id.tv_forget_paswod);
        Activity forget = Phone.settle(login, 100);
        assertEquals(ForgetActivity.class, forget.getClass());
        // The get-code button stays disabled until a phone number is typed.
        assertFalse(forget.findViewById(R.id.for_tv_getcode).isClickable());
        Phone.type(forget, R.id.for_cellnumber, PHONE);
        assertTrue(forget.findViewById(R.id.for_tv_getcode).isClickable());
        Phone.click(forget, R.id.for_tv_getcode);
        Phone.settle(forget, 1000);
        Phone.type(forget, R.id.for_verificationcode, Phone.server().accounts.codes.get(PHONE));
        Phone.type(forget, R.id.for_password, "654321");
        Phone.type(forget, R.id.for_password_trun, "654321");
        Phone.click(forget, R.id.for_login);
        Phone.settle(forget, 2000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        // A rejected sign-in leaves the user on the login screen, while an accepted one reaches
        // MainActivity.
        assertEquals(LoginActivity.class, Phone.signIn(PHONE, "123456").getClass());
        assertEquals(MainActivity.class, Phone.signIn(PHONE, "654321").getClass());
    }
}
