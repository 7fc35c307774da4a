/*
 * A title and an int id, plus a DiffUtil callback that lets a RecyclerView adapter match old and
 * new items by itemId.
 */
package com.pridelor.libbase.videoedit.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class EditItem {
    public String title;

    public int itemId;

    public static class  EditItemDiffCallback extends DiffUtil.ItemCallback<EditItem> {

        @Override
        public boolean areItemsTheSame(@NonNull EditItem oldItem, @NonNull EditItem newItem) {
            return oldItem.itemId == newItem.itemId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull EditItem oldItem, @NonNull EditItem newItem) {
            // EditItem declares no equals, so this compares references: contents count as the same
            // only when both arguments are the identical object.
            return Objects.equals(oldItem, newItem);
        }
    }
}
