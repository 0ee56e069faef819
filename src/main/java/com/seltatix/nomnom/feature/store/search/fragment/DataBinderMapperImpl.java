/*
 * Picks a binding class for an inflated layout. Layout resource IDs map to local indices 1 to 4,
 * and each index creates its binding only when the root view's tag names the expected layout. A
 * layout missing from the table gives null, and collectDependencies lists the mappers of other
 * modules that can handle such layouts.
 */
package com.seltatix.nomnom.feature.store.search.fragment;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.feature.store.search.fragment.databinding.StoreCardBindingImpl;
import com.seltatix.nomnom.feature.store.search.fragment.databinding.DeliveryOptionBindingImpl;
import com.seltatix.nomnom.feature.store.search.fragment.databinding.NoLocationBindingImpl;
import com.seltatix.nomnom.feature.store.search.fragment.databinding.StoreSearchDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource IDs and values are the case numbers used by the switches. The value 0
   * is left unused because SparseIntArray.get returns 0 for a missing key.
   */
  private static final android.util.SparseIntArray LAYOUT_IDS = new android.util.SparseIntArray(4);

  static {
    LAYOUT_IDS.put(R.layout.store_search_dialog_store_permission, 1);
    LAYOUT_IDS.put(R.layout.store_search_filter_dialog, 2);
    LAYOUT_IDS.put(R.layout.store_search_item_store, 3);
    LAYOUT_IDS.put(R.layout.store_search_row_no_store, 4);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A zero index means the layout is not one of the four, so null is returned and another mapper
    // may answer.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. Any other tag means the view was not inflated
      // from that layout, so it is rejected with the received tag in the message instead of being
      // bound to the wrong class.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/store_search_dialog_store_permission_0".equals(tag)) {
            return new StoreSearchDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_dialog_store_permission is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/store_search_filter_dialog_0".equals(tag)) {
            return new DeliveryOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_filter_dialog is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/store_search_item_store_0".equals(tag)) {
            return new StoreCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_item_store is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/store_search_row_no_store_0".equals(tag)) {
            return new NoLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for store_search_row_no_store is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // For the four known layouts only the first view's tag is checked, and null is returned even
    // when that tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    List<DataBinderMapper> dataBinderMappers = new ArrayList<DataBinderMapper>(3);
    dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinderMappers.add(new com.seltatix.nomnom.android.common.DataBinderMapperImpl());
    dataBinderMappers.add(new com.seltatix.nomnom.android.location.DataBinderMapperImpl());
    return dataBinderMappers;
  }
}
