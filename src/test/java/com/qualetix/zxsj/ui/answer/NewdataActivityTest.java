/*
 * Tests NewdataActivity, the new-questions list, as user 1001 located by the stub.location
 * property. @Before signs in and taps the new-questions entry on the first home fragment. It then
 * starts the intent that tap recorded, since Robolectric does not start activities by itself. The
 * tall 4000dp screen qualifier gives the list room to lay out the rows the tests read by position.
 * The tests check the extras handed to the answer screen, that an answered question opens its
 * analysis page, and that a failed refresh stops the refreshing header.
 */
package com.qualetix.zxsj.ui.answer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.ui.web.WbviewActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** 新题上线 of a user located in 长沙, who has answered 3003. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewdataActivityTest {
    private static StandInServer server;
    private RecyclerView list;
    private Activity newest;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // The comma-separated fields give coordinates, province, city, district, street and two
        // codes for the 长沙 location the list is filtered by.
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.home_new_datatimu).performClick();
        // The home tap only recorded its intent; starting it here and running 1000 ms loads the
        // list.
        newest = Phone.settle(Phone.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), 1000);
        list = newest.findViewById(R.id.newdata_recyclerView);
    }

    @After
    public void clear() {
        // Cleared so test classes run later are not located.
        System.clearProperty("stub.location");
    }

    @Test
    public void anUnansweredQuestionOpensTheAnswerScreenWithItsExtras() {
        assertEquals("好味小吃店的招牌小吃是哪一样？", title(0));
        assertEquals("好味小吃店支持哪种付款方式？", title(2));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QualetixAnswerActivity.class.getName(), answer.getComponent().getClassName());
        // Exactly 14 extras; adding or dropping one on the answer intent fails here.
        assertEquals(14, answer.getExtras().size());
        // The pictures arrive as a one-element list holding both URLs joined by a comma.
        assertEquals(Arrays.asList(server.url("/files/q3001-1.jpg") + "," + server.url("/files/q3001-2.jpg")),
                answer.getStringArrayListExtra("thumbnalis"));
        assertEquals("好味小吃店", answer.getStringExtra("name"));
        // Options and their ids use the same #@# separator and the same order, so the two strings
        // match by index.
        assertEquals("臭豆腐#@#糖油粑粑#@#米粉", answer.getStringExtra("choice"));
        assertEquals("3001-1#@#3001-2#@#3001-3", answer.getStringExtra("choiceid"));
        assertEquals("3001", answer.getStringExtra("quesAireMainId"));
        assertEquals("0", answer.getStringExtra("questionState"));
        assertEquals("2003", answer.getStringExtra("accountId"));
        assertEquals("1", answer.getStringExtra("tenantType"));
    }

    @Test
    public void anAnsweredQuestionOpensItsAnalysis() {
        // Position 2 is question 3003, which this user has answered, so the tap opens
        // WbviewActivity on the analysis page instead of the answer screen.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent analysis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WbviewActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(server.url("/h5/analysis/3003"), analysis.getStringExtra("key_Webview_url"));
    }

    @Test
    public void aFailedRefreshEndsItsSpinner() throws Exception {
        String url = ConstantUtil.API_NEWTOPIC;
        // Points the list API at an unserved path so the refresh fails; finally restores it even
        // if settling throws.
        ConstantUtil.API_NEWTOPIC = server.baseUrl() + "gone.do";
        try {
            ((SmartRefreshLayout) newest.findViewById(R.id.newdata_smartrefreshlayout)).autoRefresh();
            Phone.settle(newest, 1000);
        } finally {
            ConstantUtil.API_NEWTOPIC = url;
        }
        // A failed load must still end the refresh, so its header text is gone.
        assertFalse(Phone.screen(newest).contains("正在刷新"));
    }

    private String title(int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.newdata_saysomething)).getText().toString();
    }
}
