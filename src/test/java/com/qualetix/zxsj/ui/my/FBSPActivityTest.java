/*
 * Robolectric tests for publishing a video from the My tab, run against the shared server with
 * uploads routed into a per-test temporary folder through stub.qiniu.dir. The main test picks a
 * video and a cover through recorded picker requests, sets the region through the dialog's three
 * wheels, fills in the title and link, submits, and then checks the new row and the JSON sent to
 * its detail page. Two further tests cover the hints for missing fields and a failed upload. The
 * package-level helpers tile, wheels, button, turn and shown are also used by other test classes,
 * so changing them affects those classes as well.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.zxsj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FBSPActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // Each test gets a new folder from the TemporaryFolder rule, so uploads from one test
        // cannot show up in another.
        System.setProperty("stub.qiniu.dir", folder.newFolder("qiniu").getPath());
    }

    @After
    public void clear() {
        // Cleared after each test so that no later test points at a folder that has been deleted.
        System.clearProperty("stub.qiniu.dir");
    }

    @Test
    public void publishedVideoIsListedInReview() throws Exception {
        Activity publish = tile(Phone.signIn("13800000003", "123456"), "发布视频");
        assertEquals(FBSPActivity.class, publish.getClass());

        Phone.click(publish, R.id.iv_add);
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        assertEquals(60, picker.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        File video = file("clip.mp4", "a short clip");
        // Delivers RESULT_OK with the file URI, as if the user had chosen this file, which starts
        // the upload.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Phone.settle(publish, 1000);
        assertEquals("上传视频成功", ShadowToast.getTextOfLatestToast());
        StandardGSYVideoPlayer player = publish.findViewById(R.id.detail_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // After a successful upload the player is shown and already in its playing state.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        Phone.click(publish, R.id.iv_fengmian);
        Intent coverPicker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals("image/*", coverPicker.getType());
        shadowOf(publish).receiveResult(coverPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("cover.jpg", "a cover"))));
        Phone.settle(publish, 1000);

        Phone.click(publish, R.id.rl_toufang);
        Phone.settle(publish, 1500);
        Dialog regions = ShadowDialog.getLatestDialog();
        NumberPicker[] wheels = wheels(regions);
        // Before any turn, each wheel shows the entry at its current index; shown joins those
        // three entries with spaces.
        assertEquals("北京市 北京城区 朝阳区", shown(wheels));
        // Turning the province wheel makes the city and district wheels reload, so the settle must
        // come before they are read or turned.
        turn(wheels[0], 1);
        Phone.settle(publish, 1500);
        assertEquals("湖南省 长沙市 芙蓉区", shown(wheels));
        turn(wheels[2], 1);
        // Confirm writes the three selected parts, joined by spaces, into tv_quyu.
        button(regions, "确定").performClick();
        assertEquals("湖南省 长沙市 岳麓区", ((TextView) publish.findViewById(R.id.tv_quyu)).getText().toString());

        Phone.type(publish, R.id.et_biaoti, "凉拌粉上新");
        Phone.type(publish, R.id.et_lianjie, "https://h5.example/shop/2003/new");
        Phone.click(publish, R.id.tv_ok);
        // After submitting, settle is expected to return the MyVideoActivity that publish started
        // as it finishes.
        Activity mine = Phone.settle(publish, 2000);
        assertEquals(MyVideoActivity.class, mine.getClass());
        assertTrue(publish.isFinishing());
        // The fragments field is read directly; its first fragment holds the in-review list, where
        // the new video is expected in row 0.
        RecyclerView inReview = ((MyVideoActivity) mine).fragments.get(0).getView().findViewById(R.id.rv);
        View row = inReview.getChildAt(0);
        assertEquals("凉拌粉上新", ((TextView) row.findViewById(R.id.home_saysomething)).getText().toString());

        row.findViewById(R.id.ll_item).performClick();
        // The detail screen receives the video as a JSON string in the data extra, so the fields
        // are checked by matching text instead of parsing.
        String detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("data");
        assertTrue(detail, detail.contains("\"vLink\":\"https://h5.example/shop/2003/new\""));
        assertTrue(detail, detail.matches(".*\"vfengmian\":\"http://127\\.0\\.0\\.1:\\d+/qiniu/\\w+\".*"));
        assertTrue(detail, detail.matches(".*\"vUrl\":\"http://127\\.0\\.0\\.1:\\d+/qiniu/\\w+\".*"));
    }

    @Test
    public void missingTitleLinkOrVideoGivesTheHintAndSendsNothing() throws Exception {
        Activity publish = tile(Phone.signIn("13800000003", "123456"), "发布视频");
        // The checks run in the order title, link, video; each tap shows the hint for the first
        // missing field and sends nothing.
        Phone.click(publish, R.id.tv_ok);
        assertEquals("请填写视频标题", ShadowToast.getTextOfLatestToast());
        Phone.type(publish, R.id.et_biaoti, "凉拌粉上新");
        Phone.click(publish, R.id.tv_ok);
        assertEquals("请填写视频跳转链接", ShadowToast.getTextOfLatestToast());
        Phone.type(publish, R.id.et_lianjie, "https://h5.example/shop/2003/new");
        Phone.click(publish, R.id.tv_ok);
        assertEquals("请添加视频", ShadowToast.getTextOfLatestToast());
        // settle returning the same activity shows that no other screen was started.
        assertEquals(publish, Phone.settle(publish, 1000));
        assertFalse(publish.isFinishing());
    }

    @Test
    public void failedUploadAsksForTheVideoAgain() throws Exception {
        Activity publish = tile(Phone.signIn("13800000003", "123456"), "发布视频");
        Phone.type(publish, R.id.et_biaoti, "凉拌粉上新");
        Phone.type(publish, R.id.et_lianjie, "https://h5.example/shop/2003/new");
        Phone.click(publish, R.id.iv_add);
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        // The picked file is never written, so the upload of a missing file fails.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(folder.getRoot(), "gone.mp4"))));
        Phone.settle(publish, 1000);
        assertEquals("上传视频失败", ShadowToast.getTextOfLatestToast());
        Phone.click(publish, R.id.tv_ok);
        assertEquals("请添加视频", ShadowToast.getTextOfLatestToast());
        assertEquals(publish, Phone.settle(publish, 1000));
    }

    /** Opens the My tab and taps its tile of that name. */
    static Activity tile(Activity main, String name) throws InterruptedException {
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        Phone.settle(main, 500);
        RecyclerView tiles = main.findViewById(R.id.rv1);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (name.equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                tiles.getChildAt(i).performClick();
            }
        }
        // Returns whatever activity is current after the 1.5-second settle, normally the one the
        // tile started.
        return Phone.settle(main, 1500);
    }

    private File file(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /** The region picker's three wheels. */
    static NumberPicker[] wheels(Dialog dialog) {
        // Searches the dialog's decor view depth-first, so the pickers come back in layout order;
        // the array holds as many pickers as are found.
        List<NumberPicker> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, found);
        return found.toArray(new NumberPicker[0]);
    }

    static Button button(Dialog dialog, String text) {
        List<Button> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, found);
        for (Button button : found) {
            // getText returns a CharSequence, so contentEquals compares its characters with the
            // label.
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        // Fails the test with the missing label instead of returning null.
        throw new AssertionError("no button " + text);
    }

    /**
     * Adds a matching view and does not search inside it; views that are not a ViewGroup end the
     * recursion.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Turns the wheel to that row, as a swipe does. */
    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not call the change listener, so the listener Robolectric
        // recorded is called by hand with the old and new values; a wheel without a listener
        // throws here.
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    static String shown(NumberPicker[] wheels) {
        StringBuilder sb = new StringBuilder();
        for (NumberPicker wheel : wheels) {
            // Adds a space before every entry except the first, and indexes the displayed values
            // by the wheel's current value.
            sb.append(sb.length() > 0 ? " " : "").append(wheel.getDisplayedValues()[wheel.getValue()]);
        }
        return sb.toString();
    }
}
