/*
 * Opens a shop's detail screen and then the shop profile web screen with an empty intent. It
 * checks that the profile title shows and that the loaded address holds the same shop id the
 * detail screen was given.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.content.Intent;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theProfileOfTheOpenShop() throws Exception {
        Phone.signIn("13800000001", "123456");
        // The shop detail screen gets id 2003 in its data extra and is left to settle before the
        // profile opens.
        Activity shop = Phone.start(new Intent(RuntimeEnvironment.getApplication(), DPXQActivity.class).putExtra("data", "2003"));
        Phone.settle(shop, 1500);
        // The profile intent has no extras, yet the address below holds 2003, so the page depends
        // on the shop detail screen having opened first.
        Activity page = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)), 1500);
        assertEquals("店铺简介", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://pages.example.com/profile/2003.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
