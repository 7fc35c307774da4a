/*
 * Couples one MediaItem with an action string, for which ADD and DELETE are the provided values.
 * The setters accept any string and item, and BooleanFlag adds a boolean flag.
 */
package app.homevideo.bean.item;

import app.media.core.model.MediaItem;

public class ActionItem extends BooleanFlag{
    public static final String ADD = "add";
    public static final String DELETE = "delete";
    private String action;
    private MediaItem item;
    public ActionItem(MediaItem item, String action) {
        this.item = item;
        this.action = action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public MediaItem getItem() {
        return item;
    }

    public void setItem(MediaItem item) {
        this.item = item;
    }
}
