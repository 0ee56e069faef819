/*
 * Maps this module's layout resource ids to generated binding classes for the data binding
 * library; only authentication_facebook_option is known, and other ids yield null so other mappers
 * can handle them.
 */
package com.seltatix.nomnom.feature.authentication;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltatix.nomnom.feature.authentication.facebookoption.FacebookOptionBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.authentication_facebook_option, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for unknown ids, so only a positive value means the layout
    // belongs to this module.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1: {
          // The root view's tag must equal this string for the layout to bind; any other tag is an
          // error rather than a silent null.
          if ("layout/authentication_facebook_option_0".equals(tag)) {
            return new FacebookOptionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for authentication_facebook_option is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout here is mapped for several root views, so after the tag check this overload
    // returns null.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers of the modules this one depends on, so their layouts are found too.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.common.DataBinderMapperImpl());
        result.add(new com.seltatix.nomnom.android.location.DataBinderMapperImpl());
        return result;
    }
}
