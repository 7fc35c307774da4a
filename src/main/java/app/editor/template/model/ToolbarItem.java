/*
 * Toolbar entry that carries either an int icon resource or an icon path, plus a title and a
 * selected flag, with equality and a DiffUtil callback for list updates. The int constructor
 * leaves iconPath null and the path constructor leaves icon at 0, so equals compares both the icon
 * and the icon path. The selected flag is left out of equality and hashing.
 */
package app.editor.template.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class ToolbarItem {
    private int icon;
    private boolean selected;
    private String title;
    private String iconPath;

    public ToolbarItem(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public ToolbarItem(String iconPath, String title) {
        this.title = title;
        this.iconPath = iconPath;
    }

    public int getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object toCheck) {
        if (this == toCheck) {
            return true;
        }
        if ((!(toCheck instanceof ToolbarItem))) {
            return false;
        }
        ToolbarItem ti2 = (ToolbarItem) toCheck;
        // icons match when both the resource ids and the icon paths are equal
        boolean isIconEquals = getIcon() == ti2.getIcon()
                && Objects.equals(getIconPath(), ti2.getIconPath());

        // The titles must match as well as the icons. For example, (icon 5, "Crop") equals (icon
        // 5, "Crop"), and ("a.png", "Crop") equals ("a.png", "Crop") through the path check.
        return isIconEquals && Objects.equals(getTitle(), ti2.getTitle());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getIcon(), getTitle(), getIconPath());
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<ToolbarItem> {

        @Override
        public boolean areItemsTheSame(@NonNull ToolbarItem oldItem, @NonNull ToolbarItem newItem) {
            // Items are matched by the int icon and the icon path, since every item from the path
            // constructor has icon 0 here.
            return oldItem.icon == newItem.icon
                    && Objects.equals(oldItem.iconPath, newItem.iconPath);
        }

        @Override
        public boolean areContentsTheSame(@NonNull ToolbarItem oldItem, @NonNull ToolbarItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
