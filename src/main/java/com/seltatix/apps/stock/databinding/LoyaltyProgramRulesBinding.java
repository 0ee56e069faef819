/*
 * Exposes the loyalty rules screen's views, including the header as a nested DividerBinding and
 * the rules RecyclerView. It also inflates the activity_loyalty_program_rules layout into a
 * binding of this type. The one-argument inflate passes the default binding component to the
 * two-argument form.
 */
package com.seltatix.apps.stock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;

public abstract class LoyaltyProgramRulesBinding extends ViewDataBinding {
  /**
   * All views are passed in by the subclass and kept as final fields. There are no bound
   * variables.
   */
  protected LoyaltyProgramRulesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DividerBinding header, TextView title, TextView subtitle, RecyclerView rulesList,
      TextView footer, View divider, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.title = title;
    this.subtitle = subtitle;
    this.rulesList = rulesList;
    this.footer = footer;
    this.divider = divider;
    this.rootLayout = rootLayout;
  }

  public final DividerBinding header;

  public final TextView title;

  public final TextView subtitle;

  public final RecyclerView rulesList;

  public final TextView footer;

  public final View divider;

  public final ConstraintLayout rootLayout;

  public static LoyaltyProgramRulesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyProgramRulesBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<LoyaltyProgramRulesBinding>inflateInternal(inflater, R.layout.activity_loyalty_program_rules, null, false, component);
  }
}
