/*
 * Robolectric tests of the 我的 tab for three accounts: a user, a merchant and an agent, each signed
 * in by phone number. myTab signs in, taps the fourth tab, waits, and returns MyFragment's view.
 * The tests read labels and tile names from the two RecyclerView grids, then tap tiles or views
 * and read back the Intent each one started from Robolectric's queue of started activities. Server
 * data is edited in place to drive each case, and oldState restores it after every test because
 * the server object is shared.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.CenterActivity;
import com.qualetix.zxsj.ui.msg.HomemsgActivity;
import com.qualetix.zxsj.ui.my.ConsumergoldActivity;
import com.qualetix.zxsj.ui.my.FBSPActivity;
import com.qualetix.zxsj.ui.my.GRZYActivity;
import com.qualetix.zxsj.ui.my.GuanzhuActivity;
import com.qualetix.zxsj.ui.my.MyFansActivity;
import com.qualetix.zxsj.ui.my.MyVideoActivity;
import com.qualetix.zxsj.ui.my.MypartnerActivity;
import com.qualetix.zxsj.ui.my.QrCodeActivity;
import com.qualetix.zxsj.ui.my.SaoMaActivity;
import com.qualetix.zxsj.ui.my.SettingActivity;
import com.qualetix.zxsj.ui.rob.PublishRobActivity;
import com.qualetix.zxsj.ui.rob.RobActivity;
import com.qualetix.zxsj.ui.wallet.CouponActivity;
import com.qualetix.zxsj.ui.wallet.SHGLActivity;
import com.qualetix.zxsj.ui.wallet.WalletActivity;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.ui.web.WebUserActivity;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * The activity from the latest sign-in; refresh settles it after pulling to refresh.
     */
    private Activity main;

    @BeforeClass
    public static void backend() {
        // Only makes sure the server exists; the tests reach it again through Phone.server().
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void oldState() {
        // Restores the values the tests change: balance 12.50, accountStatic -1, and the first
        // message unread. The first test expects these values when it signs in.
        Phone.server().accounts.byUserid("1001").consumptionPrice = "12.50";
        Phone.server().my.page("1001").accountStatic = "-1";
        Phone.server().home.messages.get(0).read = false;
    }

    @Test
    public void userSeesNameBalanceTilesAndTheirScreens() throws Exception {
        View my = myTab("13800000001");
        assertEquals("小明", text(my, R.id.my_name_tv));
        // consumptionPrice is shown with a ￥ prefix.
        assertEquals("￥12.50", text(my, R.id.my_tv_xiaofeij));
        assertEquals("用户", text(my, R.id.tv_user_type));
        assertEquals(Arrays.asList("出题推广", "撰题领赏", "我关注的店铺", "我参加的夺宝", "优惠券", "消费金排行榜"), tiles(my, R.id.rv1));
        assertEquals(Arrays.asList("我要代理", "答题指南", "在线客服", "关于我们"), tiles(my, R.id.rv2));

        // The red dot shows while a message is unread. Marking every message read and refreshing
        // must hide it.
        assertEquals(View.VISIBLE, my.findViewById(R.id.home_red_circle).getVisibility());

        Phone.server().accounts.byUserid("1001").consumptionPrice = "20.00";
        for (Home.Message message : Phone.server().home.messages) {
            message.read = true;
        }
        // After the refresh the new balance of 20.00 must be shown, proving the data was loaded
        // again.
        refresh(my);
        assertEquals("￥20.00", text(my, R.id.my_tv_xiaofeij));
        assertEquals(View.GONE, my.findViewById(R.id.home_red_circle).getVisibility());

        // Tiles 1 to 5 of the first grid each open a screen. Tile 0 is left to the promotion test,
        // because what it does depends on the registration state.
        assertEquals(WebUserActivity.class.getName(), tile(my, R.id.rv1, 1).getComponent().getClassName());
        assertEquals(GuanzhuActivity.class.getName(), tile(my, R.id.rv1, 2).getComponent().getClassName());
        assertEquals(RobActivity.class.getName(), tile(my, R.id.rv1, 3).getComponent().getClassName());
        assertEquals(CouponActivity.class.getName(), tile(my, R.id.rv1, 4).getComponent().getClassName());
        assertEquals(ConsumergoldActivity.class.getName(), tile(my, R.id.rv1, 5).getComponent().getClassName());
        Intent about = tile(my, R.id.rv2, 3);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // The about tile opens the web screen with its page given in the webUrl extra.
        assertEquals("https://pages.example.com/about.html", about.getStringExtra("webUrl"));

        assertEquals(QrCodeActivity.class.getName(), click(my, R.id.my_invite_friendse).getComponent().getClassName());
        assertEquals(MypartnerActivity.class.getName(), click(my, R.id.my_mypartner).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), click(my, R.id.my_partner_income).getComponent().getClassName());
        assertEquals(SaoMaActivity.class.getName(), click(my, R.id.ll_saoma).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(my, R.id.iv_set).getComponent().getClassName());
        assertEquals(HomemsgActivity.class.getName(), click(my, R.id.ll_right).getComponent().getClassName());
        Intent page = click(my, R.id.my_data_linear);
        assertEquals(GRZYActivity.class.getName(), page.getComponent().getClassName());
        // The profile row passes the signed-in user id 1001 as its data extra.
        assertEquals("1001", page.getStringExtra("data"));
    }

    @Test
    public void promotionFollowsTheRegistrationState() throws Exception {
        View my = myTab("13800000001");
        // With accountStatic -1, the promotion tile opens a dialog and no screen. Its tv_queding
        // button then opens the merchant registration page with the user id in the URL.
        assertEquals(null, tile(my, R.id.rv1, 0));
        Dialog chuti = ShadowDialog.getLatestDialog();
        chuti.findViewById(R.id.tv_queding).performClick();
        Intent register = next();
        assertEquals(WebActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("商户注册", register.getStringExtra("webTitle"));
        assertEquals("https://pages.example.com/merchantRegister.html?userid=1001", register.getStringExtra("webUrl"));

        // State 0 gives an under-review message. State 2 gives a refusal whose confirm button
        // starts ACTION_DIAL.
        Phone.server().my.page("1001").accountStatic = "0";
        refresh(my);
        // The returned intent is ignored here; only the dialog text is checked.
        tile(my, R.id.rv1, 0);
        assertEquals("您已提交注册，正在审核中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());

        Phone.server().my.page("1001").accountStatic = "2";
        refresh(my);
        tile(my, R.id.rv1, 0);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您的注册申请未通过，请联系客服", ((TextView) refused.findViewById(R.id.tv_content)).getText().toString());
        refused.findViewById(R.id.tv_queding).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void merchantSeesTheMerchantBlock() throws Exception {
        View my = myTab("13800000003");
        assertEquals("商户", text(my, R.id.tv_user_type));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_merchant).getVisibility());
        // For a merchant the merchant block replaces rl_user_1.
        assertEquals(View.GONE, my.findViewById(R.id.rl_user_1).getVisibility());
        // A merchant has eight tiles. 发布视频 and 我的视频 come first, which moves 出题推广 to index 2 and
        // 我发布的夺宝 to index 6.
        assertEquals(Arrays.asList("发布视频", "我的视频", "出题推广", "撰题领赏", "我关注的店铺", "我参加的夺宝", "我发布的夺宝", "消费金排行榜"), tiles(my, R.id.rv1));
        assertEquals(FBSPActivity.class.getName(), tile(my, R.id.rv1, 0).getComponent().getClassName());
        assertEquals(MyVideoActivity.class.getName(), tile(my, R.id.rv1, 1).getComponent().getClassName());
        Intent promote = tile(my, R.id.rv1, 2);
        assertEquals(WebUserActivity.class.getName(), promote.getComponent().getClassName());
        assertEquals(PublishRobActivity.class.getName(), tile(my, R.id.rv1, 6).getComponent().getClassName());

        assertEquals(WalletActivity.class.getName(), click(my, R.id.tv_merchant_income).getComponent().getClassName());
        assertEquals(QrCodeActivity.class.getName(), click(my, R.id.tv_merchant_invite).getComponent().getClassName());
        assertEquals(MypartnerActivity.class.getName(), click(my, R.id.tv_merchant_friend).getComponent().getClassName());
        assertEquals(CenterActivity.class.getName(), click(my, R.id.tv_merchant_data_center).getComponent().getClassName());
        assertEquals(MyFansActivity.class.getName(), click(my, R.id.tv_merchant_fans).getComponent().getClassName());
        assertEquals(CouponActivity.class.getName(), click(my, R.id.tv_merchant_question).getComponent().getClassName());
        // The profile row passes the merchant's own id, 1003.
        assertEquals("1003", click(my, R.id.my_data_linear).getStringExtra("data"));
    }

    @Test
    public void agentListsItsMerchants() throws Exception {
        View my = myTab("13800000005");
        assertEquals("代理商", text(my, R.id.tv_user_type));
        // An agent has the merchant tiles plus 商户列表 at the end, and the second grid has no 我要代理
        // tile.
        assertEquals(Arrays.asList("发布视频", "我的视频", "出题推广", "撰题领赏", "我关注的店铺", "我参加的夺宝", "我发布的夺宝", "消费金排行榜", "商户列表"), tiles(my, R.id.rv1));
        assertEquals(Arrays.asList("答题指南", "在线客服", "关于我们"), tiles(my, R.id.rv2));
        Intent merchants = tile(my, R.id.rv1, 8);
        assertEquals(SHGLActivity.class.getName(), merchants.getComponent().getClassName());
        // 商户列表 opens SHGLActivity with the registration URL for user 1005 in the data extra.
        assertEquals("https://pages.example.com/merchantRegister.html?userid=1005", merchants.getStringExtra("data"));
    }

    /** Signs in and opens the 我的 tab; returns its view once the personal data came. */
    private View myTab(String phone) throws Exception {
        main = Phone.signIn(phone, "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        // The 3000 ms wait lets the tab's personal data arrive before anything is read.
        Phone.settle(main, 3000);
        // Takes one queued activity start off, so later next() calls return the starts caused by
        // taps rather than an earlier one.
        next();
        // The fragment is found by its type rather than by its index in the manager.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    private void refresh(View my) throws Exception {
        ((SmartRefreshLayout) my.findViewById(R.id.my_smartrefreshlayout)).autoRefresh();
        Phone.settle(main, 3000);
    }

    private static String text(View my, int id) {
        return ((TextView) my.findViewById(id)).getText().toString();
    }

    private static List<String> tiles(View my, int grid) {
        RecyclerView rv = my.findViewById(grid);
        List<String> names = new ArrayList<>();
        // Reads only laid-out children, so tiles that are not laid out are not listed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return names;
    }

    /** Taps the tile; returns the screen it opens (null when none). */
    private Intent tile(View my, int grid, int position) {
        ((RecyclerView) my.findViewById(grid)).getChildAt(position).performClick();
        return next();
    }

    private Intent click(View my, int id) {
        my.findViewById(id).performClick();
        return next();
    }

    private static Intent next() {
        // Robolectric keeps started activities in a queue. Each call removes and returns the next
        // one, or null when the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
