package com.qualetix.zxsj.ui;

import android.app.Activity;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void noStoredLoginGoesToLogin() throws Exception {
        Activity launcher = Phone.launch();
        assertEquals(LauncherActivity.class, launcher.getClass());
        assertEquals(LoginActivity.class, Phone.settle(launcher, 4000).getClass());
    }
}
