/*
 * Extends the base binding. After the parent binds the shared fields, it binds this class's own
 * doneButton field and sends its clicks to doneButtonPressed.
 */
package com.seltatix.apps.stock.views.giftcards.merge;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.manage.ManageCardsActivity_ViewBinding;

public class SelectMergeCardActivity_ViewBinding extends ManageCardsActivity_ViewBinding {
    private SelectMergeCardActivity target;

    private View doneButtonView;

    public SelectMergeCardActivity_ViewBinding(final SelectMergeCardActivity target, View source) {
        // The parent constructor runs first and binds the base fields, including the base class's
        // doneButton.
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.doneButton, "field 'doneButton' and method 'doneButtonPressed'");
        target.doneButton = Utils.castView(view, R.id.doneButton, "field 'doneButton'", Button.class);
        doneButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap does not start two merge
        // confirmations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doneButtonPressed();
            }
        });
    }

}
