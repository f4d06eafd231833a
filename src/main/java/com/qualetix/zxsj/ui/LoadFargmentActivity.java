/*
 * Opens a plain screen that shows the zhihu_fragment_first layout.
 */
package com.qualetix.zxsj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.zxsj.R;

public class LoadFargmentActivity extends ParentActivity {
    /**
     * Lets callers open this screen from any Context without building the Intent themselves.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LoadFargmentActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhihu_fragment_first);
    }
}
