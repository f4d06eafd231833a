/*
 * Robolectric tests for the video edit screen reached from the my-videos list, run against the
 * shared server. Before each test the stub.qiniu.dir property points at a fresh temporary folder,
 * and it is cleared after the test; the checked video URLs then fall under /qiniu/ on the local
 * address. Navigation reuses FBSPActivityTest.tile, MyVideoActivityTest.row and the region-picker
 * helpers in FBSPActivityTest, so changes to those helpers change these tests too. pick swaps the
 * shown video by closing it, tapping add and answering the recorded picker request with a file
 * URI.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BJSPActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // The folder comes from the TemporaryFolder rule, which JUnit deletes after each test, so
        // every test uploads into an empty folder of its own.
        System.setProperty("stub.qiniu.dir", folder.newFolder("qiniu").getPath());
    }

    @After
    public void clear() {
        // Cleared so that later tests do not see a path to a folder that has already been deleted.
        System.clearProperty("stub.qiniu.dir");
    }

    @Test
    public void editedVideoShowsInTheList() throws Exception {
        // tile opens the My tab's tile of that name; this seeded account owns the videos listed
        // there.
        MyVideoActivity mine = (MyVideoActivity) FBSPActivityTest.tile(Phone.signIn("13800000003", "123456"), "我的视频");
        // Taps the edit button on the row with this title; the settle call below then returns the
        // screen that the tap started.
        MyVideoActivityTest.row(mine, 2, "门店环境（未通过）").findViewById(R.id.tv_bianji).performClick();
        Activity edit = Phone.settle(mine, 1000);
        assertEquals(BJSPActivity.class, edit.getClass());
        assertEquals("门店环境（未通过）", text(edit, R.id.et_biaoti));
        assertEquals("https://h5.example/shop/2003", text(edit, R.id.et_lianjie));
        // Only the province is seeded, so the empty city and district leave two trailing spaces in
        // the space-joined text.
        assertEquals("湖南省  ", text(edit, R.id.tv_quyu));
        // The player keeps its source in the private mUrl field, which is read by reflection
        // because no getter is used here.
        assertTrue(url(edit).endsWith("/files/v4006.mp4"));

        Phone.type(edit, R.id.et_biaoti, "门店环境（重拍）");
        Phone.click(edit, R.id.rl_toufang);
        Phone.settle(edit, 1500);
        Dialog regions = ShadowDialog.getLatestDialog();
        NumberPicker[] wheels = FBSPActivityTest.wheels(regions);
        // Turning the first wheel changes the province; the settle lets the city and district
        // wheels reload before the third wheel is turned.
        FBSPActivityTest.turn(wheels[0], 1);
        Phone.settle(edit, 1500);
        FBSPActivityTest.turn(wheels[2], 1);
        FBSPActivityTest.button(regions, "确定").performClick();
        assertEquals("湖南省 长沙市 岳麓区", text(edit, R.id.tv_quyu));
        // The file's content does not matter; only the success toast after the upload is checked.
        pick(edit, file("retake.mp4", "the retake"));
        assertEquals("上传视频成功", ShadowToast.getTextOfLatestToast());

        Phone.click(edit, R.id.tv_ok);
        Phone.settle(edit, 2000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful save must finish the edit screen, and the list in mine must then show the
        // new title.
        assertTrue(edit.isFinishing());
        View row = MyVideoActivityTest.row(mine, 2, "门店环境（重拍）");
        // The row's video now points at an upload under /qiniu/ on the local address, replacing
        // the earlier /files/ path.
        assertTrue(url(row).matches("http://127\\.0\\.0\\.1:\\d+/qiniu/\\w+"));
    }

    @Test
    public void failedUploadAsksForTheVideoAgain() throws Exception {
        MyVideoActivity mine = (MyVideoActivity) FBSPActivityTest.tile(Phone.signIn("13800000003", "123456"), "我的视频");
        MyVideoActivityTest.row(mine, 2, "招牌拌粉做法（未通过）").findViewById(R.id.tv_bianji).performClick();
        Activity edit = Phone.settle(mine, 1000);
        // gone.mp4 is never written, so the picked file does not exist and the upload fails.
        pick(edit, new File(folder.getRoot(), "gone.mp4"));
        assertEquals("上传视频失败", ShadowToast.getTextOfLatestToast());
        Phone.click(edit, R.id.tv_ok);
        // After a failed upload the screen counts as having no video, so saving is refused with
        // the add-video hint.
        assertEquals("请添加视频", ShadowToast.getTextOfLatestToast());
        // settle returns the same edit activity, which shows that the refused save started nothing
        // new.
        assertEquals(edit, Phone.settle(edit, 1000));
    }

    /** Closes the shown video and adds that file in its place. */
    private static void pick(Activity edit, File video) throws InterruptedException {
        Phone.click(edit, R.id.iv_guanbi);
        Phone.click(edit, R.id.iv_add);
        // The picker is recorded rather than launched; receiveResult delivers RESULT_OK with the
        // file URI as if the user had chosen that file.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Phone.settle(edit, 1000);
    }

    /**
     * Writes the content as UTF-8 to a file of that name under the rule's root folder and returns
     * the file.
     */
    private File file(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String url(Activity edit) {
        // Reads the private mUrl field of the edit screen's detail_player.
        return ReflectionHelpers.getField(edit.findViewById(R.id.detail_player), "mUrl");
    }

    /**
     * Reads the same mUrl field from the player inside a list row, whose id is video rather than
     * detail_player.
     */
    private static String url(View row) {
        GSYBaseVideoPlayer player = row.findViewById(R.id.video);
        return ReflectionHelpers.getField(player, "mUrl");
    }
}
