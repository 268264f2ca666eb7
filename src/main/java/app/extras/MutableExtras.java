package app.extras;

import org.jetbrains.annotations.NotNull;

/**
 * [Extras] whose content can be changed.
 */
public final class MutableExtras extends Extras {

    /**
     * Create mutable [Extras] initialized with the default extras.
     */
    public MutableExtras() {
        // Starts from a snapshot of the DefaultExtras entries.
        this(DefaultExtras.INSTANCE);
    }

    /**
     * Create a mutable [Extras], and initialize it with [initialExtras].
     */
    public MutableExtras(@NotNull Extras initialExtras) {
        super();
        // Entries of initialExtras are copied once, through putAll, when this instance is built.
        map.putAll(initialExtras.map);
    }
}
