/*
 * View binding for the uploading overlay, a RelativeLayout root that holds a SpinKitView spinner.
 * inflate always inflates without attaching, adds the view to the parent itself when asked, and
 * then passes it to bind. bind looks up the spinner and throws if it is missing.
 */
package app.editor.template.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.rennelia.imagelibrary.R;

public final class UploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout uploadLayout;

  @NonNull
  public final SpinKitView spinKit;

  private UploadingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlUpload,
      @NonNull SpinKitView spinKit) {
    this.rootView = rootView;
    this.uploadLayout = rlUpload;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_uploading, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the upload layout, so rootView and uploadLayout are the same view. A
      // root that is not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout rlUpload = (RelativeLayout) rootView;

      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      return new UploadingBinding((RelativeLayout) rootView, rlUpload, spinKit);
    }
    // id still holds the last id looked up, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
