/*
 * Plain holder for one settings row, storing an icon resource id, a title and a tag, plus the
 * DiffUtil callback the settings adapter uses. Rows are identified by title, so titles must be
 * non-null and unique within a list.
 */
package com.pridelor.libbase.ui.setting.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class SettingItem {
    private int icon;
    private String title;
    private String tag;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Static accessor used by the diff callback; throws NullPointerException if item is null.
     */
    public static String titleOf(SettingItem item) {
        return item.title;
    }

    @Override
    public String toString() {
        return "MyListBean{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    public static class ItemDiffCallback extends DiffUtil.ItemCallback<SettingItem> {
        @Override
        public boolean areItemsTheSame(@NonNull SettingItem oldItem, @NonNull SettingItem newItem) {
            // Throws NullPointerException if the old item's title is null.
            return titleOf(oldItem).equals(titleOf(newItem));
        }

        @Override
        public boolean areContentsTheSame(@NonNull SettingItem oldItem, @NonNull SettingItem newItem) {
            // SettingItem does not override equals, so this is true only for the same instance and
            // a rebuilt row is always rebound.
            return Objects.equals(oldItem, newItem);
        }
    }
}
