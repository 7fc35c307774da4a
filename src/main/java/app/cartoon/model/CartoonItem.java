/*
 * Plain data entry for one row of a selectable list: an image path, a selected flag, a level and a
 * position. It also supplies a DiffUtil callback so list adapters can match old and new entries by
 * image path.
 */
package app.cartoon.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class CartoonItem {

    private String imagePath;
    private boolean selected;
    private int level;
    private int position;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return this.level;
    }

    public static String pathOf(CartoonItem item) {
        return item.imagePath;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public static class ItemDiffCallback extends DiffUtil.ItemCallback<CartoonItem> {
        @Override
        public boolean areItemsTheSame(@NonNull CartoonItem oldItem, @NonNull CartoonItem newItem) {
            String oldPath = CartoonItem.pathOf(oldItem);
            String newPath = CartoonItem.pathOf(newItem);
            // Identity is the image path, so two entries with equal paths count as the same row
            // even when their level, position or selection differ.
            return oldPath.equals(newPath);
        }

        @Override
        public boolean areContentsTheSame(@NonNull CartoonItem oldItem, @NonNull CartoonItem newItem) {
            // CartoonItem does not override equals, so this compares references: contents count as
            // unchanged only when both sides are the same instance.
            return Objects.equals(oldItem, newItem);
        }
    }
}
