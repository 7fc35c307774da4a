/*
 * Maps layout resource ids and view tags to generated ViewDataBinding classes for five cartoon
 * layouts, and names the binding variable ids. layoutIdMap turns an R.layout id into a local code
 * from 1 to 5. getDataBinder checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding. getLayoutId does the reverse lookup, from tag to
 * R.layout id, through InnerLayoutIdLookup. Layouts not listed here give null or 0, and
 * collectDependencies supplies the mappers of the libraries this module uses.
 */
package com.pridelor.vnnhelper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.cartoon.binding.CartoonItemTemplateBinding;
import app.cartoon.ui.binding.CartoonItemTemplateBindingImpl;
import app.cartoon.ui.binding.CartoonPreviewFragmentBinding;
import app.cartoon.ui.binding.CartoonProgressFragmentBindingImpl;
import app.cartoon.ui.binding.CartoonTemplateFragmentBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_ITEM_TEMPLATE = 1;

  private static final int LAYOUT_ITEM_TEMPLATE_LIST = 2;

  private static final int LAYOUT_PREVIEW_FRAGMENT = 3;

  private static final int LAYOUT_PROGRESS_FRAGMENT = 4;

  private static final int LAYOUT_TEMPLATE_FRAGMENT = 5;

  /**
   * The capacity of 5 matches the five layouts registered in the static block below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

  static {
    layoutIdMap.put(R.layout.cartoon_item_template, LAYOUT_ITEM_TEMPLATE);
    layoutIdMap.put(R.layout.cartoon_item_template_list, LAYOUT_ITEM_TEMPLATE_LIST);
    layoutIdMap.put(R.layout.cartoon_preview_fragment, LAYOUT_PREVIEW_FRAGMENT);
    layoutIdMap.put(R.layout.cartoon_progress_fragment, LAYOUT_PROGRESS_FRAGMENT);
    layoutIdMap.put(R.layout.cartoon_template_fragment, LAYOUT_TEMPLATE_FRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity equals the six mappers added below, and each one is a new instance on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.pridelor.libalbum.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.videoedit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 3, so unknown ids come back as null.
    String tmpVar = BrIdNameMap.brIdToName.get(localId);
    return tmpVar;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.cartoon_preview_fragment maps to 3 and reaches the
    // LAYOUT_PREVIEW_FRAGMENT case; a layout not in the map gives 0 and falls through to the null
    // return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required before any case is tried, so a known layout whose root view has no tag
      // fails here rather than with the per-layout message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEM_TEMPLATE: {
          // The tag must equal this exact string, including the _0 suffix; a tag that is not a
          // String, or has another suffix, reaches the throw.
          if ("layout/cartoon_item_template_0".equals(tag)) {
            return new CartoonItemTemplateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_item_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_TEMPLATE_LIST: {
          if ("layout/cartoon_item_template_list_0".equals(tag)) {
            // The _list layout is bound with CartoonItemTemplateBindingImpl, which is a different
            // class from the one used for cartoon_item_template.
            return new CartoonItemTemplateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_item_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEW_FRAGMENT: {
          if ("layout/cartoon_preview_fragment_0".equals(tag)) {
            return new CartoonPreviewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESS_FRAGMENT: {
          if ("layout/cartoon_progress_fragment_0".equals(tag)) {
            return new CartoonProgressFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_progress_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATE_FRAGMENT: {
          if ("layout/cartoon_template_fragment_0".equals(tag)) {
            return new CartoonTemplateFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cartoon_template_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unregistered tag both give 0. For example,
    // "layout/cartoon_template_fragment_0" gives R.layout.cartoon_template_fragment, which
    // getDataBinder then maps to local code 5.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read. For a known layout, a missing tag on
    // the first view throws; in every other case this overload returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class BrIdNameMap {
    /**
     * The index is the binding variable id and the value is its name; ids 0 to 3 are the only ones
     * registered.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(4);
    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "click");
      brIdToName.put(2, "entryAdapter");
      brIdToName.put(3, "vm");
    }

    private BrIdNameMap() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares against, so the two lookups
     * agree only while both are edited together.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);
    static {
      sKeys.put("layout/cartoon_item_template_0", R.layout.cartoon_item_template);
      sKeys.put("layout/cartoon_item_template_list_0", R.layout.cartoon_item_template_list);
      sKeys.put("layout/cartoon_preview_fragment_0", R.layout.cartoon_preview_fragment);
      sKeys.put("layout/cartoon_progress_fragment_0", R.layout.cartoon_progress_fragment);
      sKeys.put("layout/cartoon_template_fragment_0", R.layout.cartoon_template_fragment);
    }

    private InnerLayoutIdLookup() {}
  }
}
