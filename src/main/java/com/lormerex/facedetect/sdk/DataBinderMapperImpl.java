/*
 * Maps the face detect module's six layouts to their generated binding classes. A layout resource
 * id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local constant. The root
 * view's tag is then checked against that layout's expected tag string before the matching binding
 * is built. LayoutIdMap performs the reverse lookup from tag string to resource id, BrIdNames
 * turns variable ids into names, and collectDependencies lists the two mappers this module builds
 * on.
 */
package com.lormerex.facedetect.sdk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.face.detect.sdk.databinding.CameraBeautifyBinding;
import app.face.detect.sdk.databinding.CameraBodyBinding;
import app.face.detect.sdk.databinding.CameraFragmentBinding;
import app.face.detect.sdk.databinding.CameraMainBindingImpl;
import app.face.detect.sdk.databinding.BeautyIncludeBindingImpl;
import app.module.facedetect.sdk.databinding.FullBodyDialogBindingImpl;
import app.face.detect.sdk.databinding.ReshapeProgressBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants 1 to 6 serve only as switch keys and must stay positive, because
   * getDataBinder treats a lookup result of 0 as an unknown layout.
   */
  private static final int LAYOUT_BEAUTIFY = 2;

  private static final int LAYOUT_CAMERA_BODY = 3;

  private static final int LAYOUT_CAMERA_FRAGMENT = 1;

  private static final int LAYOUT_CAMERA_MAIN = 4;

  private static final int LAYOUT_DIALOGFULLBODY = 6;

  private static final int LAYOUT_BEAUTYINCLUDE = 7;

  private static final int LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT = 5;

  /**
   * Maps resource ids to local constants; a missing id reads back as 0, which is why no constant
   * may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_camera_fragment, LAYOUT_CAMERA_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_layout_camera_beautify, LAYOUT_BEAUTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_layout_camera_body, LAYOUT_CAMERA_BODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_layout_camera_main, LAYOUT_CAMERA_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_reshape_progress_vertical_layout, LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_body, LAYOUT_DIALOGFULLBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beauty_include, LAYOUT_BEAUTYINCLUDE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new two-element list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module gives 0, so the block is skipped and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every one of the six known layouts requires a tag, and a view without one fails here
      // before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CAMERA_FRAGMENT: {
          // The tag must match exactly, including the _0 suffix. For example,
          // R.layout.beauty_camera_fragment with the tag "layout/other_0" throws an
          // IllegalArgumentException that shows the received tag.
          if("layout/beauty_camera_fragment_0".equals(tag)) {
            return new CameraFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_camera_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BEAUTIFY: {
          if("layout/beauty_layout_camera_beautify_0".equals(tag)) {
            return new CameraBeautifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_layout_camera_beautify is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERA_BODY: {
          if("layout/beauty_layout_camera_body_0".equals(tag)) {
            return new CameraBodyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_layout_camera_body is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERA_MAIN: {
          if("layout/beauty_layout_camera_main_0".equals(tag)) {
            return new CameraMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_layout_camera_main is invalid. Received: " + tag);
        }
        case  LAYOUT_RESHAPEPROGRESSVERTICALLAYOUT: {
          if("layout/beauty_reshape_progress_vertical_layout_0".equals(tag)) {
            return new ReshapeProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_reshape_progress_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFULLBODY: {
          if("layout/dialog_full_body_0".equals(tag)) {
            return new FullBodyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_full_body is invalid. Received: " + tag);
        }
        case  LAYOUT_BEAUTYINCLUDE: {
          if("layout/beauty_include_0".equals(tag)) {
            return new BeautyIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for beauty_include is invalid. Received: " + tag);
        }
      }
    }
    // Only reached for unknown layouts, since every case above either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no case builds a binding here, so the method
      // returns null whether or not the tag matches.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/dialog_full_body_0" gives R.layout.dialog_full_body, while an unknown
    // tag gives 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 to 3 give null.
    String tmpVal = BrIdNames.names.get(localId);
    return tmpVal;
  }

  public static class BrIdNames {
    /**
     * Capacity 4 matches the keys 0 to 3 filled below.
     */
    public static final SparseArray<String> names = new SparseArray<String>(4);

    static {
      names.put(0, "_all");
      names.put(1, "click");
      names.put(2, "entryAdapter");
      names.put(3, "vm");
    }

    private BrIdNames() {
    }
  }

  public static class LayoutIdMap {
    /**
     * These keys must equal the tag literals compared in getDataBinder; otherwise getLayoutId
     * could resolve a tag that getDataBinder then rejects.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/beauty_camera_fragment_0", R.layout.beauty_camera_fragment);
      layoutIds.put("layout/beauty_layout_camera_beautify_0", R.layout.beauty_layout_camera_beautify);
      layoutIds.put("layout/beauty_layout_camera_body_0", R.layout.beauty_layout_camera_body);
      layoutIds.put("layout/beauty_layout_camera_main_0", R.layout.beauty_layout_camera_main);
      layoutIds.put("layout/beauty_reshape_progress_vertical_layout_0", R.layout.beauty_reshape_progress_vertical_layout);
      layoutIds.put("layout/dialog_full_body_0", R.layout.dialog_full_body);
      layoutIds.put("layout/beauty_include_0", R.layout.beauty_include);
    }

    private LayoutIdMap() {
    }
  }
}
