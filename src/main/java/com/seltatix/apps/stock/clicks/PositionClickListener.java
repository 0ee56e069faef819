/*
 * Binds a fixed item position to a click handler: each click calls the callback with the position
 * given at construction and the clicked view.
 */
package com.seltatix.apps.stock.clicks;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface PositionClickCallback {
        void onPositionClick(int position, View v);
    }

    final PositionClickCallback callback;
    final int position;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onPositionClick(position, v);
    }

}
