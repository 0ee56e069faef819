/*
 * Holds direct references to the views of a no-location layout: an icon, title and message text,
 * two buttons and the containers around them, plus the root itself. A subclass looks each view up
 * once and passes it in. Callers then reach every view through a final field instead of searching
 * the tree.
 */
package com.seltatix.nomnom.feature.store.search.fragment.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class NoLocationBinding extends ViewDataBinding {
    public final FrameLayout buttonContainer;
    public final NomNomButton enableLocationServiceButton;
    public final NomNomButton guestLoginButton;
    public final AppCompatImageView noLocationIcon;
    /**
     * Unlike the other fields this is the root view, not a child: the Impl passes bindings[0], the
     * slot kept for the root.
     */
    public final LinearLayoutCompat rootLayout;
    public final NomNomTextView noStoreMessageTextView;
    public final NomNomTextView noStoreTitleTextView;
    public final LinearLayout textContainer;

    protected NoLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout buttonContainer
            , NomNomButton enableLocationServiceButton
            , NomNomButton guestLoginButton
            , AppCompatImageView noLocationIcon
            , LinearLayoutCompat rootLayout
            , NomNomTextView noStoreMessageTextView
            , NomNomTextView noStoreTitleTextView
            , LinearLayout textContainer
    ) {
        // The count passed here is the number of observable fields tracked; the Impl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.enableLocationServiceButton = enableLocationServiceButton;
        this.guestLoginButton = guestLoginButton;
        this.noLocationIcon = noLocationIcon;
        this.rootLayout = rootLayout;
        this.noStoreMessageTextView = noStoreMessageTextView;
        this.noStoreTitleTextView = noStoreTitleTextView;
        this.textContainer = textContainer;
    }
}
