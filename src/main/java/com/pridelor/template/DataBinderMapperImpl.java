/*
 * Data binding mapper of the template module (image templates, their categories, lists, detail
 * pages and the editor template strip): turns each of its layouts into its binding class after
 * checking the root tag, and hands every other layout on to the mappers it depends on.
 */
package com.pridelor.template;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 17 and exist only inside this mapper; they start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 can mean that the layout is not one of
   * this module's layouts.
   */
  private static final int LAYOUT_EMPTY_LAYOUT = 1;

  private static final int LAYOUT_EMPTY_SIMPLE_LAYOUT = 2;

  private static final int LAYOUT_FRAGMENT_COMMON_COTEGORY = 3;

  private static final int LAYOUT_FRAGMENT_COMMON_DETAIL = 4;

  private static final int LAYOUT_FRAGMENT_EDIT_PAGE_LIST = 5;

  private static final int LAYOUT_FRAGMENT_HOME_LIST = 6;

  private static final int LAYOUT_ITEM_BASE_DETAIL_LIST = 7;

  private static final int LAYOUT_ITEM_EDIT_PAGE_LIST = 8;

  private static final int LAYOUT_ITEM_HOME_GREETING_LIST = 9;

  private static final int LAYOUT_ITEM_HOME_TEMPLATE_LIST = 10;

  private static final int LAYOUT_LAYOUT_DETAIL_IMAGE_CONTAINER = 11;

  private static final int LAYOUT_LAYOUT_DETAIL_VIDEO_CONTAINER = 12;

  private static final int LAYOUT_FRAGMENT_SAVE_COMPLETE = 13;

  private static final int LAYOUT_TEMPLATE_IMAGE_PREVIEW_FRAGMENT = 14;

  private static final int LAYOUT_TEMPLATE_DIALOG_BEAUTIFY_LOADING = 15;

  private static final int LAYOUT_DIALOG_EDIT_SAVE = 16;

  private static final int LAYOUT_TEMPLATE_ITEM_IMAGE = 17;

  /**
   * Holds one entry per layout of this module, seventeen in all, keyed by resource id and valued
   * by the local id above; a layout id absent here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_layout, LAYOUT_EMPTY_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_simple_layout, LAYOUT_EMPTY_SIMPLE_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_cotegory, LAYOUT_FRAGMENT_COMMON_COTEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_detail, LAYOUT_FRAGMENT_COMMON_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_page_list, LAYOUT_FRAGMENT_EDIT_PAGE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_list, LAYOUT_FRAGMENT_HOME_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_base_detail_list, LAYOUT_ITEM_BASE_DETAIL_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_edit_page_list, LAYOUT_ITEM_EDIT_PAGE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_greeting_list, LAYOUT_ITEM_HOME_GREETING_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_template_list, LAYOUT_ITEM_HOME_TEMPLATE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_image_container, LAYOUT_LAYOUT_DETAIL_IMAGE_CONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_video_container, LAYOUT_LAYOUT_DETAIL_VIDEO_CONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_complete, LAYOUT_FRAGMENT_SAVE_COMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_image_preview_fragment, LAYOUT_TEMPLATE_IMAGE_PREVIEW_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_dialog_beautify_loading, LAYOUT_TEMPLATE_DIALOG_BEAUTIFY_LOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_save, LAYOUT_DIALOG_EDIT_SAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_item_image, LAYOUT_TEMPLATE_ITEM_IMAGE);
  }

  /**
   * Turns a layout id and its inflated root into a binding: the id is translated to a local id,
   * the root's tag is required and compared with the tag string expected for that layout, and the
   * matching binding class is constructed on that view. Layout ids this mapper does not know
   * return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_edit_save maps to 16 and selects the LAYOUT_DIALOG_EDIT_SAVE
    // case, while any other module's layout gets 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout handled here must carry its tag on the root; a root without one fails with a
      // RuntimeException before any case is examined.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMPTY_LAYOUT: {
          // The tag has the form "layout/<layout name>_0", and the same string is the key for this
          // layout in InnerLayoutIdLookup, so changing one without the other breaks either
          // getLayoutId or this check.
          if ("layout/empty_layout_0".equals(tag)) {
            return new app.template.databinding.EmptyLayoutBindingImpl(component, view);
          }
          // A known layout with any other tag is rejected rather than bound with this class, and
          // the message includes the tag that was found.
          throw new IllegalArgumentException("The tag for empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTY_SIMPLE_LAYOUT: {
          if ("layout/empty_simple_layout_0".equals(tag)) {
            return new app.template.databinding.EmptySimpleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_simple_layout is invalid. Received: " + tag);
        }
        // The class built is chosen by layout, not by matching name: fragment_common_cotegory
        // yields FragmentFeTemplateBindingImpl, and a caller casting the result must cast to that
        // class.
        case  LAYOUT_FRAGMENT_COMMON_COTEGORY: {
          if ("layout/fragment_common_cotegory_0".equals(tag)) {
            return new app.template.databinding.FragmentFeTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_cotegory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_COMMON_DETAIL: {
          if ("layout/fragment_common_detail_0".equals(tag)) {
            return new app.template.databinding.BaseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_detail is invalid. Received: " + tag);
        }
        // Unlike the other cases, this binding class comes from the app.base.template.databinding
        // package.
        case  LAYOUT_FRAGMENT_EDIT_PAGE_LIST: {
          if ("layout/fragment_edit_page_list_0".equals(tag)) {
            return new app.base.template.databinding.FragmentEditPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_HOME_LIST: {
          if ("layout/fragment_home_list_0".equals(tag)) {
            return new app.template.databinding.FragmentHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_BASE_DETAIL_LIST: {
          if ("layout/item_base_detail_list_0".equals(tag)) {
            return new app.template.databinding.TemplateCardDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_base_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_EDIT_PAGE_LIST: {
          if ("layout/item_edit_page_list_0".equals(tag)) {
            return new app.template.databinding.ItemEditPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edit_page_list is invalid. Received: " + tag);
        }
        // Item_home_greeting_list and item_home_template_list (next case) both produce
        // TemplateCardBindingImpl, so that class is constructed on either root view; only the tag
        // checked differs.
        case  LAYOUT_ITEM_HOME_GREETING_LIST: {
          if ("layout/item_home_greeting_list_0".equals(tag)) {
            return new app.template.databinding.TemplateCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_greeting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_HOME_TEMPLATE_LIST: {
          if ("layout/item_home_template_list_0".equals(tag)) {
            return new app.template.databinding.TemplateCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_DETAIL_IMAGE_CONTAINER: {
          if ("layout/layout_detail_image_container_0".equals(tag)) {
            return new app.template.databinding.CompareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_image_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT_DETAIL_VIDEO_CONTAINER: {
          if ("layout/layout_detail_video_container_0".equals(tag)) {
            return new app.template.databinding.LayoutDetailVideoContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_video_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_SAVE_COMPLETE: {
          if ("layout/fragment_save_complete_0".equals(tag)) {
            return new app.template.databinding.FragmentSaveCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_save_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATE_IMAGE_PREVIEW_FRAGMENT: {
          if ("layout/template_image_preview_fragment_0".equals(tag)) {
            return new app.template.databinding.ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for template_image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATE_DIALOG_BEAUTIFY_LOADING: {
          if ("layout/template_dialog_beautify_loading_0".equals(tag)) {
            return new app.template.databinding.CloseTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for template_dialog_beautify_loading is invalid. Received: " + tag);
        }
        // The layout dialog_edit_save yields LoadingProgressBinding; it is a different layout id
        // from template_dialog_edit_save, whose binding is TemplateDialogEditSaveBinding.
        case  LAYOUT_DIALOG_EDIT_SAVE: {
          if ("layout/dialog_edit_save_0".equals(tag)) {
            return new app.template.databinding.LoadingProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATE_ITEM_IMAGE: {
          if ("layout/template_item_image_0".equals(tag)) {
            return new app.template.databinding.ImageThumbItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for template_item_image is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case in
    // the switch either returns or throws.
    return null;
  }

  /**
   * Handles layouts inflated as several root views. A null or empty array returns null; for a
   * layout of this module the first view's tag is still required and its absence throws, yet every
   * path ends by returning null, since no case here builds a binding from a views array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check: given a root tag such as "layout/dialog_edit_save_0" it returns
   * R.layout.dialog_edit_save from InnerLayoutIdLookup, and a null tag or one not in the map
   * returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every id, so this mapper supplies no names for bindable ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Lists the mappers consulted for layouts outside this module; here there is only the base
   * adapters mapper from androidx data binding, which is why the list is sized 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so sKeys is built when getLayoutId first touches this class rather than when
   * DataBinderMapperImpl loads; the JVM runs the static block once, and class initialization is
   * thread-safe.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must equal the tag string checked in the matching getDataBinder case, and the
      // seventeen entries mirror INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/empty_layout_0", R.layout.empty_layout);
      sKeys.put("layout/empty_simple_layout_0", R.layout.empty_simple_layout);
      sKeys.put("layout/fragment_common_cotegory_0", R.layout.fragment_common_cotegory);
      sKeys.put("layout/fragment_common_detail_0", R.layout.fragment_common_detail);
      sKeys.put("layout/fragment_edit_page_list_0", R.layout.fragment_edit_page_list);
      sKeys.put("layout/fragment_home_list_0", R.layout.fragment_home_list);
      sKeys.put("layout/item_base_detail_list_0", R.layout.item_base_detail_list);
      sKeys.put("layout/item_edit_page_list_0", R.layout.item_edit_page_list);
      sKeys.put("layout/item_home_greeting_list_0", R.layout.item_home_greeting_list);
      sKeys.put("layout/item_home_template_list_0", R.layout.item_home_template_list);
      sKeys.put("layout/layout_detail_image_container_0", R.layout.layout_detail_image_container);
      sKeys.put("layout/layout_detail_video_container_0", R.layout.layout_detail_video_container);
      sKeys.put("layout/fragment_save_complete_0", R.layout.fragment_save_complete);
      sKeys.put("layout/template_image_preview_fragment_0", R.layout.template_image_preview_fragment);
      sKeys.put("layout/template_dialog_beautify_loading_0", R.layout.template_dialog_beautify_loading);
      sKeys.put("layout/dialog_edit_save_0", R.layout.dialog_edit_save);
      sKeys.put("layout/template_item_image_0", R.layout.template_item_image);
    }
  }
}
