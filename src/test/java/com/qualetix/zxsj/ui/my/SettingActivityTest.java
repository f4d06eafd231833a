package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.app.Dialog;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void logOutGoesToLoginAndStaysLoggedOut() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Phone.click(setting, R.id.setting_outlogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_outlogin).performClick();
        assertEquals(LoginActivity.class, Phone.settle(setting, 500).getClass());

        assertEquals(LoginActivity.class, Phone.settle(Phone.launch(), 4000).getClass());
    }
}
