/*
 * Runs one of two privileged lookups chosen by index: 1 and 3 give a Java configuration directory
 * path, while 0, 2 and every other value give the current thread's context class loader.
 * ContentTypeHandler runs index 0 through AccessController.doPrivileged.
 */
package app.util2;

import java.io.File;
import java.security.PrivilegedAction;

// Returns the context class loader, or for cases 1 and 3 the Java configuration directory.
public final class PrivilegedLoaderAction implements PrivilegedAction {

    public final int index;

    public PrivilegedLoaderAction(int index) {
        super();
        this.index = index;
    }
    @Override
    public final Object run() {
        switch(this.index) {
            case 0: {
                // A SecurityException leaves null, so callers must handle a missing loader, as
                // ContentTypeHandler does before it falls back to plain Class.forName.
                Object value = null;
                try {
                    value = Thread.currentThread().getContextClassLoader();
                }
                catch (SecurityException e) {
                    ;
                }
                return value;
            }
            case 1: {
                // userHome holds java.home. With '/' as the separator, java.home "/opt/jdk" gives
                // "/opt/jdk/conf/" when that directory exists and "/opt/jdk/lib/" otherwise; the
                // result always ends with a separator.
                String userHome = System.getProperty("java.home");
                String sep = File.separator;
                String posterior = userHome + sep + "conf";
                File confDir = new File(posterior);
                if (confDir.exists()) {
                    return posterior.concat(sep);
                } else {
                    return userHome + sep + "lib" + sep;
                }
            }
            case 2: {
                Object value = null;
                try {
                    value = Thread.currentThread().getContextClassLoader();
                }
                catch (SecurityException e) {
                    ;
                }
                return value;
            }
            case 3: {
                String userHome = System.getProperty("java.home");
                String sep = File.separator;
                String posterior = userHome + sep + "conf";
                File confDir = new File(posterior);
                if (confDir.exists()) {
                    return posterior.concat(sep);
                } else {
                    return userHome + sep + "lib" + sep;
                }
            }
            default: {
                Object value = null;
                try {
                    value = Thread.currentThread().getContextClassLoader();
                }
                catch (SecurityException e) {
                    ;
                }
                return value;
            }
        }
    }
}
