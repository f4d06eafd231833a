/*
 * Opens the merchant topic web screen for a merchant account with only a title extra. After a
 * wait, it checks the title and the address the WebView loaded, which is reached by position
 * inside ll_container.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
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
public class WebMerActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theMerchantsTopicPage() throws Exception {
        Phone.signIn("13800000003", "123456");
        // The intent carries only webTitle. The loaded address is not passed in, which is why the
        // test waits before reading it.
        Activity page = Phone.start(new Intent(RuntimeEnvironment.getApplication(), WebMerActivity.class).putExtra("webTitle", "我的专题"));
        page = Phone.settle(page, 1500);
        assertEquals("我的专题", ((TextView) page.findViewById(R.id.base_title_shopping)).getText().toString());
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0);
        assertEquals("https://pages.example.com/topic/2003.html", shadowOf(web).getLastLoadedUrl());
    }
}
