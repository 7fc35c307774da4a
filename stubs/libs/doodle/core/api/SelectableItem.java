// Replacement of the Doodle library's selectable item (library not served by the registry).
package libs.doodle.core.api;

public interface SelectableItem extends DoodleItem {
    boolean isSelected();

    void setSelected(boolean selected);
}
