/*
 * Shows an image detail view made of three image layers (cover, cover background and default
 * cover), each loaded from a string source through Glide after the data-bound layout is inflated
 * into this FrameLayout. Pressing the mask hides the cover until the finger lifts or the gesture
 * is cancelled. The mask is visible only when a non-empty background source has been set.
 */
package com.pridelor.template.view.detailcontainer;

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
import com.pridelor.template.R;

import app.template.databinding.CompareBindingBase;

public class DetailImageContainer extends FrameLayout {
    /**
     * Assigned once in initView from every constructor; the setters and the touch handler rely on
     * it being non-null.
     */
    private CompareBindingBase binding;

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


    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        // Returning true from handleTouch consumes the whole gesture, so the mask keeps receiving
        // the UP or CANCEL event that makes the cover visible again.
        binding.mask.setOnTouchListener((v, event) -> handleTouch(v, event));
    }

    // Hides the cover while the mask is being pressed and shows it again on release.
    private boolean handleTouch(View view, MotionEvent event) {
        // Actions other than DOWN, UP and CANCEL, such as MOVE, leave the visibility unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                binding.cover.setVisibility(INVISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL is handled with UP so the cover is not left hidden when a parent takes over
            // the gesture.
            case MotionEvent.ACTION_CANCEL:
                binding.cover.setVisibility(VISIBLE);
        }

        return true;
    }

    private void initView(Context context) {
        // Attaching to this view makes the layout's root a child of the container; the binding
        // must exist before bindListeners reads its views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_detail_image_container, this, true);
        bindListeners();
    }

    public void setCover(String cover) {
        Glide.with(binding.cover)
                .load(cover)
                .centerCrop()
                .into(binding.cover);
    }

    public void setCoverBackground(String cover) {
        boolean isEmpty = TextUtils.isEmpty(cover);
        // A null or zero-length source hides the mask, but the load below still runs with that
        // value.
        binding.mask.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

        Glide.with(binding.coverBackground)
                .load(cover)
                .centerCrop()
                .into(binding.coverBackground);
    }

    public void setDefaultCover(String cover) {
        Glide.with(binding.defaultCover)
                .load(cover)
                .centerCrop()
                .into(binding.defaultCover);
    }
}
