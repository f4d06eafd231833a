/*
 * Checks that the shop detail's first tab shows two banner pictures and loads the shop's profile
 * page in its web view. It also checks that the pictures still show after the fragment is detached
 * and attached again. The class starts the server once, and each test turns the phone on. The test
 * opens the detail screen for account 2003, finds the tab's fragment, and inspects its view.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.youth.banner.Banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier lets the whole tab be laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab1FargmentTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theShopPicturesAndItsProfilePage() throws Exception {
        // Signs in and starts DPXQActivity for account 2003. The cast holds because the returned
        // activity is the one just started.
        DPXQActivity shop = (DPXQActivity) open("2003");
        Fragment f = tab(shop, STab1Fargment.class);
        View tab = f.getView();
        Banner banner = tab.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, so the adapter count is the number of
        // pictures shown.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("https://pages.example.com/profile/2003.html", shadowOf((WebView) tab.findViewById(R.id.webview)).getLastLoadedUrl());

        // the tab's view built again, as a pager does, shows the pictures again
        shop.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        // Each transaction runs at once under commitNow, so the detach has finished before the
        // attach builds a new view. The `tab` view read earlier is then no longer the fragment's
        // view.
        shop.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        Phone.settle(shop, 1000);
        // The banner is looked up again in the new view, not in the old one.
        banner = f.getView().findViewById(R.id.banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    /** The tab in the detail of the shop. */
    private static Fragment tab(Activity shop, Class<?> cls) {
        // Returns the first fragment held by the activity's manager that is an instance of cls. If
        // none is, the test fails with an AssertionError naming the class.
        for (Fragment f : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Activity open(String accountId) throws InterruptedException {
        // Every test signs in with the same account before the shop screen starts. The account id
        // travels as the "data" extra, and the activity is given 1500 to settle.
        Phone.signIn("13800000001", "123456");
        return Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", accountId)), 1500);
    }

    private static View row(View tab, int i) {
        return ((RecyclerView) tab.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
