/*
 * Both getDataBinder overloads return null for every layout id, so any binding must come from the
 * two mappers that collectDependencies lists: the base adapters' mapper and the common module's.
 */
package com.seltatix.nomnom.feature.paymentmethods;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

// The module's data-binding mapper that the app's mapper lists: the module has no bound layouts
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Every call builds a new list holding new mapper instances; capacity 2 fits the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.seltatix.nomnom.android.common.DataBinderMapperImpl());
    return result;
  }
}
