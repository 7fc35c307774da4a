/*
 * A list entry pairing an icon resource id with a title. IconTitleDiff uses the icon as the
 * identity key.
 */
package app.editor.template.model;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class IconTitleBean {
    private int icon;
    private String title;

    public IconTitleBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public static class IconTitleDiff extends DiffUtil.ItemCallback<IconTitleBean> {
        @Override
        public boolean areItemsTheSame(@NonNull IconTitleBean oldItem, @NonNull IconTitleBean newItem) {
            // Only the icon is compared, so renaming an entry keeps it the same item, and two
            // entries sharing an icon are taken as one.
            return oldItem.getIcon() == newItem.getIcon();
        }

        @Override
        public boolean areContentsTheSame(@NonNull IconTitleBean oldItem, @NonNull IconTitleBean newItem) {
            // IconTitleBean keeps Object's equals, so contents match only when both arguments are
            // the same instance.
            return Objects.equals(oldItem, newItem);
        }

    }
}
