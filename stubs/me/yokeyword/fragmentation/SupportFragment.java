// Stand-in for Fragmentation (not served): a small working replacement with the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * A support Fragment that is offered its host SupportActivity's back press while it is on screen.
 */
public class SupportFragment extends Fragment {

    /**
     * @return true to keep the back press, false to let the activity handle it
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}
