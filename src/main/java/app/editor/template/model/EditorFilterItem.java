/*
 * A list entry for one filter, pairing a name and FilterType with display data: a preview bitmap,
 * a title, an image path or drawable icon, a progress value and a selected flag. FilterItemDiff
 * matches entries by filter name.
 */
package app.editor.template.model;

import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import app.editor.core.filter.FilterAdjust.FilterType;

public class EditorFilterItem {
    private Bitmap bitmap;
    private String filterName;
    private FilterType filterType;

    private String title;
    private String imagePath;
    @DrawableRes
    private int icon;
    private int progress;
    private boolean select;



    public int getProgress() {
        return progress;
    }

    /**
     * Only the reference is kept; this item neither copies nor recycles the bitmap.
     */
    public void setBitmap(Bitmap sbmp) {
        bitmap = sbmp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public EditorFilterItem(String filterName, FilterType filterType) {
        this.filterName = filterName;
        this.filterType = filterType;
    }

    /**
     * Leaves filterName null, and areItemsTheSame calls equals on the old item's name, so a name
     * must be set before the item reaches a diff.
     */
    public EditorFilterItem() {
    }

    public String getFilterName() {
        return filterName;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelected() {
        return select;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }public static class FilterItemDiff extends DiffUtil.ItemCallback<EditorFilterItem>{

        @Override
        public boolean areItemsTheSame(@NonNull EditorFilterItem oldItem, @NonNull EditorFilterItem newItem) {
            // Identity rests on the name alone, so two entries with the same name but different
            // types or progress count as one item.
            return oldItem.getFilterName().equals(newItem.getFilterName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull EditorFilterItem oldItem, @NonNull EditorFilterItem newItem) {
            // EditorFilterItem keeps Object's equals, so contents match only for the very same
            // instance.
            return Objects.equals(oldItem,newItem);
        }
    }
}
