// The data binding mapper of the com.pridelor.galriza module, as the data binding compiler writes it: it pairs each
// of the module's binding layouts, by its root tag, with its binding class.
package com.pridelor.galriza;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fifteen layouts map here. An id outside them gives null from getDataBinder, and an unknown tag
 * gives 0 from getLayoutId.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 15 so that none is 0, the value SparseIntArray.get returns for a
   * layout id it does not hold.
   */
  private static final int LAYOUT_FACEINCLUDEERROR = 1;
  private static final int LAYOUT_FACECATEGORYFRAGMENT = 2;
  private static final int LAYOUT_FACETEMPLATEFRAGMENT = 3;
  private static final int LAYOUT_FACEITEMHOMETEMPLATELIST = 4;
  private static final int LAYOUT_VIPTIPDIALOG = 5;
  private static final int LAYOUT_LIMITNUMDIALOG = 6;
  private static final int LAYOUT_FACEHANDLERFRAGMENT = 7;
  private static final int LAYOUT_FACEITEMIMAGE = 8;
  private static final int LAYOUT_FACELIBVIDEOITEM = 9;
  private static final int LAYOUT_FACETIPDIALOG = 10;
  private static final int LAYOUT_FACESELECTDIALOG = 11;
  private static final int LAYOUT_FACEHANDLINGFRAGMENT = 12;
  private static final int LAYOUT_FACEPREVIEWFRAGMENT = 13;
  private static final int LAYOUT_FACESAVEFRAGMENT = 14;
  private static final int LAYOUT_FACESAVEDIALOG = 15;

  /**
   * Keys are R.layout resource ids and values are the local ids above, one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_include_error, LAYOUT_FACEINCLUDEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_category_fragment, LAYOUT_FACECATEGORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_template_fragment, LAYOUT_FACETEMPLATEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_item_home_template_list, LAYOUT_FACEITEMHOMETEMPLATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.vip_tip_dialog, LAYOUT_VIPTIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.limit_num_dialog, LAYOUT_LIMITNUMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_handler_fragment, LAYOUT_FACEHANDLERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_item_image, LAYOUT_FACEITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_lib_video_item, LAYOUT_FACELIBVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_tip_dialog, LAYOUT_FACETIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_select_dialog, LAYOUT_FACESELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_handling_fragment, LAYOUT_FACEHANDLINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_preview_fragment, LAYOUT_FACEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_save_fragment, LAYOUT_FACESAVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.galriza.R.layout.face_save_dialog, LAYOUT_FACESAVEDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: face_save_dialog's resource id gives 15 and reaches the last case; an id this map
    // lacks gives 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // Every layout here needs its root tag; the tag, not the view, decides which binding class
        // is built.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FACEINCLUDEERROR: {
          // face_include_error binds to IncludedLayoutBindingImpl. Binding class names here do not
          // always follow the layout name, so each pairing must be read from its own case.
          if ("layout/face_include_error_0".equals(tag)) {
            return new app.databinding.IncludedLayoutBindingImpl(component, view);
          }
          // A view of this layout whose tag differs, even only in the _0 suffix, throws instead of
          // returning null.
          throw new IllegalArgumentException("The tag for face_include_error is invalid. Received: " + tag);
        }
        case LAYOUT_FACECATEGORYFRAGMENT: {
          if ("layout/face_category_fragment_0".equals(tag)) {
            // face_category_fragment binds to FaceCategoryFragmentBindingImpl once its tag
            // matches.
            return new app.databinding.FaceCategoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_category_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACETEMPLATEFRAGMENT: {
          if ("layout/face_template_fragment_0".equals(tag)) {
            // face_template_fragment binds to FaceTemplateFragmentBindingImpl.
            return new app.databinding.FaceTemplateFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_template_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACEITEMHOMETEMPLATELIST: {
          if ("layout/face_item_home_template_list_0".equals(tag)) {
            // face_item_home_template_list builds CardItemBinding directly, with no Impl suffix,
            // unlike most cases.
            return new app.databinding.CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for face_item_home_template_list is invalid. Received: " + tag);
        }
        case LAYOUT_VIPTIPDIALOG: {
          if ("layout/vip_tip_dialog_0".equals(tag)) {
            // vip_tip_dialog binds to VipTipDialogBindingImpl.
            return new app.databinding.VipTipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_tip_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_LIMITNUMDIALOG: {
          if ("layout/limit_num_dialog_0".equals(tag)) {
            // limit_num_dialog likewise builds LimitNumDialogBinding as named, with no Impl class.
            return new app.databinding.LimitNumDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for limit_num_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FACEHANDLERFRAGMENT: {
          if ("layout/face_handler_fragment_0".equals(tag)) {
            // face_handler_fragment binds to FaceHandlerFragmentBindingImpl.
            return new app.databinding.FaceHandlerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_handler_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACEITEMIMAGE: {
          if ("layout/face_item_image_0".equals(tag)) {
            // face_item_image binds to FaceItemImageBindingImpl.
            return new app.databinding.FaceItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_item_image is invalid. Received: " + tag);
        }
        case LAYOUT_FACELIBVIDEOITEM: {
          if ("layout/face_lib_video_item_0".equals(tag)) {
            // face_lib_video_item binds to FaceLibVideoItemBindingImpl.
            return new app.databinding.FaceLibVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_lib_video_item is invalid. Received: " + tag);
        }
        case LAYOUT_FACETIPDIALOG: {
          if ("layout/face_tip_dialog_0".equals(tag)) {
            // face_tip_dialog binds to FaceTipDialogBindingImpl.
            return new app.databinding.FaceTipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_tip_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FACESELECTDIALOG: {
          if ("layout/face_select_dialog_0".equals(tag)) {
            // face_select_dialog binds to FaceSelectDialogBindingImpl.
            return new app.databinding.FaceSelectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_select_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FACEHANDLINGFRAGMENT: {
          if ("layout/face_handling_fragment_0".equals(tag)) {
            // face_handling_fragment binds to FaceHandlingFragmentBindingImpl. It is a different
            // layout from face_handler_fragment (7), and each is matched by its own tag.
            return new app.databinding.FaceHandlingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_handling_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACEPREVIEWFRAGMENT: {
          if ("layout/face_preview_fragment_0".equals(tag)) {
            // face_preview_fragment binds to PreviewBindingBaseImpl, a class named apart from its
            // layout.
            return new app.databinding.PreviewBindingBaseImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_preview_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACESAVEFRAGMENT: {
          if ("layout/face_save_fragment_0".equals(tag)) {
            // face_save_fragment binds to SaveFaceBindingImpl, while face_save_dialog below binds
            // to FaceSaveDialogBindingImpl; their tags keep the two apart.
            return new app.databinding.SaveFaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_save_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_FACESAVEDIALOG: {
          if ("layout/face_save_dialog_0".equals(tag)) {
            // face_save_dialog binds to FaceSaveDialogBindingImpl.
            return new app.databinding.FaceSaveDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for face_save_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup, since every local id 1 to 15 has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper does not bind from several root views; the result is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown one.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Example: "layout/vip_tip_dialog_0" gives vip_tip_dialog's resource id, while
    // "layout/vip_tip_dialog_1" is not a key and gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR id names are given from this mapper; the result is always null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base adapters mapper, so its bindings are looked up as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested holder class, so this tag map is built only when getLayoutId first reads it,
   * not when the mapper loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Must stay in step with INTERNAL_LAYOUT_ID_LOOKUP and the switch: each layout's tag string
     * appears here and in its case, and its resource id appears in both maps.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Keys are the exact root tags that the cases in getDataBinder test for.
      sKeys.put("layout/face_include_error_0", com.pridelor.galriza.R.layout.face_include_error);
      sKeys.put("layout/face_category_fragment_0", com.pridelor.galriza.R.layout.face_category_fragment);
      sKeys.put("layout/face_template_fragment_0", com.pridelor.galriza.R.layout.face_template_fragment);
      sKeys.put("layout/face_item_home_template_list_0", com.pridelor.galriza.R.layout.face_item_home_template_list);
      sKeys.put("layout/vip_tip_dialog_0", com.pridelor.galriza.R.layout.vip_tip_dialog);
      sKeys.put("layout/limit_num_dialog_0", com.pridelor.galriza.R.layout.limit_num_dialog);
      sKeys.put("layout/face_handler_fragment_0", com.pridelor.galriza.R.layout.face_handler_fragment);
      sKeys.put("layout/face_item_image_0", com.pridelor.galriza.R.layout.face_item_image);
      sKeys.put("layout/face_lib_video_item_0", com.pridelor.galriza.R.layout.face_lib_video_item);
      sKeys.put("layout/face_tip_dialog_0", com.pridelor.galriza.R.layout.face_tip_dialog);
      sKeys.put("layout/face_select_dialog_0", com.pridelor.galriza.R.layout.face_select_dialog);
      sKeys.put("layout/face_handling_fragment_0", com.pridelor.galriza.R.layout.face_handling_fragment);
      sKeys.put("layout/face_preview_fragment_0", com.pridelor.galriza.R.layout.face_preview_fragment);
      sKeys.put("layout/face_save_fragment_0", com.pridelor.galriza.R.layout.face_save_fragment);
      sKeys.put("layout/face_save_dialog_0", com.pridelor.galriza.R.layout.face_save_dialog);
    }
  }
}
