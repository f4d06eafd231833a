/*
 * Robolectric tests of the main activity: the four bottom tabs and their icons, the cover shown
 * after a launch, pausing the video when the page changes, pressing back twice to leave, and the
 * update check against the version data kept by the shared server. Every test starts with
 * Phone.turnOn and signs in the same phone number. Tests that change server.home.version put the
 * saved value back in a finally block, because the server object is static and shared by every
 * test in the class.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.widget.StandardGSYVideoPlayer;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MainActivityTest {
    /**
     * Set once for the class; tests that change its version data restore it themselves.
     */
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void fourTabsShowTheirPages() throws Exception {
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
        ViewGroup tabs = main.findViewById(R.id.tabs_main);
        ViewPager pages = main.findViewById(R.id.vp_main);
        // The labels are joined with spaces so a wrong order shows up in one failure message.
        assertEquals("云答 探店 商城 我的", tab(tabs, 0) + " " + tab(tabs, 1) + " " + tab(tabs, 2) + " " + tab(tabs, 3));
        tabs.getChildAt(3).performClick();
        Phone.settle(main, 300);
        // Tapping the fourth tab must move the ViewPager to page 3, which holds MyFragment.
        assertEquals(3, pages.getCurrentItem());
        assertEquals(MyFragment.class, main.getSupportFragmentManager().getFragments().get(3).getClass());
        // The tapped tab shows its selected image, while tab 0 switches to its unselected one.
        assertEquals(R.drawable.me_selected, icon(tabs, 3));
        assertEquals(R.drawable.yunda_unselected, icon(tabs, 0));
    }

    @Test
    public void theMaskAfterALaunchStaysUntilTheShopTabIsReady() throws Exception {
        Phone.signIn("13800000001", "123456");
        // The activity is started with the extra data = 1 after sign-in. The cover iv_zhezhao is
        // visible at first and gone after 3000 ms of settling.
        Activity main = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", "1"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_zhezhao).getVisibility());
        Phone.settle(main, 3000);
        assertEquals(View.GONE, main.findViewById(R.id.iv_zhezhao).getVisibility());
    }

    @Test
    public void aPageChangePausesTheVideo() throws Exception {
        // The location lets the home feed load, which includes the video row whose player is
        // searched for below.
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        try {
            MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
            StandardGSYVideoPlayer player = null;
            // The player is found through its touchable children, whose parent is the player. If
            // there is more than one, the last match wins.
            for (View v : main.getWindow().getDecorView().getTouchables()) {
                if (v.getParent() instanceof StandardGSYVideoPlayer) {
                    player = (StandardGSYVideoPlayer) v.getParent();
                }
            }
            assertNotNull(player);
            // Child index 2 is the start button; tapping it must put the player in the playing
            // state at once.
            player.getChildAt(2).performClick();
            assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
            ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(1).performClick();
            assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        } finally {
            System.clearProperty("stub.location");
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
        // The first back press only shows the toast. The second comes 1000 ms later, inside the
        // two-second window, and finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        Phone.settle(main, 1000);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNewerVersionShowsNoDialog() throws Exception {
        String latest = server.home.version.versionNumber;
        // With versionNumber set to 1, no update dialog may appear, and msg_vesoin is that
        // dialog's release-notes view. The saved value is put back in finally.
        server.home.version.versionNumber = "1";
        try {
            Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertNull(dialog.findViewById(R.id.msg_vesoin));
            }
        } finally {
            server.home.version.versionNumber = latest;
        }
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. 新增视频分享\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.msg_vesoin)).getText().toString());
        // quyu_phone must be visible in the update dialog before the download starts.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quyu_phone).getVisibility());

        // the phone's part: its storage (where the app's class first found it) and a package signed like this app
        File apk = new File((String) ReflectionHelpers.getStaticField(MainActivity.class, "FILE_NAME"));
        apk.getParentFile().getParentFile().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        // The installed package info and the archive info for the download path get the same
        // Signature, so the signatures match when the app checks them.
        Signature signature = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signature};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        // quyu_daili starts the download.
        dialog.findViewById(R.id.quyu_daili).performClick();
        Intent install = null;
        // Polls for at most 100 rounds, each advancing the main looper by 50 ms and sleeping 20 ms
        // in real time so the download can proceed, until an activity start is recorded.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data URI must carry this authority and grant read permission to the
        // app that receives it.
        assertEquals("com.example.admin.custmerviewapplication", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file on disk must hold exactly the bytes the server sent for the new version.
        assertEquals("zxsj 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // After handing the file to the installer, the activity finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedDownloadSaysSoAndInstallsNothing() throws Exception {
        String file = server.home.version.file;
        // A path the server does not serve makes the download fail. The expected result is a 下载失败
        // toast with the activity still running, and the saved path is put back in finally.
        server.home.version.file = "/gone.apk";
        try {
            MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
            ShadowDialog.getLatestDialog().findViewById(R.id.quyu_daili).performClick();
            Phone.settle(main, 2000);
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
        } finally {
            server.home.version.file = file;
        }
    }

    private static String tab(ViewGroup tabs, int i) {
        return ((TextView) tabs.getChildAt(i)).getText().toString();
    }

    private static int icon(ViewGroup tabs, int i) {
        // Index 1 is the top drawable in left, top, right, bottom order; Robolectric reports the
        // resource it was created from.
        return shadowOf(((TextView) tabs.getChildAt(i)).getCompoundDrawables()[1]).getCreatedFromResId();
    }
}
