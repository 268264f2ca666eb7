/*
 * checkedId is the item's view id, not its position in the group.
 */
package selection;

/**
 * Told when an item of a selection group, known by its view id, is checked or unchecked.
 */
public interface SelectionListener {
    void onSelectionChanged(int checkedId, boolean isChecked);
}
