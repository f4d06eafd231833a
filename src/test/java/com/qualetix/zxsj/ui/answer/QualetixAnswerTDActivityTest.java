package com.qualetix.zxsj.ui.answer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.shop.STab2Fargment;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Coupons;
import server.Home;
import server.StandInServer;
import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The 红包 tab of 好味小吃店 (3001-3003 open, 3006 ended) for 李老板 of 书香文具店, who has answered none, located in 长沙. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QualetixAnswerTDActivityTest {
    /**
     * Set once per class in backend(), so every test mutates the same server; this is why phone()
     * copies its lists and clear() restores them.
     */
    private static StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copies taken before each test; clear() calls retainAll against them, which drops entries a
     * test added and keeps the original ones.
     */
    private final List<Home.Answer> answers = new ArrayList<>();
    private final List<Wallet.Record> records = new ArrayList<>();
    private final List<Coupons.Held> held = new ArrayList<>();
    private Activity shop;
    private RecyclerView list;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        answers.addAll(server.home.answers);
        records.addAll(server.wallet.records);
        held.addAll(server.coupons.held);
        // Every media source reports a 1000 ms duration and no preparation delay, so the shadow
        // MediaPlayer can reach STARTED, which the first test checks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Phone.turnOn();
        // The app reads the device location from this property; clear() removes it again.
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        Phone.settle(Phone.signIn("13800000004", "123456"), 2000);
        // Opens the shop screen with the shop id in the "data" extra and lets 1500 ms of looper
        // time pass so its tabs and list load.
        shop = Phone.settle(Phone.start(new Intent(app, DPXQActivity.class).putExtra("data", "2003")), 1500);
        // list stays null if no STab2Fargment is attached, and every row helper below would then
        // fail with a NullPointerException.
        for (Fragment tab : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (tab instanceof STab2Fargment) {
                list = tab.getView().findViewById(R.id.rv);
            }
        }
    }

    @After
    public void clear() {
        System.clearProperty("stub.location");
        // A static field that would otherwise carry a region chosen in one test into the next.
        PublicData.AREANAME = null;
        server.home.answers.retainAll(answers);
        server.wallet.records.retainAll(records);
        server.coupons.held.retainAll(held);
        // The first test's red packet raises this balance from 88.00 to 88.50; resetting it keeps
        // the tests independent of run order.
        server.accounts.byUserid("1004").consumptionPrice = "88.00";
    }

    @Test
    public void answeringOneShowsTheRedPacketAndMarksItDoneInTheList() throws Exception {
        // Row titles in adapter order; only the last of the four rows starts with its done mark
        // visible.
        assertEquals("好味小吃店的招牌小吃是哪一样？ 好味小吃店几点开门？ 好味小吃店支持哪种付款方式？ 好味小吃店的臭豆腐一份几块？", titles());
        assertEquals(View.VISIBLE, done(3));
        Activity answer = open(0);
        assertEquals("好味小吃店的招牌小吃是哪一样？", text(answer, R.id.qualetix_title));
        assertEquals("臭豆腐 糖油粑粑 米粉", text(answer, R.id.qualetix_radio_1) + " " + text(answer, R.id.qualetix_radio_2)
                + " " + text(answer, R.id.qualetix_radio_3));
        // After this option is submitted, a dialog invites the user to open the shop's red packet.
        submit(answer, R.id.qualetix_radio_1);
        assertEquals("'好味小吃店'红包邀你来领", text(ShadowDialog.getLatestDialog(), R.id.dialog_text_gongsi));
        // Tapping the open button starts the screen's mediaPlayer; 700 ms of looper time then lets
        // the opened-packet dialog with the amount replace it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chai).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(answer, "mediaPlayer")).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals("0.50", text(opened, R.id.dialog_red_hongbao));
        // Closing the opened packet starts the web analysis screen, and settling the shop screen
        // lets its list refresh.
        opened.findViewById(R.id.dialog_cha).performClick();
        assertEquals(WbviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Phone.settle(shop, 1500);
        assertEquals("好味小吃店几点开门？", text(answer, R.id.qualetix_title));
        // 88.00 plus the 0.50 packet gives 88.50, so the packet is credited on the server.
        assertEquals("88.50", server.accounts.byUserid("1004").consumptionPrice);
        assertEquals(View.VISIBLE, done(0));
        assertEquals(View.GONE, done(1));
    }

    @Test
    public void skipMovesToTheNextOpenOneAndAtTheEndAsksForMoreUntilThereAreNone() throws Exception {
        // From row 1, skip goes to row 2 and then wraps to row 0. A third skip at the end fetches
        // more questions, finds none and leaves the title unchanged.
        Activity answer = open(1);
        Phone.click(answer, R.id.qualetix_tiaoguo);
        assertEquals("好味小吃店支持哪种付款方式？", text(answer, R.id.qualetix_title));
        Phone.click(answer, R.id.qualetix_tiaoguo);
        assertEquals("好味小吃店的招牌小吃是哪一样？", text(answer, R.id.qualetix_title));
        Phone.click(answer, R.id.qualetix_tiaoguo);
        Phone.settle(answer, 1000);
        assertEquals("好味小吃店的招牌小吃是哪一样？", text(answer, R.id.qualetix_title));

        // For this option no packet dialog is expected: the analysis screen starts at once and the
        // answer screen moves to the next question.
        submit(answer, R.id.qualetix_radio_2);
        assertEquals(WbviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("好味小吃店几点开门？", text(answer, R.id.qualetix_title));
        submit(answer, R.id.qualetix_radio_1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chai).performClick();
        Dialog coupon = ShadowDialog.getLatestDialog();
        // The second question's reward is a coupon; the condition and type labels are joined with
        // a space.
        assertEquals("满30减5元 满减券", text(coupon, R.id.tv_tiaojian) + " " + text(coupon, R.id.tv_type));
        coupon.findViewById(R.id.dialog_cha).performClick();
        // Drains the analysis screen start so later getNextStartedActivity calls stay in step.
        shadowOf(app).getNextStartedActivity();
        assertEquals("好味小吃店支持哪种付款方式？", text(answer, R.id.qualetix_title));
        submit(answer, R.id.qualetix_radio_1);
        Phone.settle(answer, 1000);
        // Once the last open question is answered, the next request returns nothing and only a
        // toast appears.
        assertEquals("没有更多题目了", ShadowToast.getTextOfLatestToast());
        assertEquals("好味小吃店支持哪种付款方式？", text(answer, R.id.qualetix_title));
    }

    @Test
    public void goingBackWithinTheAnalysisPagePassesNoQuestionOver() throws Exception {
        Activity answer = open(0);
        submit(answer, R.id.qualetix_radio_2);
        // The analysis screen is actually created here, unlike the earlier tests that only check
        // its intent.
        Activity analysis = Phone.start(shadowOf(app).getNextStartedActivity());
        assertEquals("好味小吃店几点开门？", text(answer, R.id.qualetix_title));
        WebView page = analysis.findViewById(R.id.webview);
        // Builds a two-entry history, the first page and then its #more anchor, so the back key
        // steps back inside the WebView instead of leaving the screen.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        page.loadUrl(server.url("/h5/analysis/3001#more"));
        shadowOf(page).pushEntryToHistory(server.url("/h5/analysis/3001#more"));
        analysis.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Phone.settle(answer, 1000);
        // The back press inside the page leaves the answer screen on its current question, and
        // skip still advances by exactly one.
        assertEquals("好味小吃店几点开门？", text(answer, R.id.qualetix_title));
        Phone.click(answer, R.id.qualetix_tiaoguo);
        assertEquals("好味小吃店支持哪种付款方式？", text(answer, R.id.qualetix_title));
    }

    /** Whether the row shows its 已答 mark. */
    private int done(int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out; the
        // h4000dp qualifier keeps every row on screen.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_ydg).getVisibility();
    }

    /** Taps the row of the 红包 list; returns the answer screen it opens. */
    private Activity open(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails the test unless the row tap started the answer screen.
        assertEquals(QualetixAnswerTDActivity.class.getName(), next.getComponent().getClassName());
        return Phone.start(next);
    }

    /** Picks the option and submits; runs the main looper until the stand-in's answer is in. */
    private static void submit(Activity answer, int option) throws InterruptedException {
        // Clearing the field first lets the loop below detect this submission's response as the
        // field turning non-null.
        ReflectionHelpers.setField(answer, "redenvelopesBean", null);
        Phone.click(answer, option);
        Phone.click(answer, R.id.qualetix_tijiao_phone);
        // Runs at most 60 rounds of 50 ms looper time, each with a 10 ms real sleep so background
        // threads can deliver. If the field stays null it returns quietly, and later assertions
        // fail instead.
        for (int t = 0; t < 3000 && ReflectionHelpers.getField(answer, "redenvelopesBean") == null; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private String titles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Requires every row to be bound; an unbound row gives a null holder.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title1)).getText().toString());
        }
        return String.join(" ", titles);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not found.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
