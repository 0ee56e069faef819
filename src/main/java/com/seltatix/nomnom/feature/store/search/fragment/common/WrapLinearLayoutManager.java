/*
 * A LinearLayoutManager for RecyclerView that turns off predictive item animations and catches an
 * IndexOutOfBoundsException thrown during a child layout pass, logging its message through
 * ErrorLogger instead of letting it propagate. Both constructors only pass their arguments to the
 * base class.
 */
package com.seltatix.nomnom.feature.store.search.fragment.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.util.ErrorLogger;

public class WrapLinearLayoutManager extends LinearLayoutManager {

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView skips the pre-layout pass that predictive animations would
        // need.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException ex) {
            // Logs the error instead of letting the layout pass crash
            ErrorLogger.log(ex.getMessage());
        }
    }
}
