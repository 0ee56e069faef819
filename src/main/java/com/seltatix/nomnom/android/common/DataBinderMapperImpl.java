/*
 * Turns an inflated view into its binding class by looking up the layout id in a one-entry table
 * and then checking the root view's tag. Layouts not in the table return null, and
 * collectDependencies passes the library's base-adapter mapper on, so that mapper can also be
 * asked.
 */
package com.seltatix.nomnom.android.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.android.common.bindings.ToolTipBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_COMMONVIEWTOOLTIP = 1;

  /**
   * Maps layout resource ids to the local case numbers that the switch uses.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.common_view_tool_tip, LAYOUT_COMMONVIEWTOOLTIP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray gives 0 for an id it does not hold, so an unknown layout skips the block and
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_COMMONVIEWTOOLTIP: {
          // The tag must match exactly. A different tag on a known layout is an error, not a null
          // result.
          if ("layout/common_view_tool_tip_0".equals(tag)) {
            return new ToolTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for common_view_tool_tip is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked. After that the result is still null.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed so that the library's own bindings are also found.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
