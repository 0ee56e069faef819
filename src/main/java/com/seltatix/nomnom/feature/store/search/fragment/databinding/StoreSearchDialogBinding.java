/*
 * Holds the views of a store permission dialog, along with the StorePermissionDialog presenter
 * that handles its button clicks. These are title, subtitle, message, hint and footer text, three
 * sections with a circle view each, and primary and secondary buttons. A subclass looks the views
 * up and passes them to the constructor, which stores each one in a final field. The presenter is
 * set separately through setPresenter, which the subclass implements to store it and flag a
 * rebind.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.feature.store.search.fragment.StorePermissionDialog;

public abstract class StoreSearchDialogBinding extends ViewDataBinding {
    /**
     * Set through setPresenter and may stay null; in that case the Impl's click handler does
     * nothing.
     */
    protected StorePermissionDialog mPresenter;
    public final NomNomButton secondaryButton;
    public final View circle1View;
    public final View circle2View;
    public final View circle3View;
    public final ConstraintLayout firstSectionLayout;
    public final ConstraintLayout secondSectionLayout;
    public final ConstraintLayout thirdSectionLayout;
    public final NomNomButton primaryButton;
    public final NomNomTextView titleTextView;
    public final NomNomTextView subtitleTextView;
    public final NomNomTextView messageTextView;
    public final NomNomTextView hintTextView;
    public final NomNomTextView footerTextView;

    protected StoreSearchDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , NomNomButton secondaryButton
            , View circle1View
            , View circle2View
            , View circle3View
            , ConstraintLayout firstSectionLayout
            , ConstraintLayout secondSectionLayout
            , ConstraintLayout thirdSectionLayout
            , NomNomButton primaryButton
            , NomNomTextView titleTextView
            , NomNomTextView subtitleTextView
            , NomNomTextView messageTextView
            , NomNomTextView hintTextView
            , NomNomTextView footerTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryButton = secondaryButton;
        this.circle1View = circle1View;
        this.circle2View = circle2View;
        this.circle3View = circle3View;
        this.firstSectionLayout = firstSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.thirdSectionLayout = thirdSectionLayout;
        this.primaryButton = primaryButton;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.messageTextView = messageTextView;
        this.hintTextView = hintTextView;
        this.footerTextView = footerTextView;
    }

    /**
     * The Impl stores presenter in mPresenter and also reaches this method by the variable id
     * BR.presenter through setVariable.
     */
    public abstract void setPresenter(StorePermissionDialog presenter);
}
