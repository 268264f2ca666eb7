package app.extras;

import androidx.lifecycle.G;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

/**
 * Binds a [type] to the [factory] used to create it.
 */
public final class FactoryBinding {

    /**
     * The class that [factory] creates.
     */
    @NotNull
    public final Class type;

    /**
     * The factory, always the default one.
     */
    @NotNull
    public final Function1 factory;

    public FactoryBinding(@NotNull Class type) {
        super();
        this.type = type;
        // Every binding gets the same G.b factory, since the constructor takes no factory
        // argument.
        this.factory = G.b;
    }
}
