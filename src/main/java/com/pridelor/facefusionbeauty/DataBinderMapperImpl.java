/*
 * Resolves data-binding lookups for this module, whose bindable layouts are
 * face_camera_beauty_fragment and the face_feature_dialog that its camera screen shows. A layout resource id is first translated through layoutIdMap to a
 * local constant. The root view's tag is then checked against the expected tag string, and only on
 * a match is a FaceCameraBindingImpl built. collectDependencies lists the mappers of other
 * modules. The two inner tables map tags back to layout ids and binding ids to names.
 */
package com.pridelor.facefusionbeauty;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.beauty.databinding.FaceCameraBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FACE_CAMERA_BEAUTY_FRAGMENT = 1;
  private static final int LAYOUT_FACE_FEATURE_DIALOG = 2;

  /**
   * SparseIntArray.get returns 0 for unknown keys, which is why the local constant starts at 1.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(R.layout.face_camera_beauty_fragment, LAYOUT_FACE_CAMERA_BEAUTY_FRAGMENT);
    layoutIdMap.put(R.layout.face_feature_dialog, LAYOUT_FACE_FEATURE_DIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.lormerex.facedetect.sdk.DataBinderMapperImpl());
    result.add(new com.pridelor.galriza.DataBinderMapperImpl());
    result.add(new com.pridelor.libalbum.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.libplayer.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // Because the only case returns or throws, the final null is reached only for layout ids not
    // in layoutIdMap.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FACE_CAMERA_BEAUTY_FRAGMENT: {
          // Once the layout id is recognised, any other tag throws instead of returning null.
          if("layout/face_camera_beauty_fragment_0".equals(tag)) {
            return new FaceCameraBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_camera_beauty_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FACE_FEATURE_DIALOG: {
          if("layout/face_feature_dialog_0".equals(tag)) {
            return new app.databinding.FaceFeatureDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for face_feature_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null. A recognised id still requires a tag on the first view,
    // but no binding is ever built here, so the result is always null.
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
    // A null tag and a tag missing from the table both give 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not in the table, such as 4, give null.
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
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/face_camera_beauty_fragment_0", R.layout.face_camera_beauty_fragment);
      sKeys.put("layout/face_feature_dialog_0", R.layout.face_feature_dialog);
    }

    private InnerLayoutIdLookup() {}
  }
}
