/*
 * List row with an icon value, a title and a tag, plus a DiffUtil item callback for RecyclerView
 * list updates.
 */
package com.pridelor.libvideo.http.entity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class MyListBean{
        private int icon;

        private String title;

        private String tag;
    public static  class DiffCallback extends DiffUtil.ItemCallback<MyListBean>{
        /**
         * Items match by title; the old item's title must be non-null because equals is called on
         * it directly.
         */
        @Override
        public boolean areItemsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // 以标题判断是否为同一项
            return oldItem.title.equals(newItem.title);
        }

        /**
         * MyListBean does not override equals, so Objects.equals falls back to reference identity,
         * and contents count as the same only when both arguments are the same instance.
         */
        @Override
        public boolean areContentsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }

        public int getIcon() {
            return icon;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "MyListBean{" +
                    "icon=" + icon +
                    ", title='" + title + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }
}
