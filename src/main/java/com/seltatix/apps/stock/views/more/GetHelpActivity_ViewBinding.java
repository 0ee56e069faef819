/*
 * ButterKnife binding for GetHelpActivity. It looks up the question and answer views, both
 * required, and assigns them to the activity's fields. unbind releases them.
 */
package com.seltatix.apps.stock.views.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class GetHelpActivity_ViewBinding implements Unbinder {
    private GetHelpActivity target;

    public GetHelpActivity_ViewBinding(GetHelpActivity target, View source) {
        this.target = target;
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", NomNomTextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", NomNomTextView.class);
    }

    public void unbind() {
        GetHelpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first guards against a double unbind; both view fields are then nulled
        // so the activity no longer references them.
        this.target = null;
        target.question = null;
        target.answer = null;
    }
}
