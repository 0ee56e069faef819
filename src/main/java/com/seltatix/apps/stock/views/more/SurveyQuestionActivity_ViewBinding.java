/*
 * Ties SurveyQuestionActivity's fields to views inside the given root, sends submit taps to
 * submitPressed, and undoes all of this in unbind. Each lookup is required, so a layout that lacks
 * one of these ids fails at bind time with a message naming the field.
 */
package com.seltatix.apps.stock.views.more;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class SurveyQuestionActivity_ViewBinding implements Unbinder {
    private SurveyQuestionActivity target;

    private View submitView;

    public SurveyQuestionActivity_ViewBinding(SurveyQuestionActivity target, View view) {
        this.target = target;

        target.hint = Utils.findRequiredViewAsType(view, R.id.hint, "field 'hint'", TextView.class);
        target.answerOptionsContainer = Utils.findRequiredViewAsType(view, R.id.answerOptionsContainer, "field 'answerOptionsContainer'", LinearLayout.class);
        
        View submitButtonView;
        submitButtonView = Utils.findRequiredView(view, R.id.submitButton, "field 'submitButton' and method 'submitPressed'");
        target.submitButton = Utils.castView(submitButtonView, R.id.submitButton, "field 'submitButton'", Button.class);
        // Keeps the submit view so unbind can clear its listener after the target's fields are set
        // to null.
        this.submitView = submitButtonView;
        // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
        // submits.
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.submitPressed();
            }
        });
        
        target.checkView = Utils.findRequiredViewAsType(view, com.olo.bostonmarket.R.id.checkView, "field 'checkView'", TickMarkView.class);
    }

    @Override
    public void unbind() {
        SurveyQuestionActivity target = this.target;
        // Unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint = null;
        target.answerOptionsContainer = null;
        target.submitButton = null;
        target.checkView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

}
