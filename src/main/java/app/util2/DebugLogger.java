/*
 * Sends each message to up to two places: when debugEnabled it is printed to out with a "DEBUG: "
 * prefix, and when the java.util.logging logger for the class's package accepts the level it is
 * passed on through logp, together with the calling class and method found by callerFrame. The
 * print comes before the logger call, and the two checks are independent, so a message can go to
 * both places, to one or to neither.
 */
package app.util2;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * A wrapper around java.util.logging.Logger that, in debug mode,
 * also prints messages to a PrintStream.
 */
public final class DebugLogger {
    public final Logger logger;
    public final boolean debugEnabled;
    public final PrintStream out;
    public final String levelPrefix;

    public DebugLogger(Class clazz, @NotNull boolean debugEnabled, PrintStream out) {
        Package pkg = clazz.getPackage();
        String loggerName;
        if (pkg != null) {
            loggerName = pkg.getName();
        } else {
            String cname = clazz.getName();
            int i = cname.lastIndexOf('.');
            // Without a Package, the name is the class name up to its last dot; a class name with
            // no dot gets "", the root logger.
            loggerName = i > 0 ? cname.substring(0, i) : "";
        }
        this.logger = Logger.getLogger(loggerName);
        this.levelPrefix = "DEBUG";
        this.debugEnabled = debugEnabled;
        this.out = out != null ? out : System.out;
    }

    public boolean isEnabled(@NotNull Level level) {
        // Debug mode makes every level count as enabled.
        return debugEnabled || logger.isLoggable(level);
    }

    // First stack frame outside this class, after the frames of this class.
    public static StackTraceElement callerFrame() {
        // The first loop skips the frames above this class, and the second returns the first frame
        // past it; when there is no such frame, a placeholder naming log with line -1 is returned.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        int i = 0;
        for (; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();
            if (className.equals(DebugLogger.class.getName())) {
                break;
            }
        }
        for (; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();
            if (!className.equals(DebugLogger.class.getName())) {
                return element;
            }
        }
        return new StackTraceElement(
                DebugLogger.class.getName(), "log", DebugLogger.class.getName(), -1);
    }

    public final void printDebug(String message) {
        out.println(levelPrefix != null ? levelPrefix + ": " + message : message);
    }

    public void log(@NotNull Level level, @NotNull String message) {
        if (debugEnabled) {
            printDebug(message);
        }
        Logger logger = this.logger;
        if (logger.isLoggable(level)) {
            StackTraceElement caller = callerFrame();
            logger.logp(level, caller.getClassName(), caller.getMethodName(), message);
        }
    }

    public void log(@NotNull Level level, @NotNull String message, Object param) {
        if (debugEnabled) {
            // In debug mode the pattern is formatted here, so "sent {0}" with 3 becomes "sent 3",
            // and the logger then gets that formatted text; otherwise the logger gets the raw
            // pattern together with param.
            message = MessageFormat.format(message, param);
            printDebug(message);
        }
        Logger logger = this.logger;
        if (logger.isLoggable(level)) {
            StackTraceElement caller = callerFrame();
            logger.logp(level, caller.getClassName(), caller.getMethodName(), message, param);
        }
    }

    public void log(@NotNull Level level, @NotNull String message, @NotNull Exception throwable) {
        if (debugEnabled) {
            // The stack trace goes to the same stream, right after the message line.
            printDebug(message + ", THROW: ");
            throwable.printStackTrace(out);
        }
        Logger logger = this.logger;
        if (logger.isLoggable(level)) {
            StackTraceElement caller = callerFrame();
            logger.logp(level, caller.getClassName(), caller.getMethodName(), message, throwable);
        }
    }
}
