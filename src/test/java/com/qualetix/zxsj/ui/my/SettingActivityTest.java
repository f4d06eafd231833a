/*
 * Checks the settings screen. The test plants a file in the cache directory, checks the shown
 * cache size and version, and clears the cache. It then logs out through the confirm dialog and
 * checks that a fresh launch stays on the login screen. The settings screen is built directly with
 * Robolectric after signing in.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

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
    public void showsCacheSizeClearsItAndShowsTheVersion() throws Exception {
        Phone.signIn("13800000001", "123456");
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big"))) {
            // Three MiB of zeros is shown as 3.00MB, so the size uses 1024-based units and two
            // decimals.
            out.write(new byte[3 * 1024 * 1024]);
        }
        // The screen is built after the file is written, because the expected size is read as soon
        // as the screen is set up.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.00MB", ((TextView) setting.findViewById(R.id.set_tv_cache)).getText().toString());
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.setting_version)).getText().toString());
        Phone.click(setting, R.id.setting_clean);
        // Clearing updates the label at once, with no settle.
        assertEquals("0K", ((TextView) setting.findViewById(R.id.set_tv_cache)).getText().toString());
    }

    @Test
    public void logOutGoesToLoginAndStaysLoggedOut() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Phone.click(setting, R.id.setting_outlogin);
        // The log-out click opens a confirm dialog, and its confirm button finishes the log-out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_outlogin).performClick();
        assertEquals(LoginActivity.class, Phone.settle(setting, 500).getClass());

        // A fresh app launch after the four-second settle must land on login, showing that the
        // log-out persisted.
        assertEquals(LoginActivity.class, Phone.settle(Phone.launch(), 4000).getClass());
    }
}
