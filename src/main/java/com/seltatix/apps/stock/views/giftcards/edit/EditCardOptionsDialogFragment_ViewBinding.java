/*
 * Connects the six action views of the options sheet to the fragment. The constructor finds each
 * view in the inflated content, keeps it, and gives it a debouncing click listener. That listener
 * passes the clicked view to the fragment's onClick, which switches on its id. unbind reverses
 * this, clearing the target and every listener and reference, and returns early if it has already
 * run.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class EditCardOptionsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and used as the marker that binding is still active.
     */
    private EditCardOptionsDialogFragment target;
    private View editCardView;
    private View deleteCardView;
    private View cancelView;
    private View setAsPreferredView;
    private View transferCardView;
    private View mergeCardView;
    public EditCardOptionsDialogFragment_ViewBinding(final EditCardOptionsDialogFragment target, View source) {
        this.target = target;
        View view;
        // Each lookup is required, so the layout must hold all six ids even when an option is
        // later hidden with GONE.
        view = Utils.findRequiredView(source, R.id.editCard, "method 'onClick'");
        this.editCardView = view;
        // Debouncing ignores further clicks until the current one has been handled, so a double
        // tap does not start an action twice.
        this.editCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The view itself is forwarded because one onClick serves all six buttons.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteCard, "method 'onClick'");
        this.deleteCardView = view;
        this.deleteCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        this.cancelView = view;
        this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setAsPreferred, "method 'onClick'");
        this.setAsPreferredView = view;
        this.setAsPreferredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.transferCard, "method 'onClick'");
        this.transferCardView = view;
        this.transferCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mergeCard, "method 'onClick'");
        this.mergeCardView = view;
        this.mergeCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call finds target null and does nothing, so the views are never cleared
        // twice.
        if (target == null) {
            return;
        }
        target = null;
        // Removing the listeners stops late clicks from reaching a fragment that has been unbound.
        editCardView.setOnClickListener(null);
        editCardView = null;
        deleteCardView.setOnClickListener(null);
        deleteCardView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        setAsPreferredView.setOnClickListener(null);
        setAsPreferredView = null;
        transferCardView.setOnClickListener(null);
        transferCardView = null;
        mergeCardView.setOnClickListener(null);
        mergeCardView = null;
    }
}
