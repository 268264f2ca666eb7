/*
 * A shared, empty extras object; the private constructor keeps INSTANCE the only one.
 */
package app.extras;

/**
 * The default extras: none.
 */
public final class DefaultExtras extends Extras {
    public static final DefaultExtras INSTANCE = new DefaultExtras();

    private DefaultExtras() {
    }
}
