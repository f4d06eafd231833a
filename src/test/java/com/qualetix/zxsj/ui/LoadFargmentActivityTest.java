/*
 * Checks that LoadFargmentActivity shows only an empty, opaque white FrameLayout.
 */
package com.qualetix.zxsj.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualetix.zxsj.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadFargmentActivityTest {
    @Test
    public void showsItsBlankWhiteLayout() {
        Activity screen = Phone.start(new Intent(RuntimeEnvironment.getApplication(), LoadFargmentActivity.class));
        // The content view's first child is the root of the activity's layout.
        FrameLayout layout = (FrameLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, layout.getChildCount());
        // 0xffffffff is ARGB for fully opaque white.
        assertEquals(0xffffffff, ((ColorDrawable) layout.getBackground()).getColor());
    }
}
