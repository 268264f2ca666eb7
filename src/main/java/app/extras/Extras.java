/*
 * Holds extra values in a raw map that keeps insertion order.
 */
package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed extra values.
 */
public abstract class Extras {
    public final Map map = new LinkedHashMap();
}
