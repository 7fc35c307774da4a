/*
 * Maps this module's data-binding layouts to their binding classes and back again. On inflation,
 * getDataBinder turns a layout resource id into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag string against the tag that layout
 * expects and constructs the matching binding. getLayoutId runs the other way, from a tag string
 * to a resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a binding-variable
 * id into its name through InnerBrLookup. The lookup table, the switch and the tag table must all
 * list the same 24 layouts with identical tag strings, or a layout will resolve in one direction
 * and fail in the other.
 */
package com.pridelor.libvideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.pridelor.libvideo.binding.AeGpuPreviewBindingImpl;
import com.pridelor.libvideo.binding.CoverProgressBindingImpl;
import com.pridelor.libvideo.binding.DialogMusicSelectBinding;
import com.pridelor.libvideo.binding.EmptyHintBindingImpl;
import com.pridelor.libvideo.binding.FeTemplateListBindingImpl;
import com.pridelor.libvideo.binding.FilterNameItemBindingImpl;
import com.pridelor.libvideo.binding.FragmentCommonVideoCotegoryBindingImpl;
import com.pridelor.libvideo.binding.FragmentCommonVideoDetailBindingImpl;
import com.pridelor.libvideo.binding.FragmentVideoEditPageListBindingImpl;
import com.pridelor.libvideo.binding.FragmentVideoHomeListBindingImpl;
import com.pridelor.libvideo.binding.ItemAllMusicListBindingImpl;
import com.pridelor.libvideo.binding.ItemVideoBaseDetailListBindingImpl;
import com.pridelor.libvideo.binding.ItemVideoEditMoreBindingImpl;
import com.pridelor.libvideo.binding.ItemVideoHomeTemplateListBinding;
import com.pridelor.libvideo.binding.LayoutMakeVideoDetailImageContainerBinding;
import com.pridelor.libvideo.binding.LoadingProgressBinding;
import com.pridelor.libvideo.binding.MusicNameBindingImpl;
import com.pridelor.libvideo.binding.PreviewToolbarBinding;
import com.pridelor.libvideo.binding.SwipeRecyclerListBindingImpl;
import com.pridelor.libvideo.binding.TitleDataLayoutBindingImpl;
import com.pridelor.libvideo.binding.VideoEditPreviewBinding;
import com.pridelor.libvideo.binding.VideoEmptyLayoutBindingImpl;
import com.pridelor.libvideo.binding.VideoListWithEmptyBinding;
import com.pridelor.libvideo.binding.VideoPlayerBinding;

