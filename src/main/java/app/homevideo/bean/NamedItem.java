/*
 * Pairs an integer id with a name and gives DiffUtil a callback that identifies items by name
 * alone. Two items with different ids but the same name therefore count as one item.
 */
package app.homevideo.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class NamedItem {
    private int id;
    private String name;

    public static String nameOf(NamedItem item){
        return item.name;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }


    public static class NamedItemDiffCallback extends DiffUtil.ItemCallback<NamedItem> {

        @Override
        public boolean areItemsTheSame(@NonNull NamedItem oldItem, @NonNull NamedItem newItem) {
            return nameOf(oldItem).equals(nameOf(newItem));
        }

        @Override
        public boolean areContentsTheSame(@NonNull NamedItem oldItem, @NonNull NamedItem newItem) {
            // NamedItem does not override equals, so this matches only the identical instance.
            return Objects.equals(oldItem, newItem);
        }
    }
}
