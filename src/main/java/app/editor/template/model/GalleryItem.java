/*
 * Plain holder for a gallery entry's title, thumbnail path and list of sticker paths, with a
 * DiffUtil callback so a list adapter can work out updates between two lists of these entries.
 */
package app.editor.template.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryItem {
    private String title;
    private String thumbPath;
    private ArrayList<String> stickerPaths;

    public ArrayList<String> getStickerPaths() {
        return stickerPaths;
    }

    public void setStickerPaths(ArrayList<String> stickerPaths) {
        this.stickerPaths = stickerPaths;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setThumbPath(String resId) {
        this.thumbPath = resId;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<GalleryItem> {

        @Override
        public boolean areItemsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
            // Entries are matched by thumbnail path alone, so entries with the same thumbnail but
            // different titles count as the same item, and two null paths also match.
            return Objects.equals(oldItem.thumbPath, newItem.thumbPath);
        }

        @Override
        public boolean areContentsTheSame(@NonNull GalleryItem oldItem, @NonNull GalleryItem newItem) {
            // GalleryItem has no equals override, so this compares references and only the same
            // instance counts as unchanged content.
            return Objects.equals(oldItem, newItem);
        }
    }
}
