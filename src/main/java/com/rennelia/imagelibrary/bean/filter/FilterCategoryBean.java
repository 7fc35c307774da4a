/*
 * The filter catalogue as the filter config JSON gives it: categories, each with its filters; a
 * filter has a name, the asset path of its lookup table, a preview or cover picture, the colour of
 * its label and of the selection mask, and whether it is the selected one.
 */
package com.rennelia.imagelibrary.bean.filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

public class FilterCategoryBean {
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }

    public static class Category {
        private String name;
        private List<Items> items;

        public String getName() {
            return name;
        }

        public List<Items> getItems() {
            return items;
        }
    }

    public static class Items {
        private String name;
        private String lookup;
        private String previewPath;
        private String coverImage;
        private String filterColor;
        private String filterColorAlpha;
        private boolean select;

        public String getName() {
            return name;
        }

        public String getLookup() {
            return lookup;
        }

        public String getPreviewPath() {
            return previewPath;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getFilterColor() {
            return filterColor;
        }

        public String getFilterColorAlpha() {
            return filterColorAlpha;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class DiffCallback extends DiffUtil.ItemCallback<Items> {
            @Override
            public boolean areItemsTheSame(@NonNull Items oldItem, @NonNull Items newItem) {
                return Objects.equals(oldItem.lookup, newItem.lookup);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Items oldItem, @NonNull Items newItem) {
                return oldItem.select == newItem.select && Objects.equals(oldItem.name, newItem.name);
            }
        }
    }
}
