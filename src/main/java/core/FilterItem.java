/*
 * An immutable label and value pair; value may be null, as for an All choice.
 */
package core;

/**
 * One choice of a filter: the label shown and the value it selects.
 */
public final class FilterItem {
    public final String label;
    public final Object value;

    public FilterItem(String label, Object value) {
        this.label = label;
        this.value = value;
    }
}
