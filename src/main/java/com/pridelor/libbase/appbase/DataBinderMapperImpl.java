/*
 * Maps this module's data-binding layouts to their generated binding classes. LAYOUT_ID_BY_RES
 * turns a layout resource id into a local index from 1 to 11. getDataBinder switches on that index
 * and checks the root view's tag string before constructing the binding. getLayoutId runs the
 * reverse path, from tag string to resource id, and convertBrIdToString names binding-variable
 * ids. collectDependencies returns the other mappers for layouts this one does not know.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.databinding.AboutFragmentBinding;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.databinding.DialogCommonSaveBinding;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBinding;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.databinding.MainActivityBinding;
import com.pridelor.libbase.appbase.databinding.HomeMenuItemBinding;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.databinding.VideoEditSaveBinding;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder treats 0 as "not one of these layouts".
   */
  private static final int ABOUT_FRAGMENT_ID = 1;

  private static final int APPBASE_DIALOG_ID = 2;

  private static final int BASE_ITEM_ENTRY_ID = 3;

  private static final int DIALOG_COMMON_SAVE_ID = 4;

  private static final int ENTRY_LIST_FRAGMENT_ID = 5;

  private static final int ITEM_ABOUT_ID = 6;

  private static final int HOME_MENU_ITEM_ID = 7;

  private static final int ACTIVITY_MAIN_ID = 8;

  private static final int TAB_FRAGMENT_ID = 9;

  private static final int WELCOME_CHILD_FRAGMENT_ID = 10;

  private static final int WELCOME_FRAGMENT_DIALOG_ID = 11;

  /**
   * Keyed by layout resource id; the value is one of the local indices above. It must stay in step
   * with InnerLayoutIdLookup when layouts are added.
   */
  private static final SparseIntArray LAYOUT_ID_BY_RES = new SparseIntArray(11);

  static {
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.about_fragment, ABOUT_FRAGMENT_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save, APPBASE_DIALOG_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.base_item_entry, BASE_ITEM_ENTRY_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.dialog_common_save, DIALOG_COMMON_SAVE_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.entry_list_fragment, ENTRY_LIST_FRAGMENT_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.item_about, ITEM_ABOUT_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.layout_home_menu_item, HOME_MENU_ITEM_ID);
    LAYOUT_ID_BY_RES.put(com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main, ACTIVITY_MAIN_ID);
    // The unqualified R resolves to this package's R, the same class as the fully qualified
    // references above.
    LAYOUT_ID_BY_RES.put(R.layout.tab_fragment, TAB_FRAGMENT_ID);
    LAYOUT_ID_BY_RES.put(R.layout.welcome_child_fragment, WELCOME_CHILD_FRAGMENT_ID);
    LAYOUT_ID_BY_RES.put(R.layout.welcome_fragment_dialog, WELCOME_FRAGMENT_DIALOG_ID);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the library's base-adapter mapper plus the com.pridelor.libbase and
    // com.pridelor.libbase.login mappers, as a new list on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    addByName(result, "com.pridelor.libbase.DataBinderMapperImpl");
    addByName(result, "com.pridelor.libbase.login.DataBinderMapperImpl");
    return result;
  }

  /** Adds a module's mapper by name, so a module still left out of the build does not stop this one. */
  private static void addByName(List<DataBinderMapper> result, String mapperClass) {
    try {
      result.add((DataBinderMapper) Class.forName(mapperClass).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException | ClassCastException e) {
      // module not in the build
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, skips the switch and ends in return null.
    int localizedLayoutId = LAYOUT_ID_BY_RES.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry the tag "layout/<name>_0". A missing tag throws RuntimeException,
      // and a different tag throws IllegalArgumentException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ABOUT_FRAGMENT_ID: {
          if("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        // This index belongs to appbase_dialog_video_edit_save, and its binding class is
        // VideoEditSaveBinding.
        case  APPBASE_DIALOG_ID: {
          if("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new VideoEditSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  BASE_ITEM_ENTRY_ID: {
          if("layout/base_item_entry_0".equals(tag)) {
            return new BaseItemEntryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        }
        case  DIALOG_COMMON_SAVE_ID: {
          if("layout/dialog_common_save_0".equals(tag)) {
            return new DialogCommonSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        }
        case  ENTRY_LIST_FRAGMENT_ID: {
          if("layout/entry_list_fragment_0".equals(tag)) {
            return new EntryListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        }
        case  ITEM_ABOUT_ID: {
          if("layout/item_about_0".equals(tag)) {
            return new ItemAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  HOME_MENU_ITEM_ID: {
          if("layout/layout_home_menu_item_0".equals(tag)) {
            return new HomeMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        }
        case  ACTIVITY_MAIN_ID: {
          if("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        }
        case  TAB_FRAGMENT_ID: {
          if("layout/tab_fragment_0".equals(tag)) {
            return new TabFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        }
        case  WELCOME_CHILD_FRAGMENT_ID: {
          if("layout/welcome_child_fragment_0".equals(tag)) {
            return new WelcomeChildFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        }
        case  WELCOME_FRAGMENT_DIALOG_ID: {
          if("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new WelcomeFragmentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 4, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The multi-root overload never builds a binding. A known layout whose first view lacks a tag
    // throws; every other path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_BY_RES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    /**
     * Binding-variable ids 0 to 4 mapped to their names, with id 0 as "_all".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "entryAdapter");
      sKeys.put(4, "vm");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * The reverse of LAYOUT_ID_BY_RES keyed by tag string, holding the same 11 layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_fragment_0", com.pridelor.libbase.appbase.R.layout.about_fragment);
      sKeys.put("layout/appbase_dialog_video_edit_save_0", com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save);
      sKeys.put("layout/base_item_entry_0", com.pridelor.libbase.appbase.R.layout.base_item_entry);
      sKeys.put("layout/dialog_common_save_0", com.pridelor.libbase.appbase.R.layout.dialog_common_save);
      sKeys.put("layout/entry_list_fragment_0", com.pridelor.libbase.appbase.R.layout.entry_list_fragment);
      sKeys.put("layout/item_about_0", com.pridelor.libbase.appbase.R.layout.item_about);
      sKeys.put("layout/layout_home_menu_item_0", com.pridelor.libbase.appbase.R.layout.layout_home_menu_item);
      sKeys.put("layout/qnet_appbase_activity_main_0", com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main);
      sKeys.put("layout/tab_fragment_0", R.layout.tab_fragment);
      sKeys.put("layout/welcome_child_fragment_0", R.layout.welcome_child_fragment);
      sKeys.put("layout/welcome_fragment_dialog_0", R.layout.welcome_fragment_dialog);
    }

    private InnerLayoutIdLookup() {}
  }
}
