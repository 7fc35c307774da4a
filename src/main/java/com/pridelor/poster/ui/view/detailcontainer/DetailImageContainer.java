/*
 * Stacks several image layers loaded with Glide in one FrameLayout and hides the bottom image for
 * as long as the middle layer is pressed. Every constructor calls initView, which inflates the
 * layout and installs the touch listener, so the binding exists before any public setter runs.
 * setCover, setCoverBackground and setDefaultCover each fill one layer. setCoverBackground also
 * decides whether the middle layer, and with it the press interaction, is shown.
 */
package com.pridelor.poster.ui.view.detailcontainer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.pridelor.poster.R;
import com.pridelor.poster.databinding.PosterLayoutDetailImageContainerBinding;

/**
 * A container for displaying images with multiple layers, supporting interactive touch handling.
 */
public class DetailImageContainer extends FrameLayout {

    /**
     * Set in initView from every constructor; all other methods rely on it being non-null.
     */
    private PosterLayoutDetailImageContainerBinding binding;

    public DetailImageContainer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public DetailImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Configures touch behavior for the middle image layer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        binding.imageMiddle.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    /**
     * Handles touch events to toggle visibility of the bottom image on press/release.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // INVISIBLE rather than GONE keeps the view's space in the layout while the finger
                // is down.
                binding.imageBottom.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL restores the image as well, so a gesture taken over by a parent cannot leave
            // the bottom layer hidden.
            case MotionEvent.ACTION_CANCEL:
                binding.imageBottom.setVisibility(View.VISIBLE);
                break;
        }
        // Consuming every event, including DOWN, is what lets this view go on to receive the later
        // UP or CANCEL of the same gesture.
        return true;
    }

    /**
     * Inflates and initializes the view with data binding.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the inflated layout directly to this FrameLayout; the listener setup below
        // needs the binding this returns.
        binding = DataBindingUtil.inflate(inflater, R.layout.poster_layout_detail_image_container, this, true);

        setupTouchListener();
    }

    /**
     * Sets the main cover image for the bottom layer.
     */
    public void setCover(String imageUrl) {
        Glide.with(binding.imageBottom)
                .load(imageUrl)
                .centerCrop()
                .into(binding.imageBottom);
    }

    /**
     * Sets the background cover image for the top layer, hiding the middle layer if empty.
     */
    public void setCoverBackground(String imageUrl) {
        boolean isEmpty = TextUtils.isEmpty(imageUrl);

        // An INVISIBLE view receives no touches, so an empty URL also turns off the press-to-hide
        // behaviour; the top layer is still asked to load the URL either way.
        binding.imageMiddle.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        Glide.with(binding.imageTop)
                .load(imageUrl)
                .centerCrop()
                .into(binding.imageTop);
    }

    /**
     * Sets a default extra image layer.
     */
    public void setDefaultCover(String imageUrl) {
        Glide.with(binding.imageExtra)
                .load(imageUrl)
                .centerCrop()
                .into(binding.imageExtra);
    }

}
