/*
 * Tests LauncherActivity, the MAIN/LAUNCHER screen, under each start-up path. Without a stored
 * login it goes to LoginActivity, and with one it goes to MainActivity. Destroying it at once
 * opens nothing later. It stays put with a dialog when GPS is off or a permission is refused.
 * @Before turns the phone on with permissions granted and GPS on, so each test changes only the
 * one condition it checks.
 */
package com.qualetix.zxsj.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.ui.main.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void noStoredLoginGoesToLogin() throws Exception {
        Activity launcher = Phone.launch();
        assertEquals(LauncherActivity.class, launcher.getClass());
        // The launcher waits before moving on, so 4000 ms lets it reach the login screen.
        assertEquals(LoginActivity.class, Phone.settle(launcher, 4000).getClass());
    }

    @Test
    public void storedLoginGoesToMainWithData1() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity screen = Phone.settle(Phone.launch(), 2000);
        assertEquals(MainActivity.class, screen.getClass());
        // The main screen is opened with the "data" extra "1".
        assertEquals("1", screen.getIntent().getStringExtra("data"));
    }

    @Test
    public void leavingAtOnceOpensNothingLater() {
        // Creates, pauses, stops and destroys the launcher at once; then 4000 ms of main looper
        // time lets any delayed navigation run. None is started.
        Robolectric.buildActivity(LauncherActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void gpsOffShowsTheGpsDialog() throws Exception {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns GPS back off after turnOn, so the launcher shows its GPS dialog instead of moving
        // on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity screen = Phone.settle(Phone.launch(), 4000);
        assertEquals(LauncherActivity.class, screen.getClass());
        assertTrue(Phone.screen(screen), Phone.screen(screen).contains("请您打开您的GPS"));
    }

    @Test
    public void refusedPermissionShowsThePermissionsDialog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity launcher = Phone.settle(Phone.launch(), 1500);
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        // Only the refused camera permission is asked for again, not the granted ones.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Robolectric shows no system permission dialog, so the denial is delivered by calling the
        // result callback with the recorded request code.
        launcher.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Activity screen = Phone.settle(launcher, 3000);
        assertEquals(LauncherActivity.class, screen.getClass());
        assertTrue(Phone.screen(screen), Phone.screen(screen).contains("权限被拒绝"));
    }
}
