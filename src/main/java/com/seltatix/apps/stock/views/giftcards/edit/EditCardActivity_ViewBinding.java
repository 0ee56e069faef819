/*
 * Wires the edit screen's views by id. The base binding runs first for views the parent screen
 * declares. This binding then looks up the background image and done button in the source view and
 * stores them in the activity's package fields. Debounced clicks on the button are routed to
 * onClick.
 */
package com.seltatix.apps.stock.views.giftcards.edit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.giftcards.add.BaseSelectCardDesignActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditCardActivity_ViewBinding extends BaseSelectCardDesignActivity_ViewBinding {
    private EditCardActivity target;
    private View doneBtnView;
    public EditCardActivity_ViewBinding(final EditCardActivity target, View source) {
        super(target, source);
        this.target = target;
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        // The same looked-up view becomes both the doneBtn field and the view that carries the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn' and method 'onClick'");
        target.doneBtn = Utils.castView(view, R.id.doneBtn, "field 'doneBtn'", Button.class);
        this.doneBtnView = view;
        this.doneBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the activity's onClick directly, so done clicks reach the update logic
                // only through this listener.
                target.onClick();
            }
        });
    }
}
