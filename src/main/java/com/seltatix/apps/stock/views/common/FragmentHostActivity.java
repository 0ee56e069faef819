/*
 * Activity with a toolbar that shows one fragment at a time in R.id.container and tracks it in
 * currentFragment. showFragment puts each new fragment on the back stack. On Back, the current
 * fragment's own child back stack is popped first, then the activity's back stack, and only after
 * that does the activity close. When the activity's back stack becomes empty, the toolbar is set
 * up again and currentFragment is cleared.
 */
package com.seltatix.apps.stock.views.common;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.ToolbarActivity;

public class FragmentHostActivity extends ToolbarActivity {

    protected BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back presses that arrive while the activity is finishing are ignored.
        if (isFinishing())
            return;
        boolean handled = false;

        if (currentFragment != null) {
            FragmentManager childFm = currentFragment.getChildFragmentManager();
            if (childFm.getBackStackEntryCount() > 0) {
                // The pop runs at once so that onBackStackPopped sees the fragment in its state
                // after the pop.
                childFm.popBackStackImmediate();
                handled = true;
                currentFragment.onBackStackPopped();
            }
        }

        if (!handled) {
            FragmentManager supportFm = getSupportFragmentManager();
            if (supportFm.getBackStackEntryCount() > 0) {
                supportFm.popBackStackImmediate();
                // Example: with one entry left, the pop brings the count to 0, so the base toolbar
                // is restored and no fragment counts as current.
                if (supportFm.getBackStackEntryCount() == 0) {
                    setupViews();
                    currentFragment = null;
                }
            } else {
                // With nothing on either back stack, the default Back behaviour finishes the
                // activity.
                super.onBackPressed();
            }
        }
    }

    public void clearFragments() {
        currentFragment = null;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction();
        // popBackStack only queues the pop, so the count stays the same during the loop; with 3
        // entries, 3 pops are queued.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }

        // The queued pops all run here, before setupViews restores the toolbar.
        fm.executePendingTransactions();

        setupViews();
    }

    public void showFragment(BaseFragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment was in the container, and addToBackStack lets Back
        // bring it back under the given tag.
        ft.replace(R.id.container, fragment);
        ft.addToBackStack(tag);
        // commit runs later, but currentFragment is updated right away.
        ft.commit();

        currentFragment = fragment;
    }

    /**
     * Subclasses can override this to rebuild more than the toolbar; it runs each time the
     * fragment stack is emptied.
     */
    protected void setupViews() {
        setupToolbar();
    }
}
