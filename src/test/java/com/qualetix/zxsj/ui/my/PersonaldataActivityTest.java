/*
 * Follows a profile edit from the my tab to the personal page and the personal-data screen. The
 * test uploads a new avatar, changes the name, sex and birthday, and saves. It then checks that
 * the refreshed my tab and a fresh personal page show the new name and the age derived from the
 * birthday. Native graphics mode lets the avatar bitmap be encoded as a real PNG file for the
 * upload. The after-hook writes every edited field of user 1002 back.
 */
package com.qualetix.zxsj.ui.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MyFragment;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import server.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonaldataActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldData() {
        // Resets every field the test changes, including the uploaded face image, so other tests
        // see the seeded profile.
        Accounts.User user = Phone.server().accounts.byUserid("1002");
        user.nickName = "小红";
        user.sex = 2;
        user.birthDay = "2001-09-12";
        user.faceImg = "";
    }

    @Test
    public void savedDataShowsOnTheMyTabAndThePersonalPage() throws Exception {
        Activity main = Phone.signIn("13800000002", "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        Phone.settle(main, 3000);
        View my = myTab(main);
        my.findViewById(R.id.my_data_linear).performClick();
        Activity page = Phone.settle(main, 3000);
        page.findViewById(R.id.iv_set).performClick();
        Activity data = Phone.settle(page, 500);
        assertEquals(PersonaldataActivity.class, data.getClass());
        assertEquals("小红", ((TextView) data.findViewById(R.id.et_name)).getText().toString());
        assertEquals("2001-09-12", ((TextView) data.findViewById(R.id.tv_birthday)).getText().toString());

        Phone.click(data, R.id.rl_head);
        // The image picker is never shown: the intent started for a result is answered directly
        // with a file URI, as a gallery would return one.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Phone.settle(data, 3000);
        // The upload succeeded if the stored face URL starts with the server's upload path.
        assertTrue(Phone.server().accounts.byUserid("1002").faceImg.startsWith(Phone.server().url("/files/upload-")));

        Phone.type(data, R.id.et_name, "红红");
        Phone.click(data, R.id.rb_nan);
        Phone.click(data, R.id.tv_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January, and the screen shows it as
        // 1999-01-02.
        picker.updateDate(1999, 0, 2);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Phone.settle(data, 100);
        assertEquals("1999-01-02", ((TextView) data.findViewById(R.id.tv_birthday)).getText().toString());
        Phone.click(data, R.id.tv_save);
        Phone.settle(data, 3000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(data.isFinishing());

        ((SmartRefreshLayout) my.findViewById(R.id.my_smartrefreshlayout)).autoRefresh();
        Phone.settle(main, 3000);
        assertEquals("红红", ((TextView) my.findViewById(R.id.my_name_tv)).getText().toString());
        Activity again = Phone.settle(Phone.start(new Intent(main, GRZYActivity.class).putExtra("data", "1002")), 3000);
        assertEquals("红红", ((TextView) again.findViewById(R.id.tv_name)).getText().toString());
        // The expected age is computed with Period from today's date, so the check stays right as
        // years pass.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1999, 1, 2), LocalDate.now()).getYears()),
                ((TextView) again.findViewById(R.id.tv_age)).getText().toString());
    }

    private static View myTab(Activity main) {
        // The my tab is found by fragment type, not by position, among the main screen's
        // fragments.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private static File picture() throws Exception {
        // A 30 by 30 image is enough for an upload; PNG is lossless, so the quality argument has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
