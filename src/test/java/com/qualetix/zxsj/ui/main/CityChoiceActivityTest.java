/*
 * Checks the city picker opened from the home screen's region label. Setup stubs a location, signs
 * in, taps the label, keeps the started intent and starts the picker from it. Robolectric does not
 * route a finished activity's result back, so returnToHome() forwards the picker's result code and
 * intent to MainActivity with receiveResult. The tests cover choosing a city, which reloads the
 * feed and offers a dialog back to the located city, search by pinyin or name, and the location
 * row when the location is not served.
 */
package com.qualetix.zxsj.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city picker, opened from the region label of a user located in 长沙. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class CityChoiceActivityTest {
    private MainActivity main;
    /**
     * Kept so a test can start a new picker from the same request and MainActivity can receive its
     * result.
     */
    private Intent request;
    private Activity city;

    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
        main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
        home().findViewById(R.id.home_diqu).performClick();
        request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        city = Phone.settle(Phone.start(request), 1000);
    }

    @After
    public void clear() {
        System.clearProperty("stub.location");
        PublicData.AREANAME = null;
    }

    @Test
    public void pickingACityReloadsTheFeedForItAndOffersTheWayBack() throws Exception {
        String screen = Phone.screen(city);
        // Phone.screen gives a text dump of the picker, with letter headers and cities indented
        // under them. The dump is the failure message, so a mismatch shows the whole screen.
        assertTrue(screen, screen.contains("B\n  北京城区\n  C\n  长沙市\n  G\n  广州市\n  S\n  深圳市\n  Z\n  株洲市"));
        assertEquals("长沙市", ((TextView) city.findViewById(R.id.city_dingwei)).getText().toString());
        tap(city.getWindow().getDecorView(), "广州市");
        returnToHome();
        assertEquals("广州市", ((TextView) home().findViewById(R.id.home_diqu)).getText().toString());
        // After the switch, the feed's first question belongs to a shop in the chosen city.
        assertEquals("书香文具店新到了哪类图书？", firstTitle());
        // The dialog shows the located city, and its tv_outlogin button switches home back to that
        // city and its feed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("长沙市", ((TextView) dialog.findViewById(R.id.city_quyu)).getText().toString());
        dialog.findViewById(R.id.tv_outlogin).performClick();
        Phone.settle(main, 1500);
        assertEquals("长沙市", ((TextView) home().findViewById(R.id.home_diqu)).getText().toString());
        assertEquals("好味小吃店的招牌小吃是哪一样？", firstTitle());
    }

    @Test
    public void searchFindsCitiesAndAreasByNameOrPinyin() throws Exception {
        EditText search = city.findViewById(R.id.cityChoiceSearchEdit);
        // A pinyin query matches an area; choosing it finishes the picker with result code 999 and
        // the area's code in the hotaicityid extra.
        search.setText("tian");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.settle(city, 1000);
        tap(city.findViewById(R.id.cityChoiceRv), "天河区");
        assertEquals(999, shadowOf(city).getResultCode());
        assertEquals("440106", shadowOf(city).getResultIntent().getStringExtra("hotaicityid"));
        // A query with no match leaves the list alone and shows a toast.
        search.setText("火星");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.settle(city, 1000);
        assertEquals("没有找到相关城市", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnservedLocationLeavesAnEmptyRowThatChoosesNothing() throws Exception {
        // The new location takes effect only after the home screen refreshes, so a pull-to-refresh
        // is triggered before a new picker is started.
        System.setProperty("stub.location", "29.65,91.13,西藏自治区,拉萨市,城关区,北京中路1号,0891,540102");
        ((SmartRefreshLayout) home().findViewById(R.id.smartrefreshlayout)).autoRefresh();
        Phone.settle(main, 1500);
        city = Phone.settle(Phone.start(request), 1000);
        city.findViewById(R.id.cityChoicelocation).performClick();
        // Tapping the location row with an unserved location does not finish the picker, so no
        // city is returned.
        assertFalse(city.isFinishing());
    }

    private View home() {
        // Assumes the home fragment is the first one in the fragment manager.
        return main.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private void returnToHome() throws InterruptedException {
        // The picker must have finished before its result is forwarded.
        assertTrue(city.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        Phone.settle(main, 1500);
    }

    private String firstTitle() {
        android.support.v7.widget.RecyclerView list = home().findViewById(R.id.home_recyclerView);
        // Reads adapter position 1, since the first question row sits after position 0.
        return ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_saysomething)).getText().toString();
    }

    /** Taps the row showing that text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        // The matched label usually has no listener itself, so the walk climbs to the first
        // ancestor with one, which is the row that handles the tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search in child order. Only a shown TextView with exactly this text matches,
        // so hidden copies are skipped, and the first match wins. It returns null when nothing
        // matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
