/*
 * Robolectric tests for the agent's merchant-management screen, SHGLActivity, started with a
 * register page address in the "data" extra. Three tab fragments list merchants by state, and each
 * header shows the three counts in tv1, tv2 and tv3. The tests freeze and unfreeze a merchant and
 * follow it between the first and third tabs. They also check that a failed refresh ends, that the
 * contact dialog dials the chosen number, and that tv_zhuce opens the address passed in.
 */
package com.qualetix.zxsj.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.web.WebActivity;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so every row of a page shows. */
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class SHGLActivityTest {
    /**
     * Passed in as "data"; the register test expects it back unchanged as WebActivity's "webUrl".
     */
    private static final String REGISTER = "https://www.zxsj.example/merchant-register.html";

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    /** Signs the agent in and opens 商户列表 as 我的 does, with the register page's address. */
    private static Activity merchants() throws InterruptedException {
        Phone.signIn("13800000005", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SHGLActivity.class);
        intent.putExtra("data", REGISTER);
        return Phone.settle(Phone.start(intent), 1500);
    }

    /** The tab's page: its counts (已开通/审核中/已冻结) and the names it lists. */
    private static String tab(Activity activity, int index) {
        View page = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(index).getView();
        // Builds strings like "0/1/2 好味小吃店 阿福理发店": the three header counts, then the names of the
        // rows that are laid out.
        StringBuilder sb = new StringBuilder(text(page, R.id.tv1) + "/" + text(page, R.id.tv2) + "/" + text(page, R.id.tv3));
        RecyclerView list = page.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a tv_name are skipped, so only merchant rows add names.
            if (list.getChildAt(i).findViewById(R.id.tv_name) != null) {
                sb.append(' ').append(text(list.getChildAt(i), R.id.tv_name));
            }
        }
        return sb.toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View firstRow(Activity activity, int index) {
        List<Fragment> pages = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // getChildAt returns null when the tab's list has no rows.
        return ((RecyclerView) pages.get(index).getView().findViewById(R.id.rv)).getChildAt(0);
    }

    @Test
    public void freezeAndUnfreezeMoveAMerchant() throws Exception {
        Activity activity = merchants();
        // Each tab starts with one merchant, so every header reads 1/1/1. The second tab's
        // merchant has no freeze button.
        assertEquals("1/1/1 好味小吃店", tab(activity, 0));
        assertEquals("1/1/1 鲜果时光", tab(activity, 1));
        assertEquals(View.GONE, firstRow(activity, 1).findViewById(R.id.tv_dongjie).getVisibility());
        assertEquals("1/1/1 阿福理发店", tab(activity, 2));

        // Freezing the first tab's merchant moves it to the frozen tab. The counts go from 1/1/1
        // to 0/1/2, the first tab lists no names, and the frozen tab lists it ahead of 阿福理发店.
        firstRow(activity, 0).findViewById(R.id.tv_dongjie).performClick();
        Phone.settle(activity, 1500);
        assertEquals("冻结成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0/1/2", tab(activity, 0));
        assertEquals("0/1/2 好味小吃店 阿福理发店", tab(activity, 2));

        // The frozen tab's first row is now 好味小吃店, labelled 解冻. Unfreezing it restores the
        // starting counts and lists.
        View row = firstRow(activity, 2);
        assertEquals("解冻", text(row, R.id.tv_dongjie));
        row.findViewById(R.id.tv_dongjie).performClick();
        Phone.settle(activity, 1500);
        assertEquals("解冻成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1/1 好味小吃店", tab(activity, 0));
        assertEquals("1/1/1 阿福理发店", tab(activity, 2));
    }

    @Test
    public void failedRefreshEnds() throws Exception {
        Activity activity = merchants();
        // The list address changes only after the first load, so only the next refresh fails.
        ConstantUtil.accountApplypricewater = ConstantUtil.API_BASE_URL + "none.do";
        // A row's parent is the RecyclerView, and that view's parent is cast to the refresh
        // layout.
        SmartRefreshLayout layout = (SmartRefreshLayout) firstRow(activity, 0).getParent().getParent();
        layout.autoRefresh();
        Phone.settle(activity, 500);
        // True means the layout can start a refresh again, so the failed one was finished.
        assertTrue(layout.autoRefresh());
    }

    @Test
    public void contactDialsTheChosenPhoneAndRegisterOpensItsPage() throws Exception {
        Activity activity = merchants();
        firstRow(activity, 0).findViewById(R.id.tv_lianxi).performClick();
        Dialog phones = ShadowDialog.getLatestDialog();
        RecyclerView list = phones.findViewById(R.id.rv);
        // The dialog's number list is read only after a short wait, once its rows exist.
        Phone.settle(activity, 200);
        assertEquals("13800000003", text(list.getChildAt(0), R.id.tv));
        // Row 0 shows 13800000003. Clicking row 1 opens the dialer with ACTION_DIAL and that row's
        // number as a tel: URI.
        list.getChildAt(1).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-86001234", dial.getDataString());

        // tv_zhuce belongs to the activity, not to a row.
        Phone.click(activity, R.id.tv_zhuce);
        Activity page = Phone.settle(activity, 500);
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(REGISTER, page.getIntent().getStringExtra("webUrl"));
    }
}
