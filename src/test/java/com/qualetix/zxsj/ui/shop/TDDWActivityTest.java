/*
 * Checks the place picker opened from the home list's region label. The picker shows the current
 * street from the location fix set through the stub.location property. Typing a word lists tips
 * with region and distance. A tap whose place lookup fails keeps the picker open, and a tap that
 * succeeds closes it and reloads the list for the new place. The property and the static region
 * are reset before and after each test so no state carries over.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.main.MainActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From 长沙 the user picks a place in 广州. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class TDDWActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
        // POSITION_REGION is static and outlives an activity, so it is cleared before the fix
        // runs.
        PublicData.POSITION_REGION = null;
        // The property holds eight comma-separated fields. The street field is what the picker's
        // current-place label must show.
        System.setProperty("stub.location", "28.18,112.94,湖南省,长沙市,岳麓区,麓山路18号,0731,430104");
    }

    @After
    public void clear() {
        System.clearProperty("stub.location");
        PublicData.POSITION_REGION = null;
    }

    @Test
    public void typedWordsGiveTipsWithTheirDistanceAndAPickReloadsTheListThere() throws Exception {
        // The longer wait lets the location fix and the list load finish after sign-in.
        MainActivity main = (MainActivity) Phone.settle(Phone.signIn("13800000001", "123456"), 2000);
        View list = list(main);
        list.findViewById(R.id.home_diqu).performClick();
        // settle returns the activity now on top, which must be the picker.
        Activity pick = Phone.settle(main, 500);
        assertEquals(TDDWActivity.class, pick.getClass());
        assertEquals("麓山路18号", ((TextView) pick.findViewById(R.id.tv_dqwz)).getText().toString());

        // The fix is switched before typing, so the tips and their lookup use the second property
        // value.
        System.setProperty("stub.location", "23.1372,113.3215,广东省,广州市,天河区,体育西路6号,020,440106");
        Phone.type(pick, R.id.et_sousuo, "体育西路");
        Phone.settle(pick, 300);
        // The tip is read at adapter position 1.
        View tip = ((RecyclerView) pick.findViewById(R.id.rv)).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("体育西路", ((TextView) tip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("广东省广州市天河区", ((TextView) tip.findViewById(R.id.tv_dizhi)).getText().toString());
        String distance = ((TextView) tip.findViewById(R.id.tv_juli)).getText().toString();
        // The pattern accepts 550.00km to 569.99km, so small differences in the computed distance
        // still pass.
        assertTrue(distance, distance.matches("5[56]\\d\\.\\d\\dkm"));

        // a failed lookup of the place keeps the screen; the next tap goes through
        System.clearProperty("stub.location");
        tip.performClick();
        Phone.settle(pick, 300);
        // The picker still running shows the failed lookup did not finish it.
        assertFalse(pick.isFinishing());
        System.setProperty("stub.location", "23.1372,113.3215,广东省,广州市,天河区,体育西路6号,020,440106");
        tip.performClick();
        // Settling on main lets the picker finish and the list reload before it is read.
        Phone.settle(main, 1500);
        assertTrue(pick.isFinishing());
        assertEquals("体育西路", ((TextView) list.findViewById(R.id.home_diqu)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.rv);
        // Position 1 is read as the first shop row.
        View first = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("书香文具店", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("0.00km", ((TextView) first.findViewById(R.id.tv_juli)).getText().toString());
    }

    private static View list(MainActivity main) {
        // TanDianFragment sits inside a fragment of the main screen, so each top fragment's child
        // manager is searched. The first match wins, and if none is found the test fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof TanDianFragment) {
                    return f.getView();
                }
            }
        }
        throw new AssertionError("no TanDianFragment");
    }
}
