/*
 * Static data-binding adapters that turn boolean or int layout attributes into a View's selected,
 * enabled and visibility state; data binding calls them whenever the bound expression changes.
 */
package com.pridelor.libbase.binding;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * Desc: 绑定适配器
 */
public class ViewBindingAdapters {

    /**
     * 设置 selected 属性
     *
     * @param view       View
     * @param isSelected 布尔
     */
    @BindingAdapter(value = {"selected"})
    public static void applySelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    @BindingAdapter(value = {"visibleGone"})
    public static void applyVisibleGone(View view, boolean isVisibleGone) {
        // True shows the view; false removes it from layout with GONE rather than leaving blank
        // space.
        view.setVisibility(isVisibleGone ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"enabled"})
    public static void applyEnabled(View view, boolean isVisibleGone) {
        view.setEnabled(isVisibleGone);
    }

    /**
     * Maps a number to visibility: 1 gives INVISIBLE, 2 gives GONE, and any other value, including
     * 0 or a negative number, gives VISIBLE.
     */
    @BindingAdapter(value = {"visibleFormInt"})
    public static void applyVisibleFromInt(View view, int visibleFormInt) {
        if (visibleFormInt == 1) {
            view.setVisibility(View.INVISIBLE);
        } else if (visibleFormInt == 2) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
