/*
 * Opens the user agreement from the login screen, with no sign-in, and checks the web screen it
 * starts. The WebView has no id of its own and is reached as the first child of the first child of
 * ll_container. Tapping left_iv then closes the screen.
 */
package com.qualetix.zxsj.ui.web;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.login.LoginActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void userAgreementFromTheLoginScreenAndBackCloses() throws Exception {
        // The login screen is built directly, so no account is signed in when the agreement opens.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.click(login, R.id.tv_protocol2);
        Activity page = Phone.settle(login, 500);
        assertEquals(WebActivity.class, page.getClass());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.base_title_shopping)).getText().toString());
        // The WebView sits one level inside the first child of ll_container and is found by
        // position, so a change to that nesting breaks this lookup.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_container)).getChildAt(0)).getChildAt(0);
        assertEquals("http://app.example/Student-Store/userAgreement.html", shadowOf(web).getLastLoadedUrl());

        Phone.click(page, R.id.left_iv);
        assertTrue(page.isFinishing());
    }
}
