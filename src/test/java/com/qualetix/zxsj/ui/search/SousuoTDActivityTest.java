/*
 * Exercises the shop search screen SousuoTDActivity. With fourteen words stored under sousuotd,
 * ftgAttribute shows the first twelve until ll_quanbu is clicked to reveal all, and ftgAttribute2
 * holds a non-empty set of hot words. The delete icon, confirmed in a dialog, hides the history
 * block and stores an empty JSON array. The second test checks that both a typed word and the
 * first hot word start SousuoJieGuoTDActivity with that word in the data extra.
 */
package com.qualetix.zxsj.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SousuoTDActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void hotWordsAndTwelveOfTheHistoryUntilAllThenClearedAfterTheConfirm() throws Exception {
        Phone.signIn("13800000001", "123456");
        List<String> history = new ArrayList<>();
        for (int i = 1; i <= 14; i++) {
            history.add("词" + i);
        }
        // The history is written before the screen starts, so it is already present when the
        // screen loads.
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), "sousuotd", new Gson().toJson(history));
        Activity search = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), SousuoTDActivity.class)), 1500);
        assertFalse(texts(search, R.id.ftgAttribute2).isEmpty());
        // Of fourteen words only indices 0 to 11 show at first, and ll_quanbu is visible because
        // more remain.
        assertEquals(history.subList(0, 12), texts(search, R.id.ftgAttribute));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_quanbu).getVisibility());
        Phone.click(search, R.id.ll_quanbu);
        assertEquals(history, texts(search, R.id.ftgAttribute));

        Phone.click(search, R.id.iv_shanchu);
        // History is cleared only after tv_queding in the dialog, and the stored value becomes
        // "[]" rather than the key being removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.rl_his).getVisibility());
        assertEquals("[]", SharedPrefenceUtil.read(search, "sousuotd", ""));
    }

    @Test
    public void aTypedWordOrAHotWordOpensTheResults() throws Exception {
        Phone.signIn("13800000001", "123456");
        Activity search = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), SousuoTDActivity.class)), 1500);
        Phone.type(search, R.id.et_sousuo, "粉面");
        ((EditText) search.findViewById(R.id.et_sousuo)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric records the intent without starting the activity, so it is only inspected.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SousuoJieGuoTDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("粉面", next.getStringExtra("data"));
        ((ViewGroup) search.findViewById(R.id.ftgAttribute2)).getChildAt(0).performClick();
        // A hot word click sends its own label, checked against the first child's text.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(texts(search, R.id.ftgAttribute2).get(0), next.getStringExtra("data"));
    }

    private static List<String> texts(Activity activity, int id) {
        ViewGroup group = activity.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
