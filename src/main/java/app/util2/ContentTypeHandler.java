package app.util2;

import javax.mail.internet.MimePart;

import java.lang.reflect.Method;
import java.security.AccessController;

/**
 * Holds the optional cleanContentType hook, a method of the class named by
 * the mail.mime.contenttypehandler system property, or null if there is none.
 */
public abstract class ContentTypeHandler {
    public static Method cleanContentTypeMethod;

    public static ClassLoader getContextClassLoader() {
        return (ClassLoader)
                AccessController.doPrivileged(
                        new PrivilegedLoaderAction(0));
    }

    static {
        // Any lookup failure leaves cleanContentTypeMethod null. Errors such as LinkageError are
        // not caught and fail class initialization.
        String classname;
        Class c = null;

        try {
            classname = System.getProperty("mail.mime.contenttypehandler");
            if (classname != null) {
                ClassLoader cl = getContextClassLoader();
                if (cl != null) {
                    try {
                        // false skips static initialization of the class while it is loaded
                        // through the context loader.
                        c = Class.forName(classname, false, cl);
                    } catch (ClassNotFoundException cex1) {
                        // ignore, we'll try the default class loader
                    }
                }
                if (c == null) {
                    // no context loader, or it didn't work
                    c = Class.forName(classname);
                }

                // getMethod finds only public methods taking (MimePart, String), inherited ones
                // included.
                cleanContentTypeMethod = c.getMethod("cleanContentType",
                        MimePart.class, String.class);
            }

        } catch (ClassNotFoundException ex) {
            // ignore the exception
        } catch (NoSuchMethodException ex) {
            // ignore the exception
        } catch (RuntimeException ex) {
            // ignore the exception
        }
    }
}
