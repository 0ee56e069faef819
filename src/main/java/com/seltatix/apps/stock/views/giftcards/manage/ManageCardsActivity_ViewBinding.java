/*
 * Generated ButterKnife binding that ButterKnife.bind finds for ManageCardsActivity. The
 * constructor looks up the five annotated views in the source view and stores them in the
 * activity's fields. unbind clears those fields and can run only once.
 */
package com.seltatix.apps.stock.views.giftcards.manage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.stock.R;

public class ManageCardsActivity_ViewBinding implements Unbinder
{
    private ManageCardsActivity target;

    public ManageCardsActivity_ViewBinding(ManageCardsActivity target, View source)
    {
        this.target = target;

        // Each lookup fails when the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.olo.bostonmarket.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.poorConnectionViewContainer = Utils.findRequiredView(source, R.id.poorConnectionViewContainer, "field 'poorConnectionViewContainer'");
        target.doneButton = Utils.findRequiredViewAsType(source, R.id.doneButton, "field 'doneButton'", Button.class);
    }

    @Override
    public void unbind()
    {
        ManageCardsActivity target = this.target;
        // A second unbind throws because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.background = null;
        target.swipeRefreshLayout = null;
        target.poorConnectionViewContainer = null;
        target.doneButton = null;
    }
}
