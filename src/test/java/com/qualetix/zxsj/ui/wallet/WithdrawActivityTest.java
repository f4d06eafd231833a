/*
 * Drives the withdrawal flow from the wallet's 提现 button through the method dialog, the form, the
 * amount confirmation and the outcome dialogs. Separate accounts cover a bank-card withdrawal, a
 * user whose amounts are refused, a request that fails over the network, and an agent whose tap
 * skips the method dialog. Dialogs are found by a view they contain, newest first, because several
 * can sit in the shown list at once. One test swaps the static withdrawal address and restores it
 * in a finally block, so later tests still see the original address.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /**
     * Signs in again before each wallet launch, so a second call inside one test starts a fresh
     * wallet screen with current balances.
     */
    private static Activity wallet(String phone) throws InterruptedException {
        Phone.signIn(phone, "123456");
        return Phone.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
    }

    /** The dialog showing on top that holds the view of that id. */
    private static Dialog dialogWith(int id) {
        // The shown-dialogs list also keeps dialogs that were closed, so the search walks from the
        // newest entry down and skips any dialog not showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        // The message uses the resource entry name, which makes a missing dialog readable in the
        // failure output.
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** From the wallet: 提现, then the method chosen in the dialog (Alipay unless bank is true). */
    private static Activity withdrawForm(Activity wallet, boolean bank) throws InterruptedException {
        // The wallet's 提现 button opens a dialog for choosing the method. Alipay is taken unless
        // the bank row is tapped before pay_next.
        Phone.click(wallet, R.id.par_commit_tixian);
        Phone.settle(wallet, 1000);
        Dialog methods = dialogWith(R.id.pay_next);
        if (bank) {
            methods.findViewById(R.id.pay_yinlian_rl).performClick();
        }
        methods.findViewById(R.id.pay_next).performClick();
        return Phone.settle(wallet, 500);
    }

    @Test
    public void merchantWithdrawsToABankCardAndCannotAgainWhileUnderReview() throws Exception {
        // With bank chosen, the form opens on bank card. Switching twice checks that the title and
        // the Alipay fields follow the switch each way and come back.
        Activity form = withdrawForm(wallet("13800000003"), true);
        assertEquals(WithdrawActivity.class, form.getClass());
        assertEquals("提现到银行卡", text(form, R.id.title_text));
        Phone.click(form, R.id.type_switch);
        assertEquals("提现到支付宝", text(form, R.id.title_text));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ban_aLiPay_ll).getVisibility());
        Phone.click(form, R.id.type_switch);
        assertEquals("提现到银行卡", text(form, R.id.title_text));
        // 300.00 is the amount available; after 100 is withdrawn, a freshly opened wallet must
        // show 200.00.
        assertEquals("300.00", text(form, R.id.b_ketixian_xiaofeij));

        Phone.type(form, R.id.ban_yinhangka, "6222020200112233445");
        Phone.type(form, R.id.ban_yinhang_name, "王大力");
        Phone.type(form, R.id.ban_yinhang_suoshu, "工商银行");
        Phone.type(form, R.id.ban_yinhang_kaihuh, "杭州东街支行");
        Phone.type(form, R.id.ban_tixian_jine, "100");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        Dialog confirm = dialogWith(R.id.peice_queding);
        // For 100 entered, the confirmation shows 1.00 in prce_daozhang_jine and 99.00 in
        // prce_shouxufei.
        assertEquals("1.00", text(confirm, R.id.prce_daozhang_jine));
        assertEquals("99.00", text(confirm, R.id.prce_shouxufei));
        confirm.findViewById(R.id.peice_queding).performClick();
        Phone.settle(form, 1000);
        // Tapping tv_gotit on the closing dialog finishes the form.
        dialogWith(R.id.tv_gotit).findViewById(R.id.tv_gotit).performClick();
        assertTrue(form.isFinishing());

        Activity wallet = wallet("13800000003");
        assertEquals("200.00", text(wallet, R.id.spaet_xiaofeij));
        Phone.click(wallet, R.id.par_commit_tixian);
        Phone.settle(wallet, 1000);
        // While the withdrawal is pending, 提现 shows the under-review notice instead of the method
        // dialog.
        assertEquals("您有一笔提现正在审核中，审核完成后才能再次提现", text(dialogWith(R.id.guize_msg), R.id.guize_msg));
    }

    @Test
    public void userAmountEmptyTooSmallOrOverTheBalanceIsRefused() throws Exception {
        Activity form = withdrawForm(wallet("13800000001"), false);
        assertEquals("提现到支付宝", text(form, R.id.title_text));
        Phone.type(form, R.id.ban_zhifub_name, "xiaoming@example.com");
        Phone.type(form, R.id.ban_zhenshi_xm, "李小明");
        // With the amount left empty, the form refuses with a toast before any dialog.
        Phone.click(form, R.id.ban_tixian);
        assertEquals("消费金不能为空", ShadowToast.getTextOfLatestToast());

        // 5 is below the 10 minimum and is refused in a dialog. That dialog must be dismissed
        // before the next try.
        Phone.type(form, R.id.ban_tixian_jine, "5");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        Dialog refused = dialogWith(R.id.priceshibai_msg);
        assertEquals("单笔提现金额不能低于10元", text(refused, R.id.priceshibai_msg));
        refused.findViewById(R.id.priceshibai_wozhidao).performClick();

        // 100 passes the form's checks and reaches the confirmation. The refusal for exceeding the
        // available balance appears only after 确定, and the account's balance stays at 12.50.
        Phone.type(form, R.id.ban_tixian_jine, "100");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        dialogWith(R.id.peice_queding).findViewById(R.id.peice_queding).performClick();
        Phone.settle(form, 1000);
        assertEquals("提现金额不能大于可提现消费金", text(dialogWith(R.id.priceshibai_msg), R.id.priceshibai_msg));
        assertEquals("12.50", Phone.server().accounts.byPhone("13800000001").consumptionPrice);
    }

    @Test
    public void lostAnswerShowsItsOwnMessage() throws Exception {
        Activity form = withdrawForm(wallet("13800000004"), false);
        Phone.type(form, R.id.ban_zhifub_name, "li@example.com");
        Phone.type(form, R.id.ban_zhenshi_xm, "李书香");
        // This first try with 5 is refused and dismissed, so the second try starts from a form
        // that has already shown a refusal.
        Phone.type(form, R.id.ban_tixian_jine, "5");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        dialogWith(R.id.priceshibai_wozhidao).findViewById(R.id.priceshibai_wozhidao).performClick();

        Phone.type(form, R.id.ban_tixian_jine, "20");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        // The address is swapped only after the confirmation is open, so only the request sent by
        // 确定 goes to the missing path. The finally block restores the static field even if the
        // click throws.
        String url = ConstantUtil.API_TIXIAN;
        ConstantUtil.API_TIXIAN = Phone.server().baseUrl() + "gone.do";
        try {
            dialogWith(R.id.peice_queding).findViewById(R.id.peice_queding).performClick();
            Phone.settle(form, 1000);
        } finally {
            ConstantUtil.API_TIXIAN = url;
        }
        String message = text(dialogWith(R.id.priceshibai_msg), R.id.priceshibai_msg);
        // The refusal dialog shows the failure text itself, and the test requires that it names
        // the 404 status.
        assertTrue(message, message.contains("HTTP 404"));
    }

    @Test
    public void agentWithdrawsAndReadsTheRules() throws Exception {
        Activity wallet = wallet("13800000005");
        // For this agent account, 提现 opens the form directly with no method dialog, so the
        // activity returned here is already the form.
        Phone.click(wallet, R.id.par_commit_tixian);
        Activity form = Phone.settle(wallet, 1000);
        assertEquals(WithdrawActivity.class, form.getClass());
        assertEquals("代理商提现", text(form, R.id.title_text));
        assertEquals(View.GONE, form.findViewById(R.id.type_switch).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_dls).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ban_aLiPay_ll).getVisibility());

        Phone.click(form, R.id.ban_tixianguize);
        // The rules link opens WebActivity, with the address passed in the webUrl extra.
        Activity rules = Phone.settle(form, 1000);
        assertEquals(WebActivity.class, rules.getClass());
        assertEquals("https://www.zxsj.example/withdrawal-rules.html", rules.getIntent().getStringExtra("webUrl"));

        // The agent form asks for a name and a phone in place of bank or Alipay details, and keeps
        // using the form activity after the rules page opened.
        Phone.type(form, R.id.et_name, "张代理");
        Phone.type(form, R.id.et_shouji, "13800000005");
        Phone.type(form, R.id.ban_tixian_jine, "100");
        Phone.click(form, R.id.ban_tixian);
        Phone.settle(form, 1000);
        Dialog confirm = dialogWith(R.id.peice_queding);
        assertEquals("1.00", text(confirm, R.id.prce_daozhang_jine));
        assertEquals("99.00", text(confirm, R.id.prce_shouxufei));
        confirm.findViewById(R.id.peice_queding).performClick();
        Phone.settle(form, 1000);
        // Finding tv_gotit is the assertion here, since dialogWith throws when no such dialog
        // shows. The stored balance then must read 900.00.
        dialogWith(R.id.tv_gotit);
        assertEquals("900.00", Phone.server().accounts.byPhone("13800000005").consumptionPrice);
    }
}
