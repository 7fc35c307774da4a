/*
 * A list entry for a pattern, shown either from an image path or from an icon id, with a title, a
 * selected flag and a list of colour strings. PatternItemDiff picks the identity key at run time:
 * paths when both entries have one, icon ids otherwise.
 */
package app.editor.template.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class PatternItem {
    private String title;
    private int icon;
    private String imagePath;

    private boolean select;
    private List<String> colorList;

    public void setColors(List<String> colorList) {
        // The list reference is kept as given, so later changes by the caller show through
        // getColors.
        this.colorList = colorList;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }


    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public List<String> getColors() {
        return colorList;
    }

    public static class PatternItemDiff extends DiffUtil.ItemCallback<PatternItem> {
        @Override
        public boolean areItemsTheSame(@NonNull PatternItem oldItem, @NonNull PatternItem newItem) {
            // Paths are compared only when both are non-empty. If either side lacks one, the icons
            // decide, so two path-only entries with unset icons (both 0) count as the same item.
            if (!TextUtils.isEmpty(oldItem.getImagePath()) && !TextUtils.isEmpty(newItem.getImagePath())) {
                return oldItem.getImagePath().equals(newItem.getImagePath());
            } else {
                return oldItem.getIcon() == newItem.getIcon();
            }
        }

        @Override
        public boolean areContentsTheSame(@NonNull PatternItem oldItem, @NonNull PatternItem newItem) {
            // PatternItem keeps Object's equals, so contents match only for the same instance.
            return Objects.equals(oldItem, newItem);
        }
    }
}
