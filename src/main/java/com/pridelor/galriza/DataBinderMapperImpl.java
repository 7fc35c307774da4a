/*
 * Maps the face-swap module's data-binding layouts to their binding classes, as the app's root
 * mapper expects of each module. It knows the layouts whose binding classes are in the build: the
 * VIP tip dialog and the daily-limit dialog that the face-swap screen shows.
 */
package com.pridelor.galriza;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.LimitNumDialogBinding;
import app.databinding.VipTipDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_VIPTIPDIALOG = 1;

  private static final int LAYOUT_LIMITNUMDIALOG = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_tip_dialog, LAYOUT_VIPTIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.limit_num_dialog, LAYOUT_LIMITNUMDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_VIPTIPDIALOG: {
          if ("layout/vip_tip_dialog_0".equals(tag)) {
            return new VipTipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_tip_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_LIMITNUMDIALOG: {
          if ("layout/limit_num_dialog_0".equals(tag)) {
            return new LimitNumDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for limit_num_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(com.brivirix.photo.pro.BR._all, "_all");
      sKeys.put(com.brivirix.photo.pro.BR.click, "click");
      sKeys.put(com.brivirix.photo.pro.BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/vip_tip_dialog_0", R.layout.vip_tip_dialog);
      sKeys.put("layout/limit_num_dialog_0", R.layout.limit_num_dialog);
    }
  }
}
