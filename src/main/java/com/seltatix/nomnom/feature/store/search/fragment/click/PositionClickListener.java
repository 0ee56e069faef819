package com.seltatix.nomnom.feature.store.search.fragment.click;

import android.view.View;

/**
 * Forwards a click to the callback together with the position it was created for.
 */
public final class PositionClickListener implements View.OnClickListener {
    final ItemClickCallback callback;
    /**
     * Fixed when the listener is created; if the item moves, a new listener is needed to report
     * the new position.
     */
    final int position;

    public PositionClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View target) {
        callback.onItemClick(position, target);
    }

    public interface ItemClickCallback {
        void onItemClick(int itemPosition, View target);
    }
}
