package com.seltatix.nomnom.android.common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments that host child screens: back presses go to the child back stack
 * first, and the child shown again is told that the user navigated back to it.
 */
public abstract class BaseFragment extends Fragment implements BackHandlingFragment {

    protected View rootView;

    /**
     * @return the title the toolbar shows for this screen.
     */
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    /**
     * @return the subtitle the toolbar shows under the screen name, none by default.
     */
    public String getCustomTitle() {
        return null;
    }

    public void refreshTitle() {
        // If the fragment is detached or not in a ToolbarActivity, the title is left as it is.
        if (getActivity() instanceof ToolbarActivity) {
            ((ToolbarActivity) getActivity()).showTitleWithSubtitle(getScreenName(), getCustomTitle());
        }
    }

    @Override
    public void onBackNavigated() {
    }

    public void refreshContent() {
    }

    /**
     * Handles a back press inside this fragment: pops its child back stack.
     *
     * @return whether the back press was handled.
     */
    public boolean dispatchBackPress() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            // The pop is immediate so the child shown again is in place before onBackStackPopped
            // tells it.
            childFragmentManager.popBackStackImmediate();
            onBackStackPopped();
            return true;
        }
        // An empty child stack leaves the back press to the caller.
        return false;
    }

    public void onBackStackPopped() {
        dispatchBackToChildren();
    }

    public void dispatchBackToChildren() {
        // This fragment is told first, then its children.
        onBackNavigated();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Only children that are added and not hidden are told, since only they are on screen.
            if (child instanceof BackHandlingFragment && child.isAdded() && !child.isHidden()) {
                ((BackHandlingFragment) child).onBackNavigated();
            }
        }
    }

    protected void popChildFragments() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager.getBackStackEntryCount() > 0) {
            // Pops every entry, leaving the child stack empty; nothing is told when the stack was
            // already empty.
            childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            dispatchBackToChildren();
        }
    }
}
