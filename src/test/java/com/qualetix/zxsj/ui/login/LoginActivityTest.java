package com.qualetix.zxsj.ui.login;

import android.app.Activity;
import android.content.Context;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void rightPasswordLogsInAndStoresTheLogin() throws Exception {
        Activity screen = Phone.signIn("13800000003", "123456");
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals("2", RuntimeEnvironment.getApplication()
                .getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE).getString("userType", ""));
    }

    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        Activity screen = Phone.signIn("13800000003", "654321");
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
