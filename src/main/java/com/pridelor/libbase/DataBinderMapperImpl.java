/*
 * Maps the layout resource ids and view tags of this module's layouts to their data binding
 * classes. getDataBinder first turns a resource id into a small local code through
 * layoutIdsByCode. It then accepts the root view only if its tag equals the expected tag string,
 * and builds the matching binding. getLayoutId runs the other way, from a tag to a resource id,
 * and convertBrIdToString gives the name of a binding variable id. Unknown ids yield null or 0,
 * and collectDependencies supplies the mappers of other modules that the data binding library can
 * consult for those.
 */
package com.pridelor.libbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.BaseItemSetBinding;
import com.pridelor.libbase.databinding.BaseSettingFragmentBinding;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.databinding.ImageSelectFragmentBindingImpl;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBinding;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectorBinding;
import com.pridelor.libbase.databinding.LayoutRejectBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 always
   * means the layout is not handled here.
   */
  private static final int LAYOUT_BASE_ITEM_SET = 1;

  private static final int LAYOUT_BASESETTINGFRAGMENT = 2;

  private static final int LAYOUT_IMAGEPREVIEWFRAGMENT = 3;

  private static final int LAYOUT_IMAGESELECTFRAGMENT = 4;

  private static final int LAYOUT_INCLUDEBASETOOLBAR = 5;

  private static final int LAYOUT_INDIVIDUALITYSETTINGFRAGMENT = 6;

  private static final int LAYOUT_ITEMIMAGESELECTED = 7;

  private static final int LAYOUT_ITEMIMAGESELECTOR = 8;

  private static final int LAYOUT_LAYOUTREJECT = 9;

  /**
   * Keys are resource ids and values are the local codes; the capacity of 9 matches the nine
   * entries put in the static block.
   */
  private static final SparseIntArray layoutIdsByCode = new SparseIntArray(9);

  static {
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.base_item_set, LAYOUT_BASE_ITEM_SET);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.base_setting_fragment, LAYOUT_BASESETTINGFRAGMENT);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.image_preview_fragment, LAYOUT_IMAGEPREVIEWFRAGMENT);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.image_select_fragment, LAYOUT_IMAGESELECTFRAGMENT);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.include_base_toolbar, LAYOUT_INCLUDEBASETOOLBAR);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.individuality_setting_fragment, LAYOUT_INDIVIDUALITYSETTINGFRAGMENT);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.item_image_selected, LAYOUT_ITEMIMAGESELECTED);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.item_image_selector, LAYOUT_ITEMIMAGESELECTOR);
    layoutIdsByCode.put(com.pridelor.libalbum.R.layout.layout_reject, LAYOUT_LAYOUTREJECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a resource id not put in the static block gives 0, so the switch is skipped and the
    // method returns null.
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known id whose view has a null tag throws instead of returning null, so an untagged root
      // counts as an error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASE_ITEM_SET: {
          // Only this exact tag string is accepted; any other non-null tag for this layout id
          // throws, naming the received tag.
          if ("layout/base_item_set_0".equals(tag)) {
            return new BaseItemSetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
        }
        case  LAYOUT_BASESETTINGFRAGMENT: {
          if ("layout/base_setting_fragment_0".equals(tag)) {
            return new BaseSettingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWFRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESELECTFRAGMENT: {
          if ("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASETOOLBAR: {
          if ("layout/include_base_toolbar_0".equals(tag)) {
            return new IncludeBaseToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INDIVIDUALITYSETTINGFRAGMENT: {
          if ("layout/individuality_setting_fragment_0".equals(tag)) {
            return new IndividualitySettingFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for individuality_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTED: {
          if ("layout/item_image_selected_0".equals(tag)) {
            return new ItemImageSelectedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTOR: {
          if ("layout/item_image_selector_0".equals(tag)) {
            return new ItemImageSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREJECT: {
          if ("layout/layout_reject_0".equals(tag)) {
            return new LayoutRejectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_reject is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from layoutIdsByCode.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded, so a missing key gives 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so the indexing below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByCode.get(layoutId);
    // For a known id, this only checks that the first view has a tag; every path through this
    // method ends in null.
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
    // Each call builds fresh mapper instances, one from the base adapters library and one for the
    // login package.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable ids 0 to 3 map to their names, with 0 holding the catch-all "_all" entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }

    /**
     * The private constructor keeps this holder static-only, so sKeys is filled once when the
     * class is first loaded.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * This is the reverse of the tag checks in getDataBinder: each accepted tag string maps to its
     * resource id, and getLayoutId reads it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/base_item_set_0", com.pridelor.libalbum.R.layout.base_item_set);
      sKeys.put("layout/base_setting_fragment_0", com.pridelor.libalbum.R.layout.base_setting_fragment);
      sKeys.put("layout/image_preview_fragment_0", com.pridelor.libalbum.R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", com.pridelor.libalbum.R.layout.image_select_fragment);
      sKeys.put("layout/include_base_toolbar_0", com.pridelor.libalbum.R.layout.include_base_toolbar);
      sKeys.put("layout/individuality_setting_fragment_0", com.pridelor.libalbum.R.layout.individuality_setting_fragment);
      sKeys.put("layout/item_image_selected_0", com.pridelor.libalbum.R.layout.item_image_selected);
      sKeys.put("layout/item_image_selector_0", com.pridelor.libalbum.R.layout.item_image_selector);
      sKeys.put("layout/layout_reject_0", com.pridelor.libalbum.R.layout.layout_reject);
    }

    private InnerLayoutIdLookup() {}
  }
}
