/*
 * Holds the data for one home-video edit entry (icon resource, title, hint, tag, type and a list
 * of selected ids) and supplies a DiffUtil callback for list updates. DiffCallback treats two
 * beans as the same item when their titles match, reading the title through the static title
 * helper.
 */
package app.homevideo.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeVideoEditBean {

    private int icon;
    private String title;
    private String hint;
    private String tag;
    private int type;
    /**
     * Starts empty rather than null. setSelectedIds replaces the list reference, and getSelectedId
     * indexes into whichever list is current, throwing IndexOutOfBoundsException outside
     * 0..size-1.
     */
    private List<Integer>selectedIds = new ArrayList<>();

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getHint() {
        return hint;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public int getSelectedId(int index){
        return selectedIds.get(index);
    }

    @Override
    public String toString() {
        return "HomeVideoEditListBean{" +
                "icon=" + icon +
                ", title='" + title + '\'' +
                ", hint='" + hint + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }

    public List<Integer> getSelectedIds(){
        return selectedIds;
    }


    public static class DiffCallback extends DiffUtil.ItemCallback<HomeVideoEditBean> {

        @Override
        public boolean areItemsTheSame(@NonNull HomeVideoEditBean oldItem, @NonNull HomeVideoEditBean newItem) {
            // Calls equals on the old title, so a bean with a null title throws
            // NullPointerException here.
            return title(oldItem).equals(title(newItem));
        }

        @Override
        public boolean areContentsTheSame(@NonNull HomeVideoEditBean oldItem, @NonNull HomeVideoEditBean newItem) {
            // This class does not override equals, so Objects.equals compares references and
            // contents match only for the same instance.
            return Objects.equals(oldItem, newItem);
        }
    }

    public static String title(HomeVideoEditBean bean){
        return bean.title;
    }
}
