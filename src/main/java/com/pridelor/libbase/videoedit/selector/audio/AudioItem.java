/*
 * Holds one audio track's media-store fields plus a selected flag for its list row, and supplies
 * the DiffUtil callback the list adapter uses to match rows by mediaId.
 */
package com.pridelor.libbase.videoedit.selector.audio;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class AudioItem{
    public int mediaId;
    public String title;
    public String path;
    public long duration;
    public String contentUri;
    /**
     * True while this item is the track being played; it drives the highlighted state of its row.
     */
    public boolean selected;

    public static class DiffCallback extends DiffUtil.ItemCallback<AudioItem>{
        @Override
        public boolean areItemsTheSame(@NonNull AudioItem oldItem, @NonNull AudioItem newItem) {
            return oldItem.mediaId == newItem.mediaId;
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioItem oldItem, @NonNull AudioItem newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
