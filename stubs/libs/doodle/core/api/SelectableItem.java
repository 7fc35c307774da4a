// Replacement for the Doodle library's selectable item (IDoodleSelectableItem): a stroke that can be picked and changed afterwards.
package libs.doodle.core.api;

public interface SelectableItem extends DoodleItem {
}
