/*
 * View-binding holder for lib_video_item that does not use the data binding runtime: bind looks up
 * each required child by id and either wraps all of them in this class or throws, naming the first
 * id it could not find. The root itself must be a ConstraintLayout; getRoot returns it and it is
 * also exposed as contentLayout. inflate never attaches during inflation but adds the root to the
 * parent afterwards when asked, so bind always receives the layout's own root and not the parent.
 */
package com.pridelor.libvideo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.volokh.danylo.video_player_manager.ui.VideoPlayerView;
import com.pridelor.libvideo.R;

public final class LibVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView soundSwitch;

  @NonNull
  public final VideoPlayerView player;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView useCountText;

  private LibVideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView coverImage, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatImageView soundSwitch, @NonNull VideoPlayerView player,
      @NonNull TextView saveText, @NonNull TextView useCountText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.soundSwitch = soundSwitch;
    this.player = player;
    this.saveText = saveText;
    this.useCountText = useCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout parameters of the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters for that parent and
    // still returns the item's root view.
    View root = inflater.inflate(R.layout.lib_video_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves the block with the id that was missing.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      // No lookup is made: the root itself is the content layout, so a root of another type fails
      // this cast with ClassCastException and not with the missing-id error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.iv_sound_switch;
      AppCompatImageView soundSwitch = rootView.findViewById(id);
      if (soundSwitch == null) {
        break missingId;
      }

      id = R.id.player;
      VideoPlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = rootView.findViewById(id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_use_count;
      TextView useCountText = rootView.findViewById(id);
      if (useCountText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView is passed twice, once as the root and
      // once as contentLayout.
      return new LibVideoItemBinding((ConstraintLayout) rootView, cardView, coverImage,
          contentLayout, soundSwitch, player, saveText, useCountText);
    }
    // getResourceName turns the numeric id left by the break into its resource name for the
    // message; if the player view is absent, the message names R.id.player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
