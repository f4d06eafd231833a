/*
 * Robolectric tests for a user's personal page, opened directly with the user id in the data
 * extra. Native graphics mode lets picture() write real PNG bytes for the background upload. The
 * like test subscribes this test object to EventBus around the first tap and counts DianzanEvent
 * posts in likes. The @After step clears user 1001's background and removes 1001 from user 1002's
 * admirers, so each test starts from the seeded pages.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.event.DianzanEvent;
import com.qualetix.zxsj.widget.chart.LineChart;
import com.qualetix.zxsj.zxsj.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GRZYActivityTest {
    /**
     * JUnit makes a new instance for every test method, so the count always starts at zero.
     */
    private int likes;

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldPages() {
        // Undoes the two changes the tests make on the server, so the tests pass whatever order
        // they run in.
        Phone.server().my.page("1001").backgroundImg = "";
        Phone.server().my.page("1002").admirers.remove("1001");
    }

    @Test
    public void ownPageFillsAndChangesItsBackground() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity page = open("1001");
        assertEquals("小明", text(page, R.id.tv_name));
        // The age is computed from the seeded birth date up to today, so the expected value holds
        // on any day the test runs.
        assertEquals(String.valueOf(Period.between(LocalDate.parse("2000-05-01"), LocalDate.now()).getYears()), text(page, R.id.tv_age));
        assertEquals("1", text(page, R.id.tv1));
        assertEquals("1", text(page, R.id.tv2));
        assertEquals("1", text(page, R.id.tv3));
        assertEquals("白银", text(page, R.id.tv_duanwei));
        assertEquals("本周消费金", text(page, R.id.tv_title_chart));

        Phone.click(page, R.id.iv_bg);
        // Tapping the ll view in the dialog that opened is what starts the content picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Returns the PNG from picture() as the chosen image, as a real picker result would.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Phone.settle(page, 3000);
        // The server keeps the uploaded file's address, which starts with its /files/upload-
        // prefix.
        assertTrue(Phone.server().my.page("1001").backgroundImg.startsWith(Phone.server().url("/files/upload-")));

        Phone.click(page, R.id.iv_set);
        // On the user's own page the settings icon opens PersonaldataActivity.
        assertEquals(PersonaldataActivity.class, Phone.settle(page, 200).getClass());
    }

    @Test
    public void likeShowsAndIsPosted() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity page = open("1002");
        assertEquals("小红", text(page, R.id.tv_name));
        // The settings icon is hidden on another user's page.
        assertEquals(View.GONE, page.findViewById(R.id.iv_set).getVisibility());
        // This week's chart: today the red packet of 小红's seeded answer.
        assertEquals(0.5f, ((LineChart) page.findViewById(R.id.chart)).getData().getDataSetByIndex(0)
                .getEntryForIndex(LocalDate.now().getDayOfWeek().getValue() - 1).getY(), 0);
        // Registered only around the first tap, so likes counts just that one like; it is
        // unregistered before the count is checked.
        EventBus.getDefault().register(this);
        Phone.click(page, R.id.iv_button);
        Phone.settle(page, 3000);
        EventBus.getDefault().unregister(this);
        assertEquals(1, likes);

        Phone.click(page, R.id.iv_button);
        Phone.settle(page, 3000);
        // The second tap is refused with the already-liked toast.
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        // Reopening the page still shows 1 in tv3, so the refused second like changed nothing on
        // the server.
        assertEquals("1", text(open("1002"), R.id.tv3));
    }

    @Subscribe
    public void onEvent(DianzanEvent event) {
        likes++;
    }

    private static Activity open(String userid) throws InterruptedException {
        Activity page = Phone.start(new Intent(RuntimeEnvironment.getApplication(), GRZYActivity.class).putExtra("data", userid));
        return Phone.settle(page, 3000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture in the phone's files, as the picker would hand it over. */
    private static File picture() throws Exception {
        // A 40 by 30 bitmap filled blue and saved at full quality as bg.png in the app's files
        // folder.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
