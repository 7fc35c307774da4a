/*
 * Wraps the image-head item layout using plain view binding, with no data binding. inflate builds
 * the view tree and hands it to bind. bind looks up the single time text view and stops with an
 * exception if that view is absent. getRoot returns the root, which bind has cast to
 * ConstraintLayout.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.template.R;

public final class TemplateItemImageHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  private TemplateItemImageHeadBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView timeText) {
    this.rootLayout = rootLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TemplateItemImageHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemImageHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. Attaching
    // happens explicitly below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_image_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemImageHeadBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends any failed lookup to one error path, which reports the resource
    // name of the id that was missing; here that id is tv_time.
    missingId: {
      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new TemplateItemImageHeadBinding((ConstraintLayout) rootView, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