/**
 * Handles only the layouts of this module; collectDependencies hands out the mappers of the other
 * modules so their layouts can be resolved too.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 24 with no gaps, and none may be 0, because 0 is what the
   * lookup array returns for a layout it does not hold.
   */
  private static final int LAYOUT_DIALOGMUSICSELECT = 1;

  private static final int LAYOUT_FRAGMENTAEVIDEOEDIT = 2;

  private static final int LAYOUT_FRAGMENTALLMUSIC = 3;

  private static final int LAYOUT_FRAGMENTCOMMONHEIGHTWRAP = 4;

  private static final int LAYOUT_FRAGMENTCOMMONVIDEOCOTEGORY = 5;

  private static final int LAYOUT_FRAGMENTCOMMONVIDEODETAIL = 6;

  private static final int LAYOUT_FRAGMENTDEFAULTVIDEOEDIT = 7;

  private static final int LAYOUT_FRAGMENTMAKEVIDEOHOME = 8;

  private static final int LAYOUT_FRAGMENTMUSICCATEGORY = 9;

  private static final int LAYOUT_FRAGMENTVIDEOEDITPAGELIST = 10;

  private static final int LAYOUT_FRAGMENTVIDEOHOMELIST = 11;

  private static final int LAYOUT_ITEMALLMUSICLIST = 12;

  private static final int LAYOUT_ITEMMAKEVIDEOFILTER = 13;

  private static final int LAYOUT_ITEMMUSICLIST = 14;

  private static final int LAYOUT_ITEMVIDEOBASEDETAILLIST = 15;

  private static final int LAYOUT_ITEMVIDEOEDITMORE = 16;

  private static final int LAYOUT_ITEMVIDEOEDITPAGELIST = 17;

  private static final int LAYOUT_ITEMVIDEOHOMETEMPLATELIST = 18;

  private static final int LAYOUT_LAYOUTDETAILLIBVIDEOCONTAINER = 19;

  private static final int LAYOUT_LAYOUTMAKEVIDEODETAILIMAGECONTAINER = 20;

  private static final int LAYOUT_PREVIEWLISTFRAGMENT = 21;

  private static final int LAYOUT_TEMPLATEVIDEODIALOGEDITSAVE = 22;

  private static final int LAYOUT_VIDEOEMPTYLAYOUT = 23;

  private static final int LAYOUT_VIDEOEMPTYSIMPLELAYOUT = 24;

  /**
   * Keyed by R.layout resource id, valued by the local numbers above; the capacity of 24 matches
   * the number of put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each resource id must appear here exactly once; a second put with the same key would
    // silently overwrite the first and send that layout to the wrong case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_music_select, LAYOUT_DIALOGMUSICSELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ae_video_edit, LAYOUT_FRAGMENTAEVIDEOEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_music, LAYOUT_FRAGMENTALLMUSIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_height_wrap, LAYOUT_FRAGMENTCOMMONHEIGHTWRAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_video_cotegory, LAYOUT_FRAGMENTCOMMONVIDEOCOTEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_video_detail, LAYOUT_FRAGMENTCOMMONVIDEODETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_default_video_edit, LAYOUT_FRAGMENTDEFAULTVIDEOEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_video_home, LAYOUT_FRAGMENTMAKEVIDEOHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music_category, LAYOUT_FRAGMENTMUSICCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_edit_page_list, LAYOUT_FRAGMENTVIDEOEDITPAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_home_list, LAYOUT_FRAGMENTVIDEOHOMELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_all_music_list, LAYOUT_ITEMALLMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_make_video_filter, LAYOUT_ITEMMAKEVIDEOFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_list, LAYOUT_ITEMMUSICLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_base_detail_list, LAYOUT_ITEMVIDEOBASEDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_edit_more, LAYOUT_ITEMVIDEOEDITMORE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_edit_page_list, LAYOUT_ITEMVIDEOEDITPAGELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_template_list, LAYOUT_ITEMVIDEOHOMETEMPLATELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_libvideo_container, LAYOUT_LAYOUTDETAILLIBVIDEOCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_make_video_detail_image_container, LAYOUT_LAYOUTMAKEVIDEODETAILIMAGECONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_list_fragment, LAYOUT_PREVIEWLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_video_dialog_edit_save, LAYOUT_TEMPLATEVIDEODIALOGEDITSAVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_empty_layout, LAYOUT_VIDEOEMPTYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_empty_simple_layout, LAYOUT_VIDEOEMPTYSIMPLELAYOUT);
  }

  /**
   * Returns a new binding for a single-root layout of this module, or null when the layout id is
   * not one of the 24 listed here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, so a layout from another module comes back
    // as 0 and falls straight through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only after the layout is known to belong here, so views from other
      // modules never have their tags inspected by this mapper.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag cannot be matched to any binding, so this
      // fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: an exact string match on the tag builds the binding, and
      // any other tag throws. A new layout therefore needs a constant, a lookup entry, a case here
      // and a tag entry in InnerLayoutIdLookup.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGMUSICSELECT: {
          // equals is called on the literal, so a non-string tag simply fails the match and
          // reaches the throw below instead of causing a cast error.
          if ("layout/dialog_music_select_0".equals(tag)) {
            return new DialogMusicSelectBinding(component, view);
          }
          // The message includes the received tag, so a view inflated from a different layout file
          // shows which tag it actually carried.
          throw new IllegalArgumentException("The tag for dialog_music_select is invalid. Received: " + tag);
        }
        // Example: R.layout.fragment_ae_video_edit maps to 2, lands in this case, and with the tag
        // "layout/fragment_ae_video_edit_0" yields an AeGpuPreviewBindingImpl.
        case  LAYOUT_FRAGMENTAEVIDEOEDIT: {
          if ("layout/fragment_ae_video_edit_0".equals(tag)) {
            return new AeGpuPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ae_video_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLMUSIC: {
          if ("layout/fragment_all_music_0".equals(tag)) {
            // The binding class is chosen by this case, not derived from the layout name, so
            // fragment_all_music produces a SwipeRecyclerListBindingImpl; renaming either side
            // means editing this line.
            return new SwipeRecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_music is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONHEIGHTWRAP: {
          if ("layout/fragment_common_height_wrap_0".equals(tag)) {
            return new VideoListWithEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_height_wrap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONVIDEOCOTEGORY: {
          if ("layout/fragment_common_video_cotegory_0".equals(tag)) {
            return new FragmentCommonVideoCotegoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_video_cotegory is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONVIDEODETAIL: {
          if ("layout/fragment_common_video_detail_0".equals(tag)) {
            return new FragmentCommonVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEFAULTVIDEOEDIT: {
          if ("layout/fragment_default_video_edit_0".equals(tag)) {
            return new VideoEditPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_default_video_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAKEVIDEOHOME: {
          if ("layout/fragment_make_video_home_0".equals(tag)) {
            return new TitleDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_make_video_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICCATEGORY: {
          if ("layout/fragment_music_category_0".equals(tag)) {
            return new FeTemplateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOEDITPAGELIST: {
          if ("layout/fragment_video_edit_page_list_0".equals(tag)) {
            return new FragmentVideoEditPageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_edit_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOHOMELIST: {
          if ("layout/fragment_video_home_list_0".equals(tag)) {
            return new FragmentVideoHomeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_home_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLMUSICLIST: {
          if ("layout/item_all_music_list_0".equals(tag)) {
            return new ItemAllMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAKEVIDEOFILTER: {
          if ("layout/item_make_video_filter_0".equals(tag)) {
            return new FilterNameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_make_video_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICLIST: {
          if ("layout/item_music_list_0".equals(tag)) {
            return new MusicNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOBASEDETAILLIST: {
          if ("layout/item_video_base_detail_list_0".equals(tag)) {
            return new ItemVideoBaseDetailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_base_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOEDITMORE: {
          if ("layout/item_video_edit_more_0".equals(tag)) {
            return new ItemVideoEditMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_edit_more is invalid. Received: " + tag);
        }
        // item_video_edit_page_list is bound to CoverProgressBindingImpl; as with the other cases,
        // the pairing is fixed only here.
        case  LAYOUT_ITEMVIDEOEDITPAGELIST: {
          if ("layout/item_video_edit_page_list_0".equals(tag)) {
            return new CoverProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_edit_page_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOHOMETEMPLATELIST: {
          if ("layout/item_video_home_template_list_0".equals(tag)) {
            return new ItemVideoHomeTemplateListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_home_template_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILLIBVIDEOCONTAINER: {
          if ("layout/layout_detail_libvideo_container_0".equals(tag)) {
            return new VideoPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_libvideo_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAKEVIDEODETAILIMAGECONTAINER: {
          if ("layout/layout_make_video_detail_image_container_0".equals(tag)) {
            return new LayoutMakeVideoDetailImageContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_make_video_detail_image_container is invalid. Received: " + tag);
        }
        case  LAYOUT_PREVIEWLISTFRAGMENT: {
          if ("layout/preview_list_fragment_0".equals(tag)) {
            return new PreviewToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for preview_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEVIDEODIALOGEDITSAVE: {
          if ("layout/template_video_dialog_edit_save_0".equals(tag)) {
            return new LoadingProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for template_video_dialog_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOEMPTYLAYOUT: {
          if ("layout/video_empty_layout_0".equals(tag)) {
            return new VideoEmptyLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_empty_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOEMPTYSIMPLELAYOUT: {
          if ("layout/video_empty_simple_layout_0".equals(tag)) {
            return new EmptyHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_empty_simple_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0; since every local number from 1 to 24 has its own
    // case, a known layout always returns or throws above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder. Example: "layout/item_music_list_0" gives
    // R.layout.item_music_list, while an unknown tag gives null here and so 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. Example: 14 gives "vm" and 0 gives
    // "_all", but 15 or any negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the modules whose layouts this one uses; the list library and the peltero module have none here,
    // and the album module's mapper is added by name at the root (androidx.databinding.DataBinderMapperImpl).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Each call creates a fresh mapper instance, so two calls to this method return separate lists
    // holding separate objects.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    result.add(new com.pridelor.template.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entry point for layouts inflated with several root views. For this module it always returns
   * null; the only other effect is the tag check below.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array has no first view to read a tag from, so it returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same local-number lookup as the single-view overload; 0 again means the layout belongs to
    // another module.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read, and only its absence matters: a missing tag
      // throws, while any present tag falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module is built from several roots here, so known and unknown layouts
    // alike end at null.
    return null;
  }

  /**
   * Holds the names of the binding variables, indexed by their numeric ids.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 15 matches ids 0 to 14, which are dense with no gaps.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is reserved for "_all"; each of the variables that follow has its own entry, so two
      // names that differ only in spelling count as two separate variables.
      sKeys.put(0, "_all");
          sKeys.put(1, "click");
          sKeys.put(2, "emptyDescribe");
          sKeys.put(3, "entryAdapter");
          sKeys.put(4, "image");
          sKeys.put(5, "isDownload");
          sKeys.put(6, "isDownloading");
          sKeys.put(7, "isDwonload");
          sKeys.put(8, "isInUse");
          sKeys.put(9, "isPlay");
          sKeys.put(10, "isSelected");
          sKeys.put(11, "selected");
          sKeys.put(12, "showEmpty");
          sKeys.put(13, "showPermission");
          // Highest id in the table; a new variable added after this one would take id 15.
          sKeys.put(14, "vm");
    }

    /**
     * The private constructor leaves the class usable only through its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Reverse table from tag string to layout resource id, read by getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by string, since tags are strings, unlike the int-keyed arrays above; the
     * capacity of 24 matches the entries below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      // Each key here must be character-for-character equal to the literal tested in the matching
      // switch case, or getLayoutId and getDataBinder disagree about the layout.
      sKeys.put("layout/dialog_music_select_0", R.layout.dialog_music_select);
          sKeys.put("layout/fragment_ae_video_edit_0", R.layout.fragment_ae_video_edit);
          sKeys.put("layout/fragment_all_music_0", R.layout.fragment_all_music);
          sKeys.put("layout/fragment_common_height_wrap_0", R.layout.fragment_common_height_wrap);
          sKeys.put("layout/fragment_common_video_cotegory_0", R.layout.fragment_common_video_cotegory);
          sKeys.put("layout/fragment_common_video_detail_0", R.layout.fragment_common_video_detail);
          sKeys.put("layout/fragment_default_video_edit_0", R.layout.fragment_default_video_edit);
          sKeys.put("layout/fragment_make_video_home_0", R.layout.fragment_make_video_home);
          sKeys.put("layout/fragment_music_category_0", R.layout.fragment_music_category);
          sKeys.put("layout/fragment_video_edit_page_list_0", R.layout.fragment_video_edit_page_list);
          sKeys.put("layout/fragment_video_home_list_0", R.layout.fragment_video_home_list);
          sKeys.put("layout/item_all_music_list_0", R.layout.item_all_music_list);
          sKeys.put("layout/item_make_video_filter_0", R.layout.item_make_video_filter);
          sKeys.put("layout/item_music_list_0", R.layout.item_music_list);
          sKeys.put("layout/item_video_base_detail_list_0", R.layout.item_video_base_detail_list);
          sKeys.put("layout/item_video_edit_more_0", R.layout.item_video_edit_more);
          sKeys.put("layout/item_video_edit_page_list_0", R.layout.item_video_edit_page_list);
          sKeys.put("layout/item_video_home_template_list_0", R.layout.item_video_home_template_list);
          sKeys.put("layout/layout_detail_libvideo_container_0", R.layout.layout_detail_libvideo_container);
          sKeys.put("layout/layout_make_video_detail_image_container_0", R.layout.layout_make_video_detail_image_container);
          sKeys.put("layout/preview_list_fragment_0", R.layout.preview_list_fragment);
          sKeys.put("layout/template_video_dialog_edit_save_0", R.layout.template_video_dialog_edit_save);
          sKeys.put("layout/video_empty_layout_0", R.layout.video_empty_layout);
          sKeys.put("layout/video_empty_simple_layout_0", R.layout.video_empty_simple_layout);
    }

    /**
     * As with InnerBrLookup, instances are blocked and only the static map is meant to be used.
     */
    private InnerLayoutIdLookup() {}
  }
}
