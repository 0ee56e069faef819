/*
 * Fills AddExistingCardActivity's view fields from a root view and routes taps on the add button
 * to its onClick through a debouncing listener; unbind reverses both.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class AddExistingCardActivity_ViewBinding implements Unbinder {
    private AddExistingCardActivity target;

    private View addCardView;

    public AddExistingCardActivity_ViewBinding(AddExistingCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and its
        // message uses the quoted description.
        target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
        target.securityCode = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.securityCode, "field 'securityCode'", EditText.class);
        View listener;
        // The button serves both as a field and as the click source, so it is kept in addCardView
        // so that unbind can detach the listener.
        target.addCard = Utils.castView(listener = Utils.findRequiredView(source, com.seltatix.apps.stock.R.id.addCard, "field 'addCard' and method 'onClick'"), com.seltatix.apps.stock.R.id.addCard, "field 'addCard'", Button.class);
        addCardView = listener;
        addCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        AddExistingCardActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardNumber = null;
        target.securityCode = null;
        target.addCard = null;

        // Removing the listener drops the anonymous class's hold on the activity.
        addCardView.setOnClickListener(null);
        addCardView = null;

    }
}
