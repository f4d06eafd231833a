/*
 * Drives question and video search from the home tab. open() clicks rl_sousuo on MainActivity's
 * first fragment and starts the screen it asks for. search() types a word, fires the keyboard
 * search action and starts SousuoJieGuoActivity. tags() reads the labels of a tag group in order.
 * The tests cover the hot and history tags, the two results, a ten-entry history that drops the
 * oldest word, and a failed refresh that toasts the HTTP status and stops the refresh indicator.
 * The tall screen qualifier keeps every row laid out, so holders can be looked up by position.
 */
package com.qualetix.zxsj.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.model.ConstantUtil;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.zxsj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching questions and videos from the home tab; the only word searched is 臭豆腐. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SousuoActivityTest {
    /**
     * Set in phone() to the signed-in, settled main screen so open() can reach its first fragment.
     */
    private MainActivity main;

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 1000);
    }

    @Test
    public void aSearchShowsQuestionsAndVideosAndBecomesHistoryAndHot() throws Exception {
        Activity search = open();
        List<String> hot = tags(search, R.id.ftgAttribute);
        // Before this test's own search, the hot tags are either the three listed ones or 臭豆腐
        // alone, which is what the second open below shows after a search. The assertion message
        // prints the actual list.
        assertTrue(hot.toString(), hot.equals(Arrays.asList("美食", "文教", "生活")) || hot.equals(Arrays.asList("臭豆腐")));
        Activity results = search(search, "臭豆腐");
        RecyclerView list = results.findViewById(R.id.home_recyclerView);
        assertEquals("三分钟看懂臭豆腐怎么炸", title(list, 0));
        assertEquals("好味小吃店的臭豆腐一份几块？", title(list, 1));
        assertEquals(2, list.getAdapter().getItemCount());
        Activity again = open();
        assertEquals(Arrays.asList("臭豆腐"), tags(again, R.id.ftgAttribute));
        assertEquals(Arrays.asList("臭豆腐"), tags(again, R.id.ftgAttribute2));
    }

    @Test
    public void historyKeepsTheLastTen() throws Exception {
        List<String> ten = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            ten.add("词" + i);
        }
        // Ten stored words, 词1 to 词10. One more search drops the oldest, 词1, and appends the new
        // word last, so the history reads 词2 to 词10 and then 臭豆腐.
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), "sousuo", new Gson().toJson(ten));
        search(open(), "臭豆腐");
        List<String> history = tags(open(), R.id.ftgAttribute2);
        assertEquals(10, history.size());
        assertEquals("词2", history.get(0));
        assertEquals("臭豆腐", history.get(9));
    }

    @Test
    public void aFailedSearchSaysWhyAndEndsItsRefresh() throws Exception {
        Activity results = search(open(), "臭豆腐");
        String url = ConstantUtil.API_ssjg;
        // API_ssjg is static, so it is pointed at a path that answers 404 and restored in finally;
        // otherwise later searches in the JVM would use it.
        ConstantUtil.API_ssjg = Phone.server().baseUrl() + "gone.do";
        try {
            ((SmartRefreshLayout) results.findViewById(R.id.smartrefreshlayout)).autoRefresh();
            Phone.settle(results, 1000);
        } finally {
            ConstantUtil.API_ssjg = url;
        }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        // Once the failure is handled, the screen's text no longer contains 正在刷新, which shows the
        // refresh was ended.
        assertFalse(Phone.screen(results).contains("正在刷新"));
    }

    private Activity open() throws InterruptedException {
        // Robolectric only records the intent the click sends, so the search screen is started
        // explicitly with Phone.start.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_sousuo).performClick();
        return Phone.settle(Phone.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), 1000);
    }

    private static Activity search(Activity search, String word) throws InterruptedException {
        EditText box = search.findViewById(R.id.et_sousuo);
        box.setText(word);
        // onEditorAction with IME_ACTION_SEARCH calls the box's editor action listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SousuoJieGuoActivity.class.getName(), next.getComponent().getClassName());
        return Phone.settle(Phone.start(next), 1500);
    }

    private static List<String> tags(Activity activity, int id) {
        ViewGroup group = activity.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static String title(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // tall screen qualifier avoids.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.home_saysomething)).getText().toString();
    }
}
