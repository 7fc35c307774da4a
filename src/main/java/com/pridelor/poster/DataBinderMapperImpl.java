/*
 * Maps this module's data binding layouts to their binding classes, and resolves layout tags and
 * binding-variable ids for the androidx data binding runtime. A layout resource id is first turned
 * into a small local code through layoutCodes. The root view's tag is then checked against the
 * expected "layout/<name>_0" string before the matching binding is built. LayoutIds holds the
 * reverse path from tag string to resource id, and BindingIds turns variable ids back into names.
 * All tables are static and filled once in class initializers.
 */
package com.pridelor.poster;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lookups return null for layouts not registered here, so the data binding runtime can go on to
 * the mappers listed by collectDependencies instead of failing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 14 with no repeats, and zero is never used because layoutCodes.get
   * returns 0 for an unregistered layout, which getDataBinder reads as not belonging to this
   * module. A new layout needs an unused code here, an entry in layoutCodes, a case in the switch
   * and an entry in LayoutIds.
   */
  private static final int LAYOUT_COMMONCATEGORY = 4;

  private static final int LAYOUT_COMMONDETAIL = 5;

  private static final int LAYOUT_DETAILIMAGECONTAINER = 12;

  private static final int LAYOUT_DETAILVIDEOCONTAINER = 13;

  private static final int LAYOUT_EDITMORE = 1;

  private static final int LAYOUT_EDITPAGELIST = 6;

  private static final int LAYOUT_EDITPAGEITEM = 10;

  private static final int LAYOUT_EMPTY = 2;

  private static final int LAYOUT_EMPTYSIMPLE = 3;

  private static final int LAYOUT_FRAMEEDIT = 7;

  private static final int LAYOUT_HOMEITEM = 11;

  private static final int LAYOUT_HOMELIST = 8;

  private static final int LAYOUT_BASEDETAILITEM = 9;

  private static final int LAYOUT_SAVEDIALOG = 14;

  /**
   * Keyed by R.layout resource id, with the local code as value; the capacity of 14 equals the
   * number of entries put below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    layoutCodes.put(R.layout.item_edit_more, LAYOUT_EDITMORE);
    layoutCodes.put(R.layout.poster_empty_layout, LAYOUT_EMPTY);
    layoutCodes.put(R.layout.poster_empty_simple_layout, LAYOUT_EMPTYSIMPLE);
    layoutCodes.put(R.layout.poster_fragment_common_cotegory, LAYOUT_COMMONCATEGORY);
    layoutCodes.put(R.layout.poster_fragment_common_detail, LAYOUT_COMMONDETAIL);
    layoutCodes.put(R.layout.poster_fragment_edit_page_list, LAYOUT_EDITPAGELIST);
    layoutCodes.put(R.layout.poster_fragment_frame_edit, LAYOUT_FRAMEEDIT);
    layoutCodes.put(R.layout.poster_fragment_home_list, LAYOUT_HOMELIST);
    layoutCodes.put(R.layout.poster_item_base_detail_list, LAYOUT_BASEDETAILITEM);
    layoutCodes.put(R.layout.poster_item_edit_page_list, LAYOUT_EDITPAGEITEM);
    layoutCodes.put(R.layout.poster_item_home_template_list, LAYOUT_HOMEITEM);
    layoutCodes.put(R.layout.poster_layout_detail_image_container, LAYOUT_DETAILIMAGECONTAINER);
    layoutCodes.put(R.layout.poster_layout_detail_video_container, LAYOUT_DETAILVIDEOCONTAINER);
    layoutCodes.put(R.layout.template_dialog_edit_save, LAYOUT_SAVEDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added; they are the mappers of the libraries and
    // modules this one depends on, which the runtime also consults for their layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    result.add(new com.pridelor.template.DataBinderMapperImpl());
    result.add(new com.rennelia.imagelibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.poster_fragment_home_list gives code 8, the tag must then equal
    // "layout/poster_fragment_home_list_0", and a PosterFragmentHomeListBindingImpl is returned; an
    // id not in the table gives 0 and goes straight to the null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root view has no tag throws rather than returning null, because
      // the tag is what confirms which layout variant was inflated.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the single tag string also listed in LayoutIds; any other tag, such
      // as one belonging to a different layout, throws IllegalArgumentException naming the
      // received value.
      switch(localizedLayoutId) {
        case  LAYOUT_EDITMORE: {
          if("layout/item_edit_more_0".equals(tag)) {
            return new com.pridelor.poster.databinding.ItemEditMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edit_more is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTY: {
          if("layout/poster_empty_layout_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSIMPLE: {
          if("layout/poster_empty_simple_layout_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterEmptySimpleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_empty_simple_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONCATEGORY: {
          if("layout/poster_fragment_common_cotegory_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterFragmentCommonCotegoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_fragment_common_cotegory is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONDETAIL: {
          if("layout/poster_fragment_common_detail_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterFragmentCommonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_fragment_common_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPAGELIST: {
          if("layout/poster_fragment_edit_page_list_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterFragmentEditPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_fragment_edit_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEEDIT: {
          if("layout/poster_fragment_frame_edit_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterFragmentFrameEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_fragment_frame_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMELIST: {
          if("layout/poster_fragment_home_list_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterFragmentHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_fragment_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDETAILITEM: {
          if("layout/poster_item_base_detail_list_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterItemBaseDetailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_item_base_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITPAGEITEM: {
          if("layout/poster_item_edit_page_list_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterItemEditPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_item_edit_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEM: {
          if("layout/poster_item_home_template_list_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterItemHomeTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_item_home_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILIMAGECONTAINER: {
          if("layout/poster_layout_detail_image_container_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterLayoutDetailImageContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_layout_detail_image_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILVIDEOCONTAINER: {
          if("layout/poster_layout_detail_video_container_0".equals(tag)) {
            return new com.pridelor.poster.databinding.PosterLayoutDetailVideoContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poster_layout_detail_video_container is invalid. Received: " + tag);
        }
        case  LAYOUT_SAVEDIALOG: {
          if("layout/template_dialog_edit_save_0".equals(tag)) {
            return new com.pridelor.poster.databinding.TemplateDialogEditSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for template_dialog_edit_save is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutCodes, since every registered code either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, meaning no layout; for example "layout/poster_empty_layout_0"
    // gives R.layout.poster_empty_layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For a registered layout the first view must carry a tag or this throws; no binding is ever
    // built here, so every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside the table, such as 18; id 17 gives "vm" and id 0
    // gives "_all".
    String tmpVal = BindingIds.bindingNames.get(localId);
    return tmpVal;
  }

  /**
   * Keys must equal the tag strings tested in getDataBinder, and values must be the same resource
   * ids used as keys in layoutCodes, so that both directions of the lookup agree.
   */
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutNameToId  = new HashMap<String, Integer>(14);

    static {
      layoutNameToId.put("layout/item_edit_more_0", R.layout.item_edit_more);
      layoutNameToId.put("layout/poster_empty_layout_0", R.layout.poster_empty_layout);
      layoutNameToId.put("layout/poster_empty_simple_layout_0", R.layout.poster_empty_simple_layout);
      layoutNameToId.put("layout/poster_fragment_common_cotegory_0", R.layout.poster_fragment_common_cotegory);
      layoutNameToId.put("layout/poster_fragment_common_detail_0", R.layout.poster_fragment_common_detail);
      layoutNameToId.put("layout/poster_fragment_edit_page_list_0", R.layout.poster_fragment_edit_page_list);
      layoutNameToId.put("layout/poster_fragment_frame_edit_0", R.layout.poster_fragment_frame_edit);
      layoutNameToId.put("layout/poster_fragment_home_list_0", R.layout.poster_fragment_home_list);
      layoutNameToId.put("layout/poster_item_base_detail_list_0", R.layout.poster_item_base_detail_list);
      layoutNameToId.put("layout/poster_item_edit_page_list_0", R.layout.poster_item_edit_page_list);
      layoutNameToId.put("layout/poster_item_home_template_list_0", R.layout.poster_item_home_template_list);
      layoutNameToId.put("layout/poster_layout_detail_image_container_0", R.layout.poster_layout_detail_image_container);
      layoutNameToId.put("layout/poster_layout_detail_video_container_0", R.layout.poster_layout_detail_video_container);
      layoutNameToId.put("layout/template_dialog_edit_save_0", R.layout.template_dialog_edit_save);
    }

    /**
     * Private constructor, because the class only holds the static table.
     */
    private LayoutIds() {}
  }
  /**
   * Ids run densely from 0 to 17, matching the capacity of 18, so each id used by the bindings
   * maps to exactly one variable name.
   */
  public static class BindingIds {
    public static final  SparseArray<String> bindingNames = new SparseArray<String>(18);

    static {
      bindingNames.put(0, "_all");
      bindingNames.put(1, "click");
      bindingNames.put(2, "colorAngle");
      bindingNames.put(3, "colors");
      bindingNames.put(4, "data");
      bindingNames.put(5, "emptyDescribe");
      bindingNames.put(6, "entryAdapter");
      bindingNames.put(7, "image");
      bindingNames.put(8, "imagePath");
      bindingNames.put(9, "isDwonload");
      bindingNames.put(10, "isShowNone");
      bindingNames.put(11, "isShowStroke");
      bindingNames.put(12, "selected");
      bindingNames.put(13, "selectedPosition");
      bindingNames.put(14, "showEmpty");
      bindingNames.put(15, "showPermission");
      bindingNames.put(16, "typefacePath");
      bindingNames.put(17, "vm");
    }

    private BindingIds() {}
  }
}
