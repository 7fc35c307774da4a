/*
 * Groups media items under a title. The constructor copies the given list into a fresh internal
 * list, and addItems appends more items, ignoring a null list.
 */
package app.homevideo.bean.item;

import java.util.ArrayList;

import app.media.core.model.MediaItem;

public class MultiItem extends BooleanFlag{
    private String title;
    private ArrayList<MediaItem> items;

    public MultiItem(ArrayList<MediaItem> items, String title) {
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        if(items != null)
            this.items.addAll(items);
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the internal list itself, so callers that modify it change this item.
     */
    public ArrayList<MediaItem> getItems() {
        return items;
    }

    public void addItems(ArrayList<MediaItem> items){
        if(this.items == null){
            this.items = new ArrayList<>();
        }
        if(items != null)
            this.items.addAll(items);
    }
}
