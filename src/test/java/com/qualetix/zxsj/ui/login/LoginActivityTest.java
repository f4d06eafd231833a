/*
 * Covers the login screen: password sign-in and its failure, the client-side checks that stop a
 * request, and WeChat sign-in. WeChat is stubbed through the stub.wechat property, whose value
 * holds an openid, a nickname and an icon URL separated by commas, and noWechat() clears it after
 * every test. A bound openid goes straight to MainActivity, while an unbound one first passes
 * through the phone-binding screen.
 */
package com.qualetix.zxsj.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @After
    public void noWechat() {
        System.clearProperty("stub.wechat");
    }

    @Test
    public void rightPasswordLogsInAndStoresTheLogin() throws Exception {
        Activity screen = Phone.signIn("13800000003", "123456");
        assertEquals(MainActivity.class, screen.getClass());
        // A successful login stores this account's userType as "2" in the ZXSJUserInfo
        // preferences; "" is the default when nothing was stored.
        assertEquals("2", RuntimeEnvironment.getApplication()
                .getSharedPreferences("ZXSJUserInfo", Context.MODE_PRIVATE).getString("userType", ""));
    }

    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        Activity screen = Phone.signIn("13800000003", "654321");
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementUntickedOrNoPasswordSendsNothing() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.type(login, R.id.input_cellnumber, "13800000003");
        Phone.type(login, R.id.et_code, "123456");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(false);
        Phone.click(login, R.id.commit_login);
        assertEquals(LoginActivity.class, Phone.settle(login, 2000).getClass());
        assertEquals("请阅读并同意《示例用户协议》", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // Agreement ticked but password empty: a different toast, and again no screen change.
        Phone.type(login, R.id.et_code, "");
        Phone.click(login, R.id.commit_login);
        assertEquals(LoginActivity.class, Phone.settle(login, 2000).getClass());
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void boundWechatLogsIn() throws Exception {
        // The empty third field means this stub user has no icon URL.
        System.setProperty("stub.wechat", "wx-openid-xiaoming,小明,");
        assertEquals(MainActivity.class, wechat().getClass());
    }

    @Test
    public void unboundWechatBindsAPhoneThenLogsIn() throws Exception {
        System.setProperty("stub.wechat", "wx-openid-new,新朋友,http://127.0.0.1/icon.png");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.click(login, R.id.shar_weixin);
        Activity binding = Phone.settle(login, 2000);
        assertEquals(BindingMobileActivity.class, binding.getClass());
        // Every dialog the login screen showed must be closed by the time the binding screen is
        // up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        Phone.type(binding, R.id.bin_xinphone_et, "13900000021");
        Phone.click(binding, R.id.bin_uplao_phone);
        Phone.settle(binding, 1000);
        Phone.type(binding, R.id.bin_yanzhenm_et, Phone.server().accounts.codes.get("13900000021"));
        Phone.click(binding, R.id.bin_tijiao_phone);
        assertEquals(MainActivity.class, Phone.settle(binding, 2000).getClass());
        // Binding finishes the original login screen as well as reaching MainActivity.
        assertTrue(login.isFinishing());

        // A second WeChat sign-in with the same openid now skips binding, so the binding was
        // stored on the server.
        assertEquals(MainActivity.class, wechat().getClass());
    }

    /** Signs in with WeChat on a new login screen; returns the screen reached. */
    private Activity wechat() throws InterruptedException {
        // Builds a fresh login screen on each call, so a screen finished by an earlier sign-in is
        // never reused.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.click(login, R.id.shar_weixin);
        return Phone.settle(login, 2000);
    }
}
