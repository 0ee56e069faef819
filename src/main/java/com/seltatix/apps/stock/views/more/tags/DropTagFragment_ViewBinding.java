/*
 * Wires DropTagFragment's four fields and its submit handler to views found in the given source
 * view, and undoes that wiring on unbind.
 */
package com.seltatix.apps.stock.views.more.tags;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class DropTagFragment_ViewBinding implements Unbinder {
    private DropTagFragment target;

    private View submitButtonView;

    public DropTagFragment_ViewBinding(final DropTagFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted text names the member in that error.
        target.tagName = Utils.findRequiredViewAsType(source, R.id.tagName, "field 'tagName'", EditText.class);
        target.ttl = Utils.findRequiredViewAsType(source, R.id.ttl, "field 'ttl'", EditText.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
        target.sumbitMsg = Utils.findRequiredViewAsType(source, R.id.sumbitMsg, "field 'sumbitMsg'", NomNomTextView.class);
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'submit'");
        submitButtonView = view;
        // The debouncing listener ignores repeat taps that arrive before the earlier tap has been
        // handled, so a quick burst of taps starts one submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the check, so a second unbind throws instead of touching fields
        // that are already null.
        DropTagFragment target = this.target;
        this.target = null;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tagName = null;
        target.ttl = null;
        target.count = null;
        target.sumbitMsg = null;

        // Removing the listener drops the button's reference to the fragment held through the
        // anonymous listener.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;

    }
}
