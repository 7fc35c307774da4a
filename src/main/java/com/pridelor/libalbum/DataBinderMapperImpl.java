/*
 * Resolves data-binding lookups for the album module's eight bindable layouts: the loading dialog,
 * album selector, image item, cleaning, garbage-cache and similar-image screens. A layout resource
 * id goes through layoutIdMap to a local constant from 1 to 8, and the switch picks the matching
 * case. The root view's tag must equal that layout's expected string before its binding class is
 * created. collectDependencies names four further mappers. The inner tables map tags to layout ids
 * and binding ids to names for the reverse lookups.
 */
package com.pridelor.libalbum;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.module.album.databinding.ImageSelectBinding;
import app.module.album.databinding.CleanBinding;
import app.module.album.databinding.SimilarBinding;
import app.module.album.databinding.GarbageCacheBinding;
import app.module.album.databinding.AlbumSelectorBinding;
import app.module.album.databinding.CleanSimilarBinding;
import app.module.album.databinding.CleanGarbageCacheBinding;
import app.module.album.databinding.AlbumLoadingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants run from 1 to 8 because SparseIntArray.get returns 0 for an absent key. A new layout
   * needs four things added together: a constant, a layoutIdMap entry, a switch case and an
   * InnerLayoutIdLookup tag.
   */
  private static final int LAYOUT_ALBUMDIALOGBEAUTIFYLOADING = 1;

  private static final int LAYOUT_ALBUMSELECTORFRAGMENT = 2;

  private static final int LAYOUT_GARBAGECACHEFRAGMENT = 3;

  private static final int LAYOUT_ITEMALBUMIMAGESELECT = 4;

  private static final int LAYOUT_LAYOUTCLEAN = 5;

  private static final int LAYOUT_LAYOUTCLEANGARBAGECACHE = 6;

  private static final int LAYOUT_LAYOUTCLEANSIMILAR = 7;

  private static final int LAYOUT_SIMILARFRAGMENT = 8;

  /**
   * Maps scattered resource ids to the dense local constants. It is sized for the eight entries
   * below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(8);

  static {
    layoutIdMap.put(R.layout.album_dialog_beautify_loading, LAYOUT_ALBUMDIALOGBEAUTIFYLOADING);
    layoutIdMap.put(R.layout.album_selector_fragment, LAYOUT_ALBUMSELECTORFRAGMENT);
    layoutIdMap.put(R.layout.garbage_cache_fragment, LAYOUT_GARBAGECACHEFRAGMENT);
    layoutIdMap.put(R.layout.item_album_image_select, LAYOUT_ITEMALBUMIMAGESELECT);
    layoutIdMap.put(R.layout.layout_clean, LAYOUT_LAYOUTCLEAN);
    layoutIdMap.put(R.layout.layout_clean_garbage_cache, LAYOUT_LAYOUTCLEANGARBAGECACHE);
    layoutIdMap.put(R.layout.layout_clean_similar, LAYOUT_LAYOUTCLEANSIMILAR);
    layoutIdMap.put(R.layout.similar_fragment, LAYOUT_SIMILARFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Every call builds a fresh list of four mapper instances, in the order shown.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.similar_fragment maps to 8, while an id from elsewhere maps to 0 and
    // skips straight to the final null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tag is required only once the layout is known to be local. A missing tag throws instead
      // of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALBUMDIALOGBEAUTIFYLOADING: {
          if("layout/album_dialog_beautify_loading_0".equals(tag)) {
            // Binding class names do not follow the layout names, so each layout is paired with
            // its class by tag. For example, album_dialog_beautify_loading pairs with
            // AlbumLoadingBinding.
            return new AlbumLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for album_dialog_beautify_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMSELECTORFRAGMENT: {
          if("layout/album_selector_fragment_0".equals(tag)) {
            return new AlbumSelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for album_selector_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GARBAGECACHEFRAGMENT: {
          if("layout/garbage_cache_fragment_0".equals(tag)) {
            return new GarbageCacheBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for garbage_cache_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMIMAGESELECT: {
          if("layout/item_album_image_select_0".equals(tag)) {
            // item_album_image_select binds to ImageSelectBinding.
            return new ImageSelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_album_image_select is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLEAN: {
          if("layout/layout_clean_0".equals(tag)) {
            return new CleanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_clean is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLEANGARBAGECACHE: {
          if("layout/layout_clean_garbage_cache_0".equals(tag)) {
            return new CleanGarbageCacheBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_clean_garbage_cache is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLEANSIMILAR: {
          if("layout/layout_clean_similar_0".equals(tag)) {
            return new CleanSimilarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_clean_similar is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMILARFRAGMENT: {
          // A tag such as layout/similar_fragment_1 reaches this case, fails the equals check and
          // throws.
          if("layout/similar_fragment_0".equals(tag)) {
            return new SimilarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for similar_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Because every case returns or throws, this is reached only for ids missing from layoutIdMap.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null. A recognised id still needs a tag on the first view, but
    // no binding is built, so the result is always null.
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

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unlisted tag both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, id 1 gives click, and ids outside 0 to 3 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is the catch-all name, and ids 1 to 3 name bindable variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Each tag is the layout name plus a _0 suffix. These strings must match the ones checked in
      // getDataBinder, or a lookup and its binding disagree.
      sKeys.put("layout/album_dialog_beautify_loading_0", R.layout.album_dialog_beautify_loading);
      sKeys.put("layout/album_selector_fragment_0", R.layout.album_selector_fragment);
      sKeys.put("layout/garbage_cache_fragment_0", R.layout.garbage_cache_fragment);
      sKeys.put("layout/item_album_image_select_0", R.layout.item_album_image_select);
      sKeys.put("layout/layout_clean_0", R.layout.layout_clean);
      sKeys.put("layout/layout_clean_garbage_cache_0", R.layout.layout_clean_garbage_cache);
      sKeys.put("layout/layout_clean_similar_0", R.layout.layout_clean_similar);
      sKeys.put("layout/similar_fragment_0", R.layout.similar_fragment);
    }

    private InnerLayoutIdLookup() {}
  }
}
