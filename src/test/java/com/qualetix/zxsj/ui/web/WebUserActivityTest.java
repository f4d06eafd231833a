/*
 * Opens user web pages from two entry points and checks the title and the loaded address. One is a
 * tile on the fourth main tab for a user account, the other the promote button on ZhengtiActivity
 * for a merchant account. The url helper finds the WebView by position inside ll_container.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.my.ZhengtiActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebUserActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void myTabOpensThePageOfItsTypeForTheUser() throws Exception {
        Activity main = Phone.signIn("13800000001", "123456");
        ((ViewGroup) main.findViewById(R.id.tabs_main)).getChildAt(3).performClick();
        Phone.settle(main, 500);
        RecyclerView tiles = main.findViewById(R.id.rv1);
        // The tile is found by its 撰题领赏 text, not by position. If no tile matches, nothing is
        // clicked and the class check below fails.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if ("撰题领赏".equals(((TextView) tiles.getChildAt(i).findViewById(R.id.tv)).getText().toString())) {
                tiles.getChildAt(i).performClick();
            }
        }
        Activity page = Phone.settle(main, 1500);
        assertEquals(WebUserActivity.class, page.getClass());
        assertEquals("撰题领赏", ((TextView) page.findViewById(R.id.base_title_shopping)).getText().toString());
        // The address ends in the user's id, 1001, for this account.
        assertEquals("https://pages.example.com/questions.html?userid=1001", url(page));
    }

    @Test
    public void aMerchantAsksWithItsBoundUser() throws Exception {
        Phone.signIn("13800000003", "123456");
        Activity zhengti = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ZhengtiActivity.class));
        Phone.click(zhengti, R.id.iv_tuiguan);
        Activity page = Phone.settle(zhengti, 1500);
        assertEquals("我要推广", ((TextView) page.findViewById(R.id.base_title_shopping)).getText().toString());
        // The merchant's page carries userid 1003, the user the test name calls bound to this
        // merchant.
        assertEquals("https://pages.example.com/promote.html?userid=1003", url(page));
    }

    private static String url(Activity page) {
        return shadowOf((WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0)).getLastLoadedUrl();
    }
}
