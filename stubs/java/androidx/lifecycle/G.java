// Stand-in: the default factory that app.extras.FactoryBinding names; no served lifecycle release
// holds it. It makes an instance of the class it is given through the no-argument constructor.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class G {
    public static final Function1<Class<?>, Object> b = type -> {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), e);
        }
    };
}
