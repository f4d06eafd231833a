// Stand-in for Fragmentation (not served): a small working replacement with the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * An AppCompatActivity whose back press goes first to the SupportFragment on screen
 * (onBackPressedSupport returning true keeps it), then to the activity's onBackPressedSupport.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            onBackPressedSupport();
        }
    }

    /**
     * The back press no fragment kept: pops the fragment back stack, or finishes.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    /**
     * Offers the back press to the visible SupportFragment of this manager, its own children first.
     */
    static boolean dispatchBackPressed(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                return dispatchBackPressed(fragment.getChildFragmentManager())
                        || ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
