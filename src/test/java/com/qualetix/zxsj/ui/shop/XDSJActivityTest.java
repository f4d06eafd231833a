/*
 * Robolectric test for XDSJActivity, the newest-shops list. It signs in, fixes the location in
 * PublicData's static fields and opens the screen. It reads shop names from the RecyclerView's
 * bound rows, then drags the layout with id sr upward using synthetic touch events to load the
 * next page. Finally it checks that a row opens DPXQActivity with that shop's id.
 */
package com.qualetix.zxsj.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.qualetix.zxsj.Phone;
import com.qualetix.zxsj.ui.DPXQActivity;
import com.qualetix.zxsj.utils.PublicData;
import com.qualetix.zxsj.zxsj.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 4000dp tall screen lets every loaded row be laid out. Without it,
 * findViewHolderForAdapterPosition in row() would return null for off-screen positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class XDSJActivityTest {
    @BeforeClass
    public static void backend() {
        Phone.server();
    }

    @Before
    public void phone() throws Exception {
        Phone.turnOn();
    }

    @Test
    public void newestShopsFirstPageTwoOnLoadMoreAndARowOpensTheShop() throws Exception {
        Phone.signIn("13800000001", "123456");
        // The coordinates are set before the activity starts, so it reads them when it opens. The
        // 3.08km checked on the first row is computed with this location in place.
        PublicData.LOCATION_LAT = 28.18;
        PublicData.LOCATION_LNG = 112.94;
        Activity shops = Phone.settle(Phone.start(new Intent(RuntimeEnvironment.getApplication(), XDSJActivity.class)), 1500);
        assertEquals("新店商家", ((TextView) shops.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("湘里粉面馆", "书香文具店"), names(shops));
        View layout = shops.findViewById(R.id.sr);
        // All events share down time t and step 10ms apart. Ten moves of 40px each take y from
        // 1000 to 600, so the drag is 400px upward, the gesture this test expects to load page
        // two.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 1000 - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 600, 0));
        Phone.settle(shops, 1500);
        // Page two appends one shop after the first two instead of replacing them.
        assertEquals(Arrays.asList("湘里粉面馆", "书香文具店", "好味小吃店"), names(shops));
        assertEquals("3.08km", ((TextView) row(shops, 0).findViewById(R.id.tv_juli)).getText().toString());

        // Row 2 came from the second page; its click must carry shop id 2003 under "data".
        row(shops, 2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DPXQActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2003", next.getStringExtra("data"));
    }

    /**
     * Returns the bound row at an adapter position. It throws NullPointerException if that
     * position has no view holder, which the tall screen prevents.
     */
    private static View row(Activity shops, int i) {
        return ((RecyclerView) shops.findViewById(R.id.rv)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Reads tv_name for every adapter position in order, so it depends on all rows being laid out.
     */
    private static List<String> names(Activity shops) {
        RecyclerView rv = shops.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(shops, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
