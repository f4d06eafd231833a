/*
 * Tests DPXQActivity, the screen for shop 2003, as the account 13800000001 (userid 1001). Every
 * test starts from the same screen, which @Before opens after signing in. @After removes any
 * follow the test added on the server, so each test starts unfollowed. The tests cover the header,
 * following and unfollowing against the server's follow list, the phone-number dialog that dials,
 * and the address with and without a map app. They also check that the buttons do nothing harmful
 * when the shop failed to load.
 */
package com.qualetix.zxsj.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.utils.DHUtils;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DPXQActivityTest {
    /**
     * Kept so tests can read the follow list the screen changes.
     */
    private static StandInServer server;
    private Activity shop;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        Phone.signIn("13800000001", "123456");
        // The "data" extra carries the shop id; 1500 ms lets the shop details arrive.
        shop = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", "2003")), 1500);
    }

    @After
    public void clear() {
        // Without this, a follow left by one test would make the header show followed in the next.
        server.home.follows("1001").remove("2003");
    }

    @Test
    public void theHeaderShowsTheShop() {
        assertEquals("好味小吃店", text(R.id.tv_name));
        assertEquals("128", text(R.id.tv_people));
        assertEquals("长沙市岳麓区麓山路18号", text(R.id.tv_dizhi));
        assertEquals("+关注", text(R.id.tv_guanzhu));
    }

    @Test
    public void followThenUnfollowAfterTheConfirmAndTheFollowsAgree() throws Exception {
        // The first tap follows at once with no confirm, and the server's list for 1001 then holds
        // 2003.
        Phone.click(shop, R.id.tv_guanzhu);
        Phone.settle(shop, 1000);
        assertEquals("已关注", text(R.id.tv_guanzhu));
        assertTrue(server.home.follows("1001").contains("2003"));
        // the second tap unfollows, after the confirm
        Phone.click(shop, R.id.tv_guanzhu);
        // The second tap opens a confirm dialog, and only its confirm button sends the unfollow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        Phone.settle(shop, 1000);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("+关注", text(R.id.tv_guanzhu));
        assertFalse(server.home.follows("1001").contains("2003"));
    }

    @Test
    public void thePhoneListsTheNumbersAndDialsTheChosenOne() {
        Phone.click(shop, R.id.ll_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView numbers = dialog.findViewById(R.id.rv);
        // The dialog's list has not been laid out under Robolectric, so it has no view holders.
        // Measuring and laying it out in a 1000 by 1000 box creates them for
        // findViewHolderForAdapterPosition.
        numbers.measure(0, 0);
        numbers.layout(0, 0, 1000, 1000);
        assertEquals(2, numbers.getAdapter().getItemCount());
        assertEquals("13800000003", ((TextView) numbers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv)).getText().toString());
        numbers.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A chosen number starts ACTION_DIAL with a tel: URI and closes the dialog; nothing calls
        // directly.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAMapAppTheAddressSaysSoAndShareReportsTheResult() throws Exception {
        // With no map app in the package manager the address only shows the toast.
        Phone.click(shop, R.id.tv_dizhi);
        assertEquals("您没有安装地图软件", ShadowToast.getTextOfLatestToast());
        Phone.click(shop, R.id.iv_share);
        Phone.settle(shop, 300);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withBaiduMapTheAddressNavigatesFromHereToTheShop() throws Exception {
        // Registers an activity under the Baidu Map package with a VIEW, DEFAULT, baidumap:
        // filter, so the app finds an installed map and offers it first in its dialog.
        ComponentName map = new ComponentName(DHUtils.PN_BAIDU_MAP, DHUtils.PN_BAIDU_MAP + ".Main");
        IntentFilter navi = new IntentFilter(Intent.ACTION_VIEW);
        navi.addCategory(Intent.CATEGORY_DEFAULT);
        navi.addDataScheme("baidumap");
        shadowOf(shop.getPackageManager()).addActivityIfNotPresent(map);
        shadowOf(shop.getPackageManager()).addIntentFilterForActivity(map, navi);
        Phone.click(shop, R.id.tv_dizhi);
        RecyclerView maps = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        maps.measure(0, 0);
        maps.layout(0, 0, 1000, 1000);
        assertEquals("百度地图", ((TextView) maps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv)).getText().toString());
        maps.findViewHolderForAdapterPosition(0).itemView.performClick();
        String uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // the shop's BD-09 point (28.1822, 112.9421) goes back to BD-09 as it came, latitude first
        String[] to = uri.replaceAll(".*destination=latlng:([^|]*)\\|name:好味小吃店.*", "$1").split(",");
        // A tolerance of 0.00005 allows rounding at the fifth decimal when the point is converted
        // away from BD-09 and back.
        assertEquals(28.1822, Double.parseDouble(to[0]), 0.00005);
        assertEquals(112.9421, Double.parseDouble(to[1]), 0.00005);
    }

    @Test
    public void afterAFailedLoadTheButtonsWaitForTheShop() throws Exception {
        // Points the shop-details API at a path the server does not serve, so the screen opened
        // next fails its load.
        ConstantUtil.API_dpjj = server.baseUrl() + "gone.do";
        Activity failed = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", "2003")), 1500);
        // Taps each button that needs the loaded shop; the test passes as long as none of them
        // throws.
        for (int id : new int[]{R.id.tv_guanzhu, R.id.iv_share, R.id.ll_phone, R.id.tv_dizhi}) {
            Phone.click(failed, id);
        }
        // Back still works and finishes the screen.
        Phone.click(failed, R.id.left_iv);
        assertTrue(failed.isFinishing());
    }

    private String text(int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }
}
