/*
 * Android data binding mapper for this module's layouts. A static table turns each R.layout id
 * into a small internal number, and getDataBinder checks the root view's tag against the one
 * expected string for that layout before building the matching binding class. getLayoutId does the
 * reverse lookup from tag string to layout id. collectDependencies lists the mappers of the
 * library modules this one builds on, and convertBrIdToString turns numeric binding ids into
 * property names through BrIdMap. All tables are filled once by static initializers and only read
 * afterwards.
 */
package com.pririren.photo.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.pririren.photo.pro.databinding.BodyBeautifyFragmentBindingImpl;
import com.pririren.photo.pro.databinding.DialogBeautifyLoadingBindingImpl;
import com.pririren.photo.pro.databinding.FragmentCutoutBindingImpl;
import com.pririren.photo.pro.databinding.FragmentDetermineBindingImpl;
import com.pririren.photo.pro.databinding.FragmentEditBindingImpl;
import com.pririren.photo.pro.databinding.FragmentHomePhotosBindingImpl;
import com.pririren.photo.pro.databinding.FragmentProductBindingImpl;
import com.pririren.photo.pro.databinding.FragmentPuzzleFreeBindingImpl;
import com.pririren.photo.pro.databinding.FragmentPuzzleModelBindingImpl;
import com.pririren.photo.pro.databinding.ImagePreviewFragmentBindingImpl;
import com.pririren.photo.pro.databinding.IncludeAlbumToolbarBinding;
import com.pririren.photo.pro.databinding.IncludeImageToolbarBindingImpl;
import com.pririren.photo.pro.databinding.ItemEntryBindingImpl;
import com.pririren.photo.pro.databinding.ItemHomeEntryBindingImpl;
import com.pririren.photo.pro.databinding.ItemHorizontalHomeEntryBindingImpl;
import com.pririren.photo.pro.databinding.ItemImageBindingImpl;
import com.pririren.photo.pro.databinding.MyFragmentBindingImpl;
import com.pririren.photo.pro.databinding.ReshapeProgressVerticalLayoutBindingImpl;
import com.pririren.photo.pro.databinding.TrimImageFragmentBindingImpl;
import com.pririren.photo.pro.databinding.ViewImageEmptyBindingImpl;
import com.pririren.photo.pro.databinding.XiutuLayoutMyFragmentTopBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 21 with no gaps. They must stay above zero, because
   * getDataBinder reads 0 from the lookup as a layout this mapper does not own.
   */
  private static final int LAYOUT_BODYBEAUTIFYFRAGMENT = 1;

  private static final int LAYOUT_DIALOGBEAUTIFYLOADING = 2;

  private static final int LAYOUT_FRAGMENTCUTOUT = 3;

  private static final int LAYOUT_FRAGMENTDETERMINE = 4;

  private static final int LAYOUT_FRAGMENTEDIT = 5;

  private static final int LAYOUT_FRAGMENTHOMEPHOTOS = 6;

  private static final int LAYOUT_FRAGMENTPRODUCT = 7;

  private static final int LAYOUT_FRAGMENTPUZZLEFREE = 8;

  private static final int LAYOUT_FRAGMENTPUZZLEMODEL = 9;

  private static final int LAYOUT_IMAGEPREVIEWFRAGMENT = 10;

  private static final int LAYOUT_INCLUDEALBUMTOOLBAR = 11;

  private static final int LAYOUT_INCLUDEIMAGETOOLBAR = 12;

  private static final int LAYOUT_ITEMENTRY = 13;

  private static final int LAYOUT_ITEMHOMEENTRY = 14;

  private static final int LAYOUT_ITEMHORIZONTALHOMEENTRY = 15;

  private static final int LAYOUT_ITEMIMAGE = 16;

  private static final int LAYOUT_MYFRAGMENT = 17;

  private static final int LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT = 18;

  private static final int LAYOUT_TRIMIMAGEFRAGMENT = 19;

  private static final int LAYOUT_VIEWIMAGEEMPTY = 20;

  /**
   * The highest number, 21, equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * LayoutIdMap.
   */
  private static final int LAYOUT_XIUTULAYOUTMYFRAGMENTTOP = 21;

  /**
   * Sized for the 21 entries it holds. Its keys are resource ids, so their values come from the
   * generated R class and not from this file.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each entry pairs a layout resource with its internal number. A new layout needs an entry
    // here, a constant above, a case in getDataBinder and a tag in LayoutIdMap, or it is treated
    // as foreign.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.body_beautify_fragment, LAYOUT_BODYBEAUTIFYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_beautify_loading, LAYOUT_DIALOGBEAUTIFYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cutout, LAYOUT_FRAGMENTCUTOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_determine, LAYOUT_FRAGMENTDETERMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit, LAYOUT_FRAGMENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_photos, LAYOUT_FRAGMENTHOMEPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product, LAYOUT_FRAGMENTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_puzzle_free, LAYOUT_FRAGMENTPUZZLEFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_puzzle_model, LAYOUT_FRAGMENTPUZZLEMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_fragment, LAYOUT_IMAGEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_album_toolbar, LAYOUT_INCLUDEALBUMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_image_toolbar, LAYOUT_INCLUDEIMAGETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_entry, LAYOUT_ITEMENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_entry, LAYOUT_ITEMHOMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_home_entry, LAYOUT_ITEMHORIZONTALHOMEENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_fragment, LAYOUT_MYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reshape_progress_vertical_layout, LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trim_image_fragment, LAYOUT_TRIMIMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_empty, LAYOUT_VIEWIMAGEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.xiutu_layout_my_fragment_top, LAYOUT_XIUTULAYOUTMYFRAGMENTTOP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 18 matches the eighteen mappers added. The first is the data binding base-adapters
    // mapper and the rest belong to the library modules whose packages follow. Each call builds
    // fresh instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lormerex.facedetect.sdk.DataBinderMapperImpl());
    result.add(new com.pridelor.facebeautify.DataBinderMapperImpl());
    result.add(new com.pridelor.galriza.DataBinderMapperImpl());
    result.add(new com.pridelor.facefusionbeauty.DataBinderMapperImpl());
    result.add(new com.pridelor.libalbum.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.videoedit.DataBinderMapperImpl());
    result.add(new com.pridelor.libvideo.DataBinderMapperImpl());
    result.add(new com.pridelor.poster.DataBinderMapperImpl());
    result.add(new com.pridelor.template.DataBinderMapperImpl());
    result.add(new com.rennelia.imagelibrary.DataBinderMapperImpl());
    result.add(new com.xiaopo.flying.puzzle.DataBinderMapperImpl());
    return result;
  }

  /**
   * Called with a layout resource id and its inflated root view. It returns a new binding on each
   * call, or null for ids this mapper does not own.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an id from another module skips the
    // switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a binding, so this throws before the
      // switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.fragment_edit looks up 5, the tag must equal layout/fragment_edit_0, and
      // a FragmentEditBindingImpl is built. Only the _0 tag is accepted for each layout. Any
      // other value, including a tag that is not a String, fails equals and throws
      // IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_BODYBEAUTIFYFRAGMENT: {
          if ("layout/body_beautify_fragment_0".equals(tag)) {
            return new BodyBeautifyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for body_beautify_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBEAUTIFYLOADING: {
          if ("layout/dialog_beautify_loading_0".equals(tag)) {
            return new DialogBeautifyLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_beautify_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUTOUT: {
          if ("layout/fragment_cutout_0".equals(tag)) {
            return new FragmentCutoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cutout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETERMINE: {
          if ("layout/fragment_determine_0".equals(tag)) {
            return new FragmentDetermineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_determine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDIT: {
          if ("layout/fragment_edit_0".equals(tag)) {
            return new FragmentEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPHOTOS: {
          if ("layout/fragment_home_photos_0".equals(tag)) {
            return new FragmentHomePhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCT: {
          if ("layout/fragment_product_0".equals(tag)) {
            return new FragmentProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEFREE: {
          if ("layout/fragment_puzzle_free_0".equals(tag)) {
            return new FragmentPuzzleFreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_free is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUZZLEMODEL: {
          if ("layout/fragment_puzzle_model_0".equals(tag)) {
            return new FragmentPuzzleModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_puzzle_model is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWFRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEALBUMTOOLBAR: {
          if ("layout/include_album_toolbar_0".equals(tag)) {
            return new IncludeAlbumToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_album_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEIMAGETOOLBAR: {
          if ("layout/include_image_toolbar_0".equals(tag)) {
            return new IncludeImageToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_image_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMENTRY: {
          if ("layout/item_entry_0".equals(tag)) {
            return new ItemEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEENTRY: {
          if ("layout/item_home_entry_0".equals(tag)) {
            return new ItemHomeEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALHOMEENTRY: {
          if ("layout/item_horizontal_home_entry_0".equals(tag)) {
            return new ItemHorizontalHomeEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_home_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_MYFRAGMENT: {
          if ("layout/my_fragment_0".equals(tag)) {
            return new MyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT: {
          if ("layout/reshape_progress_vertical_layout_0".equals(tag)) {
            return new ReshapeProgressVerticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reshape_progress_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TRIMIMAGEFRAGMENT: {
          if ("layout/trim_image_fragment_0".equals(tag)) {
            return new TrimImageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for trim_image_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGEEMPTY: {
          if ("layout/view_image_empty_0".equals(tag)) {
            return new ViewImageEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image_empty is invalid. Received: " + tag);
        }
        // Last case. The switch has no default because the lookup only yields the numbers handled
        // here.
        case  LAYOUT_XIUTULAYOUTMYFRAGMENTTOP: {
          if ("layout/xiutu_layout_my_fragment_top_0".equals(tag)) {
            return new XiutuLayoutMyFragmentTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for xiutu_layout_my_fragment_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws inside the switch.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag absent from LayoutIdMap both return 0, the same value the lookup above
    // treats as unknown.
    if (tag == null) {
      return 0;
    }
    // Example: layout/item_entry_0 returns R.layout.item_entry, while layout/item_entry_1 is not
    // in the map and returns 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty view arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a layout this mapper owns, the first view's tag is still required. No binding is built
    // from a view array for any id, so the method returns null in every case that does not throw.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Converts a numeric binding id to its property name. The table is static, so the result does
   * not depend on this instance.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids above 26 or below 0 yield null.
    String tmpVal = BrIdMap.brIds.get(localId);
    return tmpVal;
  }

  public static class LayoutIdMap {
    /**
     * Keys are the exact tag strings that getDataBinder compares against. Each must match the
     * string in the switch for its layout, or getLayoutId and getDataBinder disagree.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(21);
    static {
      // Lists the same 21 layouts as INTERNAL_LAYOUT_ID_LOOKUP in the same order, so the two
      // tables can be checked side by side when a layout is added.
      layoutIds.put("layout/body_beautify_fragment_0", R.layout.body_beautify_fragment);
      layoutIds.put("layout/dialog_beautify_loading_0", R.layout.dialog_beautify_loading);
      layoutIds.put("layout/fragment_cutout_0", R.layout.fragment_cutout);
      layoutIds.put("layout/fragment_determine_0", R.layout.fragment_determine);
      layoutIds.put("layout/fragment_edit_0", R.layout.fragment_edit);
      layoutIds.put("layout/fragment_home_photos_0", R.layout.fragment_home_photos);
      layoutIds.put("layout/fragment_product_0", R.layout.fragment_product);
      layoutIds.put("layout/fragment_puzzle_free_0", R.layout.fragment_puzzle_free);
      layoutIds.put("layout/fragment_puzzle_model_0", R.layout.fragment_puzzle_model);
      layoutIds.put("layout/image_preview_fragment_0", R.layout.image_preview_fragment);
      layoutIds.put("layout/include_album_toolbar_0", R.layout.include_album_toolbar);
      layoutIds.put("layout/include_image_toolbar_0", R.layout.include_image_toolbar);
      layoutIds.put("layout/item_entry_0", R.layout.item_entry);
      layoutIds.put("layout/item_home_entry_0", R.layout.item_home_entry);
      layoutIds.put("layout/item_horizontal_home_entry_0", R.layout.item_horizontal_home_entry);
      layoutIds.put("layout/item_image_0", R.layout.item_image);
      layoutIds.put("layout/my_fragment_0", R.layout.my_fragment);
      layoutIds.put("layout/reshape_progress_vertical_layout_0", R.layout.reshape_progress_vertical_layout);
      layoutIds.put("layout/trim_image_fragment_0", R.layout.trim_image_fragment);
      layoutIds.put("layout/view_image_empty_0", R.layout.view_image_empty);
      layoutIds.put("layout/xiutu_layout_my_fragment_top_0", R.layout.xiutu_layout_my_fragment_top);
    }

    /**
     * The private constructor leaves only the static map in use.
     */
    private LayoutIdMap() {}
  }

  public static class BrIdMap {
    /**
     * Ids 0 to 26 are dense and map to binding property names. Capacity 27 equals the entry count.
     */
    public static final SparseArray<String> brIds = new SparseArray<String>(27);
    static {
      // Id 0 is _all, and the names after it appear in alphabetical order with ascending ids.
      brIds.put(0, "_all");
      brIds.put(1, "adapter");
      brIds.put(2, "click");
      brIds.put(3, "colorAngle");
      brIds.put(4, "colors");
      brIds.put(5, "data");
      brIds.put(6, "emptyDesc");
      brIds.put(7, "emptyDescribe");
      brIds.put(8, "entryAdapter");
      brIds.put(9, "horizontalEntryAdapter");
      brIds.put(10, "image");
      brIds.put(11, "imagePath");
      brIds.put(12, "isDownload");
      brIds.put(13, "isDownloading");
      brIds.put(14, "isDwonload");
      brIds.put(15, "isInUse");
      brIds.put(16, "isPlay");
      brIds.put(17, "isSelected");
      brIds.put(18, "isShow");
      brIds.put(19, "isShowNone");
      brIds.put(20, "isShowStroke");
      brIds.put(21, "selected");
      brIds.put(22, "selectedPosition");
      brIds.put(23, "showEmpty");
      brIds.put(24, "showPermission");
      brIds.put(25, "typefacePath");
      brIds.put(26, "vm");
    }

    /**
     * The private constructor leaves only the static map in use.
     */
    private BrIdMap() {}
  }
}
