/*
 * Abstract binding for fragment_save_complete: the saved work shown as an image or a playing video, a message, the back and label controls and the share buttons.
 */
package app.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridelor.template.R;

/**
 * Every view field is final and is set once by the constructor from views the subclass has already
 * found. The four share buttons get no public field here; the subclass keeps them private and
 * reaches them only through their click listeners.
 */
public abstract class FragmentSaveCompleteBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.ImageView backIcon;

  @NonNull
  public final android.widget.TextView textLabel;

  @NonNull
  public final android.widget.TextView textMessage;

  @NonNull
  public final android.widget.TextView textHint;

  @NonNull
  public final android.widget.TextView textLeftButton;

  @NonNull
  public final android.widget.ImageView shareIcon;

  @NonNull
  public final com.pridelor.poster.ui.view.detailcontainer.DetailVideoContainer videoContainer;

  /**
   * The views must come in this order: root layout, back icon, the four text views, share icon,
   * video container. _localFieldCount goes to ViewDataBinding as the number of observed fields,
   * and FragmentSaveCompleteBindingImpl passes 0.
   */
  public FragmentSaveCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.ImageView backIcon, android.widget.TextView textLabel, android.widget.TextView textMessage, android.widget.TextView textHint, android.widget.TextView textLeftButton, android.widget.ImageView shareIcon, com.pridelor.poster.ui.view.detailcontainer.DetailVideoContainer videoContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.textLabel = textLabel;
    this.textMessage = textMessage;
    this.textHint = textHint;
    this.textLeftButton = textLeftButton;
    this.shareIcon = shareIcon;
    this.videoContainer = videoContainer;
  }

  @NonNull
  public static FragmentSaveCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates fragment_save_complete with the default binding component. The cast holds only
    // while that layout's generated binding is a subclass of this type. With attachToRoot false,
    // the view is not added to root.
    return (FragmentSaveCompleteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_save_complete, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSaveCompleteBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_save_complete; passing the layout id tells
    // ViewDataBinding which binding class to build for it.
    return (FragmentSaveCompleteBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_save_complete);
  }
}
