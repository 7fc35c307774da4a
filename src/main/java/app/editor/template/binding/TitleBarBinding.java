/*
 * View binding for the doodle title bar: a FrameLayout root with back, finish, hide-panel and
 * rotate MaskImageView buttons and an STextView title. inflate builds the view unattached, adds it
 * to the parent if asked, and passes it to bind. bind finds each child by id in a fixed order and
 * builds the binding only when all of them are present.
 */
package app.editor.template.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.forward.androids.views.MaskImageView;
import cn.forward.androids.views.STextView;

import com.rennelia.imagelibrary.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaskImageView btnBack;

  @NonNull
  public final MaskImageView btnFinish;

  @NonNull
  public final MaskImageView btnHidePanel;

  @NonNull
  public final MaskImageView btnRotate;

  @NonNull
  public final STextView txtTitle;

  private TitleBarBinding(@NonNull FrameLayout rootView, @NonNull MaskImageView btnBack,
      @NonNull MaskImageView btnFinish, @NonNull MaskImageView btnHidePanel,
      @NonNull MaskImageView btnRotate, @NonNull STextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnHidePanel = btnHidePanel;
    this.btnRotate = btnRotate;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doodle_title_bar, parent, false);
    if (attachToParent) {
      // Adding the view after inflation keeps root as the layout's own top view, which is what
      // bind expects. parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id in id, so after a break the exception below names the
      // first missing view in this order: back, finish, hide panel, rotate, title.
      id = R.id.doodle_btn_back;
      MaskImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.doodle_btn_finish;
      MaskImageView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.doodle_btn_hide_panel;
      MaskImageView btnHidePanel = rootView.findViewById(id);
      if (btnHidePanel == null) {
        break missingId;
      }

      id = R.id.doodle_btn_rotate;
      MaskImageView btnRotate = rootView.findViewById(id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.doodle_txt_title;
      STextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException.
      return new TitleBarBinding((FrameLayout) rootView, btnBack, btnFinish, btnHidePanel,
          btnRotate, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
