/*
 * Registers through the register screen reached from the login link and checks the result three
 * ways: the screen reached, a later sign-in, and the inviter's partner list. The second test shows
 * the two refusals. A phone that already has an account is rejected when a code is requested, and
 * a wrong code is rejected when the form is submitted.
 */
package com.qualetix.zxsj.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.my.MypartnerActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void newPhoneRegistersAndLogsIn() throws Exception {
        Activity registered = open();
        TextView getCode = registered.findViewById(R.id.re_tv_getcode);
        // The get-code button stays disabled until a phone number is typed.
        assertFalse(getCode.isClickable());
        Phone.type(registered, R.id.registration_phone, "13900000011");
        assertTrue(getCode.isClickable());
        Phone.click(registered, R.id.re_tv_getcode);
        Phone.settle(registered, 1500);
        // Once the code is sent, the button becomes a countdown label; this is its text after the
        // 1500 ms settle.
        assertEquals("59秒后重新获取", getCode.getText().toString());

        Phone.type(registered, R.id.registration_verificationcode, Phone.server().accounts.codes.get("13900000011"));
        Phone.type(registered, R.id.registration_password, "abc123");
        Phone.type(registered, R.id.registration_password_trun, "abc123");
        // The inviter's phone number goes in the invitation field; the partner list below checks
        // that the new account is linked to that inviter.
        Phone.type(registered, R.id.registration_invitationcode, "13800000003");
        Phone.click(registered, R.id.registratio_login);
        assertEquals(MainActivity.class, Phone.settle(registered, 2000).getClass());
        assertEquals(MainActivity.class, Phone.signIn("13900000011", "abc123").getClass());

        // Switches to the inviter's account to read its partner list.
        Phone.signIn("13800000003", "123456");
        Activity partners = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), MypartnerActivity.class)), 3000);
        // The partner total now includes the new account.
        assertEquals("3", ((TextView) partners.findViewById(R.id.mypar_zongrenshu)).getText().toString());
        // getChildAt(2) is the third laid-out row, not an adapter position. The shown name is the
        // prefix plus the phone's last four digits (…0011), and the new partner's share is 0.00.
        View invitee = ((RecyclerView) partners.findViewById(R.id.mypar_recyclerView)).getChildAt(2);
        assertEquals("用户0011", ((TextView) invitee.findViewById(R.id.mypart_name)).getText().toString());
        assertEquals("0.00", ((TextView) invitee.findViewById(R.id.mypart_fenrun)).getText().toString());
    }

    @Test
    public void takenPhoneOrWrongCodeShowsTheMessage() throws Exception {
        Activity registered = open();
        TextView getCode = registered.findViewById(R.id.re_tv_getcode);
        Phone.type(registered, R.id.registration_phone, "13800000001");
        Phone.click(registered, R.id.re_tv_getcode);
        Phone.settle(registered, 1500);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // After the refusal no countdown starts, so the button stays usable.
        assertTrue(getCode.isClickable());

        Phone.type(registered, R.id.registration_phone, "13900000012");
        Phone.click(registered, R.id.re_tv_getcode);
        Phone.settle(registered, 1000);
        // A code other than the one issued for this phone.
        Phone.type(registered, R.id.registration_verificationcode, "12345");
        Phone.type(registered, R.id.registration_password, "abc123");
        Phone.type(registered, R.id.registration_password_trun, "abc123");
        Phone.click(registered, R.id.registratio_login);
        // A refused submission leaves the register screen in place.
        assertEquals(RegisteredActivity.class, Phone.settle(registered, 2000).getClass());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    /** The register screen, from the login screen's link. */
    private Activity open() throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Phone.click(login, R.id.login_registeredaccount);
        Activity registered = Phone.settle(login, 100);
        assertEquals(RegisteredActivity.class, registered.getClass());
        return registered;
    }
}
