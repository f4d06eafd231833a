/*
 * Checks the shop's questions tab. It reads the titles and the answered marks of the first four
 * rows, then checks what a tap on each kind of row opens. A marked row opens an explanation page
 * in WbviewActivity. An unmarked row opens the answering screen with the question list serialized
 * as JSON. Started activities are read back from the application's queue of started intents.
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
import com.google.gson.Gson;
import com.qualetix.zxsj.net.bean.AnswerManagerBean;
import com.qualetix.zxsj.ui.answer.QualetixAnswerTDActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class STab2FargmentTest {
    /**
     * The server is kept in a field so the expected explanation URL can be built from its address.
     */
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void theShopQuestionsAnsweredOnesMarkedATapAnswersOrExplains() throws Exception {
        View tab = tab(open("2003"), STab2Fargment.class);
        List<String> titles = new ArrayList<>();
        List<Integer> marks = new ArrayList<>();
        // The first four adapter positions must all be laid out, or
        // findViewHolderForAdapterPosition returns null and row fails.
        for (int i = 0; i < 4; i++) {
            titles.add(text(row(tab, i), R.id.tv_title1));
            marks.add(row(tab, i).findViewById(R.id.iv_ydg).getVisibility());
        }
        // 3003 answered by this user, 3006 ended
        assertEquals(Arrays.asList("好味小吃店的招牌小吃是哪一样？", "好味小吃店几点开门？", "好味小吃店支持哪种付款方式？", "好味小吃店的臭豆腐一份几块？"), titles);
        // Rows 0 and 1 hide the mark and rows 2 and 3 show it, so row 2 is the answered question
        // 3003.
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), marks);

        row(tab, 2).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // start caused by the following tap.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WbviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url("/h5/analysis/3003"), next.getStringExtra("key_Webview_url"));
        // Row 1 is unmarked, so the tap starts answering instead of showing an explanation.
        row(tab, 1).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QualetixAnswerTDActivity.class.getName(), next.getComponent().getClassName());
        // The "data" extra is JSON for an AnswerManagerBean. Its pos must index the tapped
        // question within beanList.
        AnswerManagerBean bean = new Gson().fromJson(next.getStringExtra("data"), AnswerManagerBean.class);
        assertEquals("好味小吃店几点开门？", bean.getBeanList().get(bean.getPos()).getTitle());
    }

    /** The tab's view in the detail of the shop. */
    private static View tab(Activity shop, Class<?> cls) {
        // The first fragment of the given class supplies the view. If no fragment matches, the
        // test fails with an AssertionError.
        for (Fragment f : ((DPXQActivity) shop).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    private static Activity open(String accountId) throws InterruptedException {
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
