/*
 * Declares the data-binding base for the tool-tip layout, holding the arrow image, the confirm
 * button and the title and message text views as final public fields. Callers typed only against
 * this class can reach the views, while the subclass finds them and passes them to the
 * constructor.
 */
package com.seltatix.nomnom.android.common.bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.views.NomNomButton;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public abstract class ToolTipBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView arrowView;
    @NonNull
    public final NomNomButton gotItButton;
    @NonNull
    public final NomNomTextView messageTextView;
    @NonNull
    public final NomNomTextView titleTextView;

    /**
     * Sends the binding component, root and local-field count up to ViewDataBinding, then stores
     * the four views exactly as given.
     */
    protected ToolTipBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppCompatImageView arrowView, NomNomButton gotItButton, NomNomTextView messageTextView, NomNomTextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowView = arrowView;
        this.gotItButton = gotItButton;
        this.messageTextView = messageTextView;
        this.titleTextView = titleTextView;
    }
}
