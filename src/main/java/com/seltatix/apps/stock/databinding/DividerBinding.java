/*
 * Holds the divider layout's two line images and its text container, plus the nullable Boolean
 * selected state that subclasses bind through setSelected.
 */
package com.seltatix.apps.stock.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DividerBinding extends ViewDataBinding {
  public final ImageView bottomLine;

  public final LinearLayout textContainer;

  public final ImageView topLine;

  protected Boolean mSelected;

  protected DividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomLine, LinearLayout textContainer, ImageView topLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.textContainer = textContainer;
    this.topLine = topLine;
  }

  /**
   * Implementations store the value in mSelected and request a rebind. Null is accepted.
   */
  public abstract void setSelected(Boolean selected);
}
