/*
 * One untyped mutable slot; readers cast value back to whatever the writer stored.
 */
package text;

/**
 * A mutable value shared between a dialog and its listeners.
 */
public final class ValueHolder {
    public Object value;
}
