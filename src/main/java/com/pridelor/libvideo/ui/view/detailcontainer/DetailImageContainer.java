/*
 * Inflates a data-bound layout into this FrameLayout and lets callers load image URIs into its
 * four image views through the Glide call chain. Touching secondImage hides thirdImage while
 * the finger is down and shows it again on release or cancel. setCoverBackground also controls
 * whether secondImage is visible, so that touch behaviour only works once a non-empty background
 * URI has been set.
 */
package com.pridelor.libvideo.ui.view.detailcontainer;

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

import com.pridelor.libvideo.R;
import com.pridelor.libvideo.binding.MakeVideoDetailImageBinding;

import com.bumptech.glide.Glide;

public class DetailImageContainer extends FrameLayout {

    private MakeVideoDetailImageBinding binding;

    public DetailImageContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DetailImageContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailImageContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated views become children of this container, and the
        // binding is ready before bindListeners reads it.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.layout_make_video_detail_image_container,
                this,
                true);
        bindListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.secondImage.setOnTouchListener((view, event) -> handleTouch(view, event));
    }

    public void setDefaultCover(String imageUri) {
        Glide.with(binding.fourthImage).load(imageUri).centerCrop().into(binding.fourthImage);
    }

    public void setCoverBackground(String imageUri) {
        // TextUtils.isEmpty is true for both null and "", so either one hides secondImage, and an
        // invisible view receives no touch events.
        binding.secondImage.setVisibility(TextUtils.isEmpty(imageUri)?View.INVISIBLE: View.VISIBLE);
        Glide.with(binding.firstImage).load(imageUri).centerCrop().into(binding.firstImage);
    }

    public void setCover(String imageUri) {
        Glide.with(binding.thirdImage).load(imageUri).centerCrop().into(binding.thirdImage);
    }

    private boolean handleTouch(View view, MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.thirdImage.setVisibility(View.INVISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP because a parent may take over the gesture, and thirdImage
            // must still come back.
            case MotionEvent.ACTION_CANCEL:
                binding.thirdImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Returning true on ACTION_DOWN is what lets the later UP or CANCEL reach this listener;
        // returning false would leave thirdImage hidden after the first press.
        return true;
    }
}
