// The data binding mapper of the com.pridelor.facebeautify module, as the data binding compiler writes it: it pairs each
// of the module's binding layouts, by its root tag, with its binding class.
package com.pridelor.facebeautify;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only face_beautify_fragment maps here; any other layout id gives null from getDataBinder, and
 * any other tag gives 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout this mapper does not hold.
   */
  private static final int LAYOUT_FACEBEAUTIFYFRAGMENT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.facebeautify.R.layout.face_beautify_fragment, LAYOUT_FACEBEAUTIFYFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Every layout this mapper knows must be inflated with its root tag; a tagless view is
        // rejected.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FACEBEAUTIFYFRAGMENT: {
          // The tag must match exactly, including the _0 suffix; any other tag throws instead of
          // returning null.
          if ("layout/face_beautify_fragment_0".equals(tag)) {
            // The binding class lives in app.module.facebeautify.databinding, not under this
            // mapper's package.
            return new app.module.facebeautify.databinding.FaceBeautifyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_beautify_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The several-views form always returns null here.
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
    // This mapper gives no BR id names; the result is always null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base adapters mapper, so the layouts it knows are looked up too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse lookup: "layout/face_beautify_fragment_0" gives the face_beautify_fragment
     * resource id, and any other tag is missing, so getLayoutId returns 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/face_beautify_fragment_0", com.pridelor.facebeautify.R.layout.face_beautify_fragment);
    }
  }
}
