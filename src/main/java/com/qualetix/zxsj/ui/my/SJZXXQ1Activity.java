/*
 * Hosts a selectable list screen in portrait, and hands view lookup, the list, paging and
 * selection to SJZXXQ1Manager. The call order in onCreate matters: manager.initView must find the
 * views before mChenjin, mRv and mSr are used, and getData runs last because its reply fills the
 * adapter. onClick sends the back, next and select-all taps to the matching action.
 */
package com.qualetix.zxsj.ui.my;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualetix.zxsj.ui.base.ParentActivity;
import com.qualetix.zxsj.zxsj.R;

public class SJZXXQ1Activity extends ParentActivity implements View.OnClickListener {


    SJZXXQ1Manager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new SJZXXQ1Manager(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setContentView(R.layout.activity_sjzxxq1);
        manager.initView();
        setChenjinTransparent(manager.mChenjin);
        manager.initRV();
        manager.initsr();
        manager.getData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_next:
                manager.next();
                break;
            case R.id.tv_quanxuan:
                manager.quanxuan();
                break;

        }

    }

    private void initView() {

    }
}
