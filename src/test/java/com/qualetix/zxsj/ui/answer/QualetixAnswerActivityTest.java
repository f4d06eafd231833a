/*
 * Drives QualetixAnswerActivity from the home feed as user 1001. @Before snapshots the server's
 * answers, wallet records and held coupons, gives every media source a duration, sets the location
 * and signs in. @After restores those lists and the 12.50 balance, and unregisters every answer
 * screen opened through open() from the event bus. The tests cover a right answer paid in cash and
 * one paid as a coupon, and a wrong answer. They also cover skipping through the open questions
 * and the avatar's three outcomes. The cash test then checks the wallet, the personal page, the
 * ranking and the shop's data centre. The helpers find a feed row by title, submit an option and
 * wait for the reply, and step animations frame by frame.
 */
package com.qualetix.zxsj.ui.answer;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.CenterActivity;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.my.ConsumergoldActivity;
import com.qualetix.zxsj.ui.my.GRZYActivity;
import com.qualetix.zxsj.ui.wallet.WalletActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.widget.chart.LineChart;
import com.qualetix.zxsj.zxsj.R;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.Coupons;
import server.Home;
import server.StandInServer;
import server.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answering from the home feed as 小明 (balance 12.50, has answered 3003), located in 长沙. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class QualetixAnswerActivityTest {
    private static StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Home.Answer> answers = new ArrayList<>();
    private final List<Wallet.Record> records = new ArrayList<>();
    private final List<Coupons.Held> held = new ArrayList<>();
    /** The answer screens this test opened: Robolectric keeps them alive, so they leave the event bus when it ends. */
    private final List<Activity> opened = new ArrayList<>();
    private Activity main;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        answers.addAll(server.home.answers);
        records.addAll(server.wallet.records);
        held.addAll(server.coupons.held);
        // Gives every data source a 1000 ms duration and no preparation delay, so the red-packet
        // sound can be set and started under ShadowMediaPlayer.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Phone.turnOn();
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        // Signing in lands on the main screen; 2000 ms lets the home feed load.
        main = Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
    }

    @After
    public void clear() {
        System.clearProperty("stub.location");
        // Reset so the area from this test's location does not carry into the next test.
        PublicData.AREANAME = null;
        server.home.answers.retainAll(answers);
        server.wallet.records.retainAll(records);
        server.coupons.held.retainAll(held);
        // The cash test credits 0.50 to this account, so the seeded balance is put back.
        server.accounts.byUserid("1001").consumptionPrice = "12.50";
        server.answering.given.clear();
        for (Activity answer : opened) {
            EventBus.getDefault().unregister(answer);
        }
    }

    @Test
    public void rightAnswerWithCashOpensTheRedPacketAndCreditsTheBalance() throws Exception {
        Activity answer = open("好味小吃店的招牌小吃是哪一样？");
        String screen = Phone.screen(answer);
        // The screen text holds the shop name on its own line, then the question with its three
        // options indented beneath it.
        assertTrue(screen, screen.contains("好味小吃店\n") && screen.contains("好味小吃店的招牌小吃是哪一样？\n  臭豆腐\n  糖油粑粑\n  米粉\n"));
        // The question has three options, so the fourth radio button is hidden.
        assertEquals(View.GONE, answer.findViewById(R.id.qualetix_radio_4).getVisibility());
        ((ViewPager) ((Banner) answer.findViewById(R.id.qualetix_banner)).getChildAt(0)).getChildAt(1).performClick();
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, picture.getAction());
        assertEquals(server.url("/files/q3001-2.jpg"), picture.getDataString());

        submit(answer, R.id.qualetix_radio_1);
        Dialog packet = ShadowDialog.getLatestDialog();
        assertEquals("'好味小吃店'红包邀你来领", text(packet, R.id.dialog_text_gongsi));
        // With the choreographer paused, frame callbacks wait for looper time, so frames() moves
        // the count-up animation in steps that can be checked.
        ShadowChoreographer.setPaused(true);
        packet.findViewById(R.id.dialog_chai).performClick();
        Dialog opened = ShadowDialog.getLatestDialog();
        // Reads the screen's private mediaPlayer field; renaming that field breaks this test.
        MediaPlayer sound = ReflectionHelpers.getField(answer, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
        assertEquals(DataSource.toDataSource(app, android.net.Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.redopen)),
                shadowOf(sound).getDataSource());
        // After 12 frames (192 ms) the amount is still counting, strictly between 0 and 0.5.
        frames(12);
        float counting = Float.parseFloat(text(opened, R.id.dialog_red_hongbao));
        assertTrue(counting + "", counting > 0 && counting < 0.5f);
        // After 30 more frames (672 ms in all) it has reached the final 0.50.
        frames(30);
        assertEquals("0.50", text(opened, R.id.dialog_red_hongbao));

        // Closing the opened packet shows the analysis of 3001; after 1500 ms the answer screen
        // has moved on to question 3002.
        opened.findViewById(R.id.dialog_cha).performClick();
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(WbviewActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(server.url("/h5/analysis/3001"), analysis.getStringExtra("key_Webview_url"));
        Phone.settle(answer, 1500);
        assertEquals("好味小吃店几点开门？", text(answer, R.id.qualetix_title));

        // Signing in again reloads the account; the wallet shows the seeded 12.50 plus 0.50, that
        // is 13.00.
        main = Phone.signIn("13800000001", "123456");
        Activity wallet = Phone.start(new Intent(app, WalletActivity.class));
        assertEquals("13.00", text(wallet, R.id.spaet_xiaofeij));

        // The red packet is this week's consumption gold: today's point, the ranking and the shop's data centre move.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        Activity page = Phone.settle(Phone.start(new Intent(app, GRZYActivity.class).putExtra("data", "1001")), 3000);
        assertEquals(0.5f, ((LineChart) page.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0);
        Activity rank = Phone.settle(Phone.start(new Intent(app, ConsumergoldActivity.class)), 3000);
        assertEquals("1", text(rank, R.id.my_mygetpostion));
        assertEquals("0.50", text(rank, R.id.my_jine));
        Phone.signIn("13800000003", "123456");
        Activity center = Phone.settle(Phone.start(new Intent(app, CenterActivity.class)), 3000);
        View card = ((RecyclerView) center.findViewById(R.id.rv)).getChildAt(0);
        // The shop account 13800000003 had 2 answers today in its seeded records, and this answer
        // makes 3.
        assertEquals(3f, ((Chart<?>) card.findViewById(R.id.chart)).getData().getDataSetByIndex(0).getEntryForIndex(today).getY(), 0);
    }

    @Test
    public void rightAnswerWithACouponOpensTheCouponAndTheTagHasNoMoreQuestions() throws Exception {
        // Tag position 2 switches the feed to another category, whose question is answered next.
        RecyclerView tags = home().findViewById(R.id.rv_fenlei);
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        Phone.settle(main, 1500);
        Activity answer = open("书香文具店的会员日是星期几？");
        submit(answer, R.id.qualetix_radio_2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chai).performClick();
        // 700 ms lets the packet dialog give way to the coupon dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertEquals("10.00", text(coupon, R.id.dialog_red_hongbao));
        assertEquals("满50减10元", text(coupon, R.id.tv_tiaojian));
        assertEquals("满减券", text(coupon, R.id.tv_type));
        assertEquals("已放入 钱包-优惠券", text(coupon, R.id.tv_time));
        // The newest held coupon is the one this answer granted: coupon c5 for user 1001 in state
        // 1.
        Coupons.Held got = server.coupons.held.get(server.coupons.held.size() - 1);
        assertEquals("1001 c5 1", got.userid + " " + got.couponId + " " + got.state);

        coupon.findViewById(R.id.dialog_cha).performClick();
        assertEquals(WbviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Phone.settle(answer, 1500);
        // That was the category's last open question, so moving on only shows the toast.
        assertEquals("这个分类的题目都答完了，去看看别的分类吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongAnswerOpensTheAnalysisAndTheQuestionIsAnsweredAfterwards() throws Exception {
        Activity answer = open("好味小吃店几点开门？");
        // Option 2 is wrong for 3002; the analysis opens at once and the balance stays 12.50.
        submit(answer, R.id.qualetix_radio_2);
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(WbviewActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(server.url("/h5/analysis/3002"), analysis.getStringExtra("key_Webview_url"));
        assertEquals("12.50", server.accounts.byUserid("1001").consumptionPrice);

        Phone.settle(main, 1500);
        // After the feed reloads, the now-answered row opens the analysis instead of the answer
        // screen.
        row("好味小吃店几点开门？").performClick();
        analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(WbviewActivity.class.getName(), analysis.getComponent().getClassName());
    }

    @Test
    public void anotherQuestionGoesThroughTheOpenOnesInTurn() throws Exception {
        Activity answer = open("好味小吃店几点开门？");
        List<String> shown = new ArrayList<>();
        // Starting on 3002, four skips go 3001, 3002, 书香文具店, 3001: the three open questions repeat
        // in turn, and the answered 3003 never appears.
        for (int i = 0; i < 4; i++) {
            Phone.click(answer, R.id.qualetix_tiaoguo);
            Phone.settle(answer, 1000);
            shown.add(text(answer, R.id.qualetix_title) + " " + text(answer, R.id.qualetix_name));
        }
        assertEquals("[好味小吃店的招牌小吃是哪一样？ 好味小吃店, 好味小吃店几点开门？ 好味小吃店, "
                + "书香文具店的会员日是星期几？ 书香文具店, 好味小吃店的招牌小吃是哪一样？ 好味小吃店]", shown.toString());
        // Back on a three-option question, the third option is shown.
        assertEquals(View.VISIBLE, answer.findViewById(R.id.qualetix_radio_3).getVisibility());
    }

    @Test
    public void theAvatarOpensTheShopItsSiteOrSaysThereIsNoneAndShareReports() throws Exception {
        Activity answer = open("好味小吃店的招牌小吃是哪一样？");
        // Kept so the same question can be reopened with a different tenantType.
        Intent extras = answer.getIntent();
        Phone.click(answer, R.id.qualetix_portrait);
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2003", shop.getStringExtra("data"));

        Phone.click(answer, R.id.ansheansewer_msg_sharn);
        Phone.settle(answer, 500);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());

        String site = "https://www.zxsj.example/shop/2004.html";
        // tenantType "2" with a merchantWebsite extra makes the avatar open WebActivity on that
        // site.
        Activity linked = Phone.start(new Intent(extras).putExtra("tenantType", "2").putExtra("merchantWebsite", site));
        Phone.click(linked, R.id.qualetix_portrait);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(site, page.getStringExtra("webUrl"));

        // tenantType "-1" makes the avatar only show the no-shop toast and start nothing.
        Activity person = Phone.start(new Intent(extras).putExtra("tenantType", "-1"));
        Phone.click(person, R.id.qualetix_portrait);
        assertEquals("该用户没有店铺", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Taps the feed row of that question; returns the answer screen it opens. */
    private Activity open(String title) {
        // The tap only records its intent; starting it here and keeping it in opened lets clear()
        // unregister it.
        row(title).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QualetixAnswerActivity.class.getName(), next.getComponent().getClassName());
        Activity answer = Phone.start(next);
        opened.add(answer);
        return answer;
    }

    /** Picks the option and submits; runs the main looper until the stand-in's answer is in. */
    private static void submit(Activity answer, int option) throws InterruptedException {
        Phone.click(answer, option);
        Phone.click(answer, R.id.qualetix_tijiao_phone);
        // Polls in 50 ms looper steps, up to 60 steps, sleeping 10 ms of real time between them so
        // the server reply can arrive. It stops once the private redenvelopesBean field is set. A
        // reply that never sets it ends the loop after the 60 steps.
        for (int t = 0; t < 3000 && ReflectionHelpers.getField(answer, "redenvelopesBean") == null; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper frame by frame (16 ms each), so animations step as on a phone. */
    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private View home() {
        // The first fragment of the main screen is the home page.
        return ((MainActivity) main).getSupportFragmentManager().getFragments().get(0).getView();
    }

    private View row(String title) {
        RecyclerView list = home().findViewById(R.id.home_recyclerView);
        // Position 0 is skipped. Rows without a view holder, or without a home_saysomething text,
        // are passed over rather than failing.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.home_saysomething);
            if (text != null && title.equals(text.getText().toString())) {
                return holder.itemView;
            }
        }
        // Fails with the title when no laid-out row shows it.
        throw new AssertionError("no row " + title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
