/*
 * Drives the wallet's income and expense detail screen through the wallet screen, using the shared
 * Phone helpers for sign-in, taps and waiting. Each test signs in, opens the detail list from the
 * wallet, and checks the rows the list has laid out, read back as text. The tests also pick
 * filters from the 明细 popup menu and drag the list up to load another page. Because ConstantUtil
 * holds request addresses in static fields, one test changes an address and then calls reset
 * before its second pull.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so every row of a page shows. */
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class WalletDetailActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /** Signs in, opens the wallet and its 明细. */
    private static Activity detail(String phone) throws InterruptedException {
        Phone.signIn(phone, "123456");
        Activity wallet = Phone.start(new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        // The activity that Phone.settle returns is used as the detail screen from here on, not
        // the wallet passed in.
        Phone.click(wallet, R.id.par_mingxi);
        return Phone.settle(wallet, 1500);
    }

    /** Each row as "label sign amount". */
    private static String rows(Activity detail) {
        // Only the rows the RecyclerView has laid out are its children, so this string holds just
        // the visible rows; the tall-screen qualifier on the class is what keeps a whole page in
        // view.
        RecyclerView list = detail.findViewById(R.id.wall_recyclerView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The sign is trimmed and then joined straight to the amount with no space, so an
            // income row reads like "答题 +0.50".
            sb.append(text(row, R.id.wall_dati)).append(' ').append(text(row, R.id.wall_shouzhi).trim())
                    .append(text(row, R.id.wall_jine_tv)).append('\n');
        }
        return sb.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a filter in the 明细 menu. */
    private static void filter(Activity detail, int id) throws InterruptedException {
        Phone.click(detail, R.id.wall_mingxi);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(id).performClick();
        Phone.settle(detail, 1500);
    }

    /** Pulls the list up past its end, as a finger would. */
    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {400, 300, 100};
        // All four events share one timestamp and one x position; the finger goes down at y 400,
        // moves through 300 to 100, and lifts there, an upward drag of 300 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    @Test
    public void fourFiltersListTheirRecordsPageByPage() throws Exception {
        Activity detail = detail("13800000001");
        assertEquals("收支明细", text(detail.getWindow().getDecorView(), R.id.wallet_titler));
        // The first page gives five rows of mixed kinds in the order the list shows them, and a
        // withdrawal row carries its status in place of a sign.
        assertEquals("答题 +0.50\n会员答题上级获得分润 +0.10\n消费金商城消费 -3.00\n提现 :  失败 20.00\n答题 +0.50\n", rows(detail));
        pullUp(detail.findViewById(R.id.wall_smartrefreshlayout));
        Phone.settle(detail, 1500);
        // The adapter count is read rather than the children, so rows that have not been laid out
        // still count: five from the first page plus three more gives 8.
        assertEquals(8, ((RecyclerView) detail.findViewById(R.id.wall_recyclerView)).getAdapter().getItemCount());

        // Each filter changes the title and replaces the rows. Only the 分润收入 and 提现状态 titles are
        // asserted.
        filter(detail, R.id.DetailsOfReceiptsAndPayments_Popwindow_FractionalIncome);
        assertEquals("分润收入", text(detail.getWindow().getDecorView(), R.id.wallet_titler));
        assertEquals("会员答题上级获得分润 +0.10\n会员答题上级获得分润 +0.10\n", rows(detail));
        filter(detail, R.id.DetailsOfReceiptsAndPayments_Popwindow_AnswerIncome);
        assertEquals("答题 +0.50\n答题 +0.50\n答题 +0.50\n", rows(detail));
        filter(detail, R.id.DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal);
        assertEquals("提现状态", text(detail.getWindow().getDecorView(), R.id.wallet_titler));
        assertEquals("提现 :  失败 20.00\n提现 :  成功 -10.00\n", rows(detail));
    }

    @Test
    public void withdrawalRowOpensItsOutcome() throws Exception {
        Activity detail = detail("13800000001");
        filter(detail, R.id.DetailsOfReceiptsAndPayments_Popwindow_CashWithdrawal);
        RecyclerView list = detail.findViewById(R.id.wall_recyclerView);
        // Child 1 is the successful -10.00 row. Its dialog splits the 10.00 into 9.90 received and
        // a 0.10 fee.
        list.getChildAt(1).performClick();
        View success = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("9.90", text(success, R.id.success_daozhang_jine));
        assertEquals("0.10", text(success, R.id.success_shouxufei));
        // Child 0 is the failed 20.00 row, and its dialog shows the failure reason instead of
        // amounts.
        list.getChildAt(0).performClick();
        assertEquals("支付宝账户与真实姓名不符", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.failu_msg));
    }

    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        Activity detail = detail("13800000001");
        // The static address is pointed at a missing path before the pull, so this load-more
        // request fails.
        ConstantUtil.API_NEW_INCOME = ConstantUtil.API_BASE_URL + "none.do";
        pullUp(detail.findViewById(R.id.wall_smartrefreshlayout));
        Phone.settle(detail, 1500);
        // The address is reset before the second pull. The count of 8 is the same as one
        // successful load more in the first test, so the failed page was asked for again and not
        // skipped.
        ConstantUtil.reset();
        pullUp(detail.findViewById(R.id.wall_smartrefreshlayout));
        Phone.settle(detail, 1500);
        assertEquals(8, ((RecyclerView) detail.findViewById(R.id.wall_recyclerView)).getAdapter().getItemCount());
    }
}
