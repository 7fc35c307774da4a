/*
 * Abstract binding for item_video_edit_page_list: one template of the strip inside the video editor, its cover and the not-downloaded mark.
 */
package app.main.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libvideo.R;

/**
 * Base binding that holds the cover image and download icon of item_video_edit_page_list, which
 * the generated implementation passes through the constructor. inflate and bind both go through
 * ViewDataBinding with the default binding component. Their casts expect the layout to map to this
 * binding class.
 */
public abstract class ItemVideoEditPageListBinding extends ViewDataBinding {
  @NonNull
  public final com.pridelor.libvideo.ui.view.NiceImageView coverImage;

  @NonNull
  public final android.widget.ImageView downloadIcon;

  public ItemVideoEditPageListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.pridelor.libvideo.ui.view.NiceImageView coverImage, android.widget.ImageView downloadIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.downloadIcon = downloadIcon;
  }

  @NonNull
  public static ItemVideoEditPageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, the row takes root's layout params but is not added to it, which is
    // what a list adapter needs.
    return (ItemVideoEditPageListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_video_edit_page_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoEditPageListBinding bind(@NonNull View view) {
    return (ItemVideoEditPageListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_video_edit_page_list);
  }
}
