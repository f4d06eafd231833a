/*
 * Covers shop search results in SousuoJieGuoTDActivity, started directly with the word in the data
 * extra. Shops are listed nearest first with their distance and follow state, and a row opens
 * DPXQActivity with the shop id. Other tests check the search history under key sousuotd, and
 * following and unfollowing for user 1001 on the server. Each test signs in and fixes the location
 * so distances repeat. clear() puts 1001's follows back to the starting state, and names(), row()
 * and stored() read the list and the stored history.
 */
package com.qualetix.zxsj.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.utils.SharedPrefenceUtil;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class SousuoJieGuoTDActivityTest {
    /**
     * Kept from Phone.server() so the tests can read and reset user 1001's follow list.
     */
    private static StandInServer server;

    @BeforeClass
    public static void backend() {
        server = Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        Phone.signIn("13800000001", "123456");
        // Fixed coordinates make the distance shown for the first shop, 0.32km, repeatable.
        PublicData.LOCATION_LAT = 28.18;
        PublicData.LOCATION_LNG = 112.94;
    }

    @After
    public void clear() {
        // The follow test adds 2003 and removes 2004, so after every test 1001's follows are reset
        // to the single shop 2004.
        server.home.follows("1001").clear();
        server.home.follows("1001").add("2004");
    }

    @Test
    public void matchingShopsNearestFirstARowOpensTheShop() throws Exception {
        Activity results = open("店");
        assertEquals(Arrays.asList("好味小吃店", "书香文具店"), names(results));
        assertEquals("0.32km", ((TextView) row(results, 0).findViewById(R.id.tv_juli)).getText().toString());
        assertEquals("已关注", ((TextView) row(results, 1).findViewById(R.id.tv_guanzhu)).getText().toString());
        row(results, 1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), next.getComponent().getClassName());
        // The shop's id, not its name, is passed in the data extra.
        assertEquals("2004", next.getStringExtra("data"));
    }

    @Test
    public void theWordIsKeptARepeatMovesToTheFrontAndFiftyAtMost() throws Exception {
        List<String> history = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            history.add("词" + i);
        }
        // Fifty stored words, 词0 to 词49. Searching 粉面 drops 词0 from the front and appends 粉面 at
        // index 49, so the size stays at fifty.
        SharedPrefenceUtil.write(RuntimeEnvironment.getApplication(), "sousuotd", new Gson().toJson(history));
        Activity results = open("粉面");
        assertEquals(Arrays.asList("湘里粉面馆"), names(results));
        List<String> kept = stored();
        assertEquals(50, kept.size());
        assertEquals("词1", kept.get(0));
        assertEquals("粉面", kept.get(49));

        // 词7 is already stored, so searching it moves it to index 0 instead of adding a copy, and
        // the size stays fifty; it matches no shop, so no names are listed.
        Phone.type(results, R.id.et_sousuo, "词7");
        ((EditText) results.findViewById(R.id.et_sousuo)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.settle(results, 1000);
        kept = stored();
        assertEquals(50, kept.size());
        assertEquals("词7", kept.get(0));
        assertEquals(0, names(results).size());
    }

    @Test
    public void followAtOnceUnfollowAfterTheConfirmAndTheFollowsAgree() throws Exception {
        Activity results = open("店");
        // Following needs no confirmation: one click sends the request and relabels the row 已关注.
        row(results, 0).findViewById(R.id.tv_guanzhu).performClick();
        Phone.settle(results, 1000);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已关注", ((TextView) row(results, 0).findViewById(R.id.tv_guanzhu)).getText().toString());
        assertTrue(server.home.follows("1001").contains("2003"));
        row(results, 1).findViewById(R.id.tv_guanzhu).performClick();
        // Unfollowing first opens a dialog, and only its tv_queding sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_queding).performClick();
        Phone.settle(results, 1000);
        assertEquals("+关注", ((TextView) row(results, 1).findViewById(R.id.tv_guanzhu)).getText().toString());
        assertFalse(server.home.follows("1001").contains("2004"));
    }

    private static Activity open(String word) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SousuoJieGuoTDActivity.class).putExtra("data", word);
        return Phone.settle(Phone.start(intent), 1500);
    }

    @SuppressWarnings("unchecked")
    private static List<String> stored() {
        // Parses the stored JSON array with Gson into a raw List, hence the unchecked suppression.
        return new Gson().fromJson(SharedPrefenceUtil.read(RuntimeEnvironment.getApplication(), "sousuotd", ""), List.class);
    }

    private static View row(Activity results, int i) {
        return ((RecyclerView) results.findViewById(R.id.home_recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> names(Activity results) {
        RecyclerView rv = results.findViewById(R.id.home_recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(results, i).findViewById(R.id.tv_name);
            // Rows without tv_name are skipped, so only shop rows are named, not every adapter
            // item.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
