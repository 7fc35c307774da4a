/*
 * Maps the login module's data-binding layouts to their generated binding classes, so the data
 * binding runtime can build the right binding for an inflated view. A layout resource id is first
 * turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the binding is constructed.
 * getLayoutId runs the reverse path from tag to layout id through InnerLayoutIdLookup, and
 * convertBrIdToString resolves variable ids through InnerBrLookup. collectDependencies names the
 * other mappers for layouts not listed here; every table is static and filled once in a static
 * initializer.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBinding;
import com.pridelor.libbase.login.databinding.FragmentCropHeadBinding;
import com.pridelor.libbase.login.databinding.FragmentPreviewHeadBinding;
import com.pridelor.libbase.login.databinding.FragmentUpdateNameBinding;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBinding;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBinding;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept to
   * mean "layout not handled by this mapper".
   */
  private static final int LAYOUT_BIND_PHONE_FRAGMENT = 1;
  private static final int LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG = 2;
  private static final int LAYOUT_FRAGMENT_CROP_HEAD = 3;
  private static final int LAYOUT_FRAGMENT_PREVIEW_HEAD = 4;
  private static final int LAYOUT_FRAGMENT_UPDATE_NAME = 5;
  private static final int LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER = 6;
  private static final int LAYOUT_LOGOUT_ACCOUNT_FRAGMENT = 7;
  private static final int LAYOUT_SAFE_CENTER_FRAGMENT = 8;
  private static final int LAYOUT_USER_INFO_FRAGMENT = 9;
  private static final int LAYOUT_VERIFY_ORI_PHONE_FRAGMENT = 10;
  /**
   * Keyed by R.layout resource id, with a capacity of 10 to match the ten entries below. Adding a
   * layout needs a new constant, a put here, a switch case in getDataBinder and a matching
   * InnerLayoutIdLookup entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_fragment, LAYOUT_BIND_PHONE_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_phone_repeat_bind_dialog, LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_crop_head, LAYOUT_FRAGMENT_CROP_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_preview_head, LAYOUT_FRAGMENT_PREVIEW_HEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update_name, LAYOUT_FRAGMENT_UPDATE_NAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_my_fragment_top_container, LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_account_fragment, LAYOUT_LOGOUT_ACCOUNT_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safe_center_fragment, LAYOUT_SAFE_CENTER_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_fragment, LAYOUT_USER_INFO_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.verify_ori_phone_fragment, LAYOUT_VERIFY_ORI_PHONE_FRAGMENT);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get returns 0, the whole branch is
    // skipped and null is returned for other mappers to handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for layouts this mapper knows; a known layout whose root has no
      // tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the "_0" tag of its layout; any other tag for a known layout throws
      // IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_BIND_PHONE_FRAGMENT: {
          if ("layout/bind_phone_fragment_0".equals(tag)) {
            return new BindPhoneFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BIND_PHONE_REPEAT_BIND_DIALOG: {
          if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
            return new BindPhoneRepeatBindDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_CROP_HEAD: {
          if ("layout/fragment_crop_head_0".equals(tag)) {
            return new FragmentCropHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_crop_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_PREVIEW_HEAD: {
          if ("layout/fragment_preview_head_0".equals(tag)) {
            return new FragmentPreviewHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preview_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_UPDATE_NAME: {
          if ("layout/fragment_update_name_0".equals(tag)) {
            return new FragmentUpdateNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update_name is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_MY_FRAGMENT_TOP_CONTAINER: {
          if ("layout/login_my_fragment_top_container_0".equals(tag)) {
            return new LoginMyFragmentTopContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGOUT_ACCOUNT_FRAGMENT: {
          if ("layout/logout_account_fragment_0".equals(tag)) {
            return new LogoutAccountFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFE_CENTER_FRAGMENT: {
          if ("layout/safe_center_fragment_0".equals(tag)) {
            return new SafeCenterFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_INFO_FRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VERIFY_ORI_PHONE_FRAGMENT: {
          if ("layout/verify_ori_phone_fragment_0".equals(tag)) {
            return new VerifyOriPhoneFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for verify_ori_phone_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without a lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag; mapping that to 0 avoids a NullPointerException
    // from auto-unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the tag of views[0] is read. For a known layout a missing tag throws; in every other
    // case the method returns null, since no layout here has a case for a multi-root binding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the androidx base adapters mapper first, then the
    // com.pridelor.libbase mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return InnerBrLookup.sKeys.get(localId);
  }

  public static class InnerBrLookup {
    /**
     * Index 0 holds "_all"; ids 1 to 3 hold the binding variable names, and the indices must match
     * the ids the rest of the binding code uses.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag; its strings must stay identical to the
     * tags compared in getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);
    static {
      sKeys.put("layout/bind_phone_fragment_0", R.layout.bind_phone_fragment);
      sKeys.put("layout/bind_phone_repeat_bind_dialog_0", R.layout.bind_phone_repeat_bind_dialog);
      sKeys.put("layout/fragment_crop_head_0", R.layout.fragment_crop_head);
      sKeys.put("layout/fragment_preview_head_0", R.layout.fragment_preview_head);
      sKeys.put("layout/fragment_update_name_0", R.layout.fragment_update_name);
      sKeys.put("layout/login_my_fragment_top_container_0", R.layout.login_my_fragment_top_container);
      sKeys.put("layout/logout_account_fragment_0", R.layout.logout_account_fragment);
      sKeys.put("layout/safe_center_fragment_0", R.layout.safe_center_fragment);
      sKeys.put("layout/user_info_fragment_0", R.layout.user_info_fragment);
      sKeys.put("layout/verify_ori_phone_fragment_0", R.layout.verify_ori_phone_fragment);
    }

    private InnerLayoutIdLookup() {}
  }
}
