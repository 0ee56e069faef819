/*
 * Connects the activity's recyclerView field to the required view in the given root and clears it
 * in unbind, which throws if called a second time.
 */
package com.seltatix.apps.stock.views.more.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;

public class FaqsSelectQuestionActivity_ViewBinding implements Unbinder {
    private FaqsSelectQuestionActivity target;

    public FaqsSelectQuestionActivity_ViewBinding(FaqsSelectQuestionActivity target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaqsSelectQuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }

}
