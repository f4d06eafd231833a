/*
 * Robolectric tests for WalletActivity as different accounts see it. They check the balance in
 * spaet_xiaofeij and whether the agent entry rl_dailishang is shown. They also check the dialog
 * shown when no agent serves the user's area, where the user can call or open the agency page. The
 * last test checks the answer-income list in WalletDetailActivity. Every test signs in through
 * wallet(), which starts the wallet directly.
 */
package com.qualetix.zxsj.ui.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /** Signs in and opens the wallet as 我的 does. */
    private static Activity wallet(String phone) throws InterruptedException {
        Phone.signIn(phone, "123456");
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
    }

    @Test
    public void userSeesTheBalanceAndNoAgentEntry() throws Exception {
        Activity wallet = wallet("13800000002");
        // Account 13800000002 sees a 0.00 balance and no agent entry.
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.spaet_xiaofeij)).getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.rl_dailishang).getVisibility());
    }

    @Test
    public void agentSeesTheBalanceAndOpensAgentEarnings() throws Exception {
        Activity wallet = wallet("13800000006");
        // Account 13800000006 sees 560.00 and an agent entry that opens DLSYActivity.
        assertEquals("560.00", ((TextView) wallet.findViewById(R.id.spaet_xiaofeij)).getText().toString());
        Phone.click(wallet, R.id.rl_dailishang);
        assertEquals(DLSYActivity.class, Phone.settle(wallet, 1000).getClass());
    }

    @Test
    public void noAgentInTheAreaOffersTheAgency() throws Exception {
        Activity wallet = wallet("13800000002");
        // For an account with no agent in its area, par_commit_tixian shows a dialog with the
        // notice, a call button and an agency button.
        Phone.click(wallet, R.id.par_commit_tixian);
        Phone.settle(wallet, 1000);
        assertTrue(Phone.screen(wallet).contains("您所在区域暂无代理商，请联系客服或申请成为代理"));
        // While CALL_PHONE is granted, quyu_phone starts ACTION_CALL to the number directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.quyu_phone).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000123456", call.getDataString());

        // The dialog is opened again for each branch, and the newest one is used each time.
        Phone.click(wallet, R.id.par_commit_tixian);
        Phone.settle(wallet, 1000);
        Dialog agency = ShadowDialog.getLatestDialog();
        agency.findViewById(R.id.quyu_daili).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("我要代理", page.getStringExtra("webTitle"));

        // Once CALL_PHONE is denied, the same button starts ACTION_DIAL instead, which needs no
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Phone.click(wallet, R.id.par_commit_tixian);
        Phone.settle(wallet, 1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.quyu_phone).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void answerIncomeListsTheAnswers() throws Exception {
        Activity wallet = wallet("13800000001");
        Phone.click(wallet, R.id.part_certification);
        Activity detail = Phone.settle(wallet, 1500);
        String screen = Phone.screen(detail);
        assertEquals(WalletDetailActivity.class, detail.getClass());
        assertTrue(screen, screen.contains("答题收入"));
        // Splitting on the row label with limit -1 keeps trailing empty pieces, so the piece count
        // minus one is the number of rows: three labels give four pieces, hence 3.
        assertEquals(3, screen.split("\n  答题\n", -1).length - 1);
        // One row as Phone.screen lays it out: the time, then the sign and the amount on separate
        // indented lines.
        assertTrue(screen, screen.contains("2024-05-09 18:20:00\n  + \n  0.50"));
    }
}
