/*
 * Gathers unrelated static helpers for colors, theme attributes, Kotlin class and
 * coroutine-context handling, invoice reminder text, SMS sending, two-byte hex parsing and
 * animation timing, plus instance methods that reach hidden View state. The view helpers keep
 * their lookup results in static fields, so each reflective lookup or fallback decision is made
 * once per process and shared by every instance. sendSms works with SmsSendReceiver through its
 * static pendingCallbacks map: the callback is registered under a request code before the message
 * goes to SmsManager, and is taken out again if sending throws. Subclasses must implement the five
 * abstract methods.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.savedstate.SavedStateRegistryOwner;

import app.actions.Invoice;

import com.google.android.material.resources.MaterialAttributes;

import com.uphilltech.invoicereminder.App;
import com.uphilltech.invoicereminder.SmsSendReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

// Assorted static helpers, plus view alpha/flag helpers and abstract atomic operations for subclasses.
public abstract class AppUtils {
    public static Class cachedClass;
    /**
     * Handle to View's private mViewFlags, found on the first setViewFlags call; it stays null
     * when the field does not exist, and setViewFlags then does nothing.
     */
    public static Field viewFlagsField;
    /**
     * Set after the first lookup whether it succeeded or not, so a missing field is not searched
     * for again.
     */
    public static boolean viewFlagsFetched;
    public static boolean cachedFlagB;
    public static Field cachedField;
    public static boolean cachedFlag;
    public static Field cachedFieldB;
    public static boolean cachedFlagD;
    public static boolean cachedFlagC;
    public static Field cachedFieldC;
    /**
     * Set to false for good after the first NoSuchMethodError from transition alpha, so later calls go straight
     * to the View methods.
     */
    public static boolean alphaSupported = true;
    // One reusable XYZ array per thread for isLightColor.
    public static final ThreadLocal TEMP_ARRAY = new ThreadLocal();

    // Adds exception as suppressed to e, through reflection on old platforms.
    public static void addSuppressed(Throwable e, Throwable exception) {
        // Any failure, including checked reflection exceptions, is rethrown unchanged through
        // rethrowUnchecked.
        try {
            // Skipping the self case matters because Throwable.addSuppressed rejects adding an
            // exception to itself with IllegalArgumentException.
            if (e != exception) {
                Integer apiVersion = Build.VERSION.SDK_INT;
                // Below 19 the reflective method from getMethod is used, and a null method makes
                // the call do nothing. A null version takes the direct call.
                if (apiVersion != null && apiVersion.intValue() < 19) {
                    Method addSuppressedMethod = Throwable.class.getMethod("addSuppressed", Throwable.class);
                    if (addSuppressedMethod != null) {
                        addSuppressedMethod.invoke(e, exception);
                    }
                } else {
                    e.addSuppressed(exception);
                }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Locale.US fixes '.' as the decimal separator and adds no grouping, so 1234.5 becomes
     * "$1234.50" and -5 becomes "$-5.00".
     */
    public static String formatCurrency(
            double amount
    ) {
        return String.format(Locale.US, "$%.2f", Double.valueOf(amount));
    }

    @NotNull
    public static String buildReminderMessage(@NotNull Invoice invoice, @NotNull String tenantName) {
        Intrinsics.checkNotNullParameter(invoice, "invoice");
        Intrinsics.checkNotNullParameter(tenantName, "tenantName");
        // A blank or all-whitespace tenant name falls back to "Invoice Reminder" as the message
        // prefix.
        String entry = StringsKt.isBlank(tenantName) ? "Invoice Reminder" : tenantName;

        // Only the exact status string "overdue" picks the overdue text; any other status, null
        // included, gets the due-date text built from invoice.dueDate.
        if (Intrinsics.areEqual(invoice.status, "overdue")) {
            return entry + ": Dear " + invoice.clientName + ", your invoice #" + invoice.number + " for " + formatCurrency(invoice.amount) + " is OVERDUE. Please pay as soon as possible.";
        } else {
            return entry + ": Dear " + invoice.clientName + ", invoice #" + invoice.number + " for " + formatCurrency(invoice.amount) + " is due on " + invoice.dueDate + ". Please pay by the due date.";
        }
    }

    /**
     * Multiplies the existing alpha by factor/255 with integer division and leaves RGB untouched:
     * alpha 200 with factor 128 gives 25600/255 = 100, and factor 255 keeps the alpha as it is.
     */
    public static int scaleAlpha(int pixel, int factor) {
        int scaledAlpha = (Color.alpha(pixel) * factor) / 255;
        return ColorUtils.setAlphaComponent(pixel, scaledAlpha);
    }

    public void setViewFlags(@NotNull View view, int flags) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int oldValue = viewFlagsField.getInt(view);
                // -13 is ~12, so this clears the bits worth 4 and 8 and then ORs in flags: an old
                // value of 0x0C with flags 4 becomes 0x04. Any bits of flags outside that pair are
                // set as well.
                int newValue = (oldValue & -13) | flags;
                viewFlagsField.setInt(view, newValue);
            } catch (IllegalAccessException e2) {
                // Ignore
            }
        }
    }

    public float getAlphaCompat(View view) {
        // alphaSupported is shared by getAlphaCompat and setAlphaCompat, so the first
        // NoSuchMethodError from either one switches both to the plain alpha methods.
        if (alphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                alphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    public void setAlphaCompat(View view, float f) {
        if (alphaSupported) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError e) {
                alphaSupported = false;
            }
        }
        view.setAlpha(f);
    }

    public abstract void setNext(q.f node, q.f nextValue);

    public abstract void setWaiterThread(q.f node, Thread thread);

    public abstract boolean compareAndSetTail(q.g target, q.f expect, q.f update);

    public abstract boolean compareAndSetFirstWaiter(q.g target, q.c_2 value);

    public abstract boolean compareAndSetState(q.g target, Object expect, Object update);

    /**
     * A resource reference is resolved through ContextCompat.getColor. An inline value comes straight from data.
     */
    public static int resolveViewAttr(@NotNull View view, int attrId) {
        Context context = view.getContext();
        TypedValue typedValue = MaterialAttributes.resolve(view.getContext(), attrId);
        if (typedValue.resourceId != 0) {
            return ContextCompat.getColor(context, typedValue.resourceId);
        }
        return typedValue.data;
    }

    /**
     * @return The current application instance
     */
    @NotNull
    public static App getApp() {
        // Reads the static App.instance; a call made before it is assigned throws
        // UninitializedPropertyAccessException naming "app".
        App app = App.instance;

        if (app != null) {
            return app;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("app");
        }

        // Not reached, because the call above always throws; Java still needs this path to end in
        // a return or a throw.
        throw null;
    }

    @Nullable
    public static Drawable getDrawableCompat(Context context, int drawableId) {
        return ResourceManagerInternal.get().getDrawable(context, drawableId);
    }

    public static final Class javaObjectType(KClass kClass){
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        // The cast needs a KClass that exposes its Java class through
        // ClassBasedDeclarationContainer, as Kotlin's own class references do; any other
        // implementation fails with ClassCastException.
        Class clazz = ((ClassBasedDeclarationContainer)kClass).getJClass();
        // Reference types come back unchanged; only the nine primitive classes, void included, are
        // boxed below, so an Int class reference holding int yields Integer.class.
        if (!clazz.isPrimitive()) return clazz;
        switch (clazz.getName()) { // map the primitive type name ("int" etc.) to its wrapper class
            case "boolean": return Boolean.class;
            case "byte": return Byte.class;
            case "short": return Short.class;
            case "int": return Integer.class;
            case "long": return Long.class;
            case "float": return Float.class;
            case "double": return Double.class;
            case "char": return Character.class;
            case "void": return Void.class;
            default: return clazz;
        }
    }

    public static int resolveAttrInt(@NotNull Context context, int attr, int defaultValue) {
        final TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        Integer resourceValue = null;
        if (typedValue != null) {
            // A null TypedValue leaves resourceValue null, so the default is returned; a resource
            // reference is read as a color, and an inline value is used as it is.
            resourceValue = (typedValue.resourceId != 0)
                    ? ContextCompat.getColor(context, typedValue.resourceId)
                    : typedValue.data;
        }
        return (resourceValue != null ? resourceValue : defaultValue);
    }

    // True when the color's relative luminance (CIE Y) is above 0.5.
    public static boolean isLightColor(int i) {
        // Zero returns false at once; for any other color only the RGB channels count and alpha is
        // ignored.
        if (i != 0) {
            ThreadLocal tempArray = TEMP_ARRAY;
            // The per-thread array saves an allocation per call and keeps threads from overwriting
            // each other's values.
            double[] xyz = (double[]) tempArray.get();
            if (xyz == null) {
                xyz = new double[3];
                tempArray.set(xyz);
            }
            int red = Color.red(i);
            int green = Color.green(i);
            int blue = Color.blue(i);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // sRGB components to linear values
            double sr = red / 255.0;
            double linearRed;
            // Below 0.04045 the sRGB curve is linear (divide by 12.92), and above it the 2.4 power
            // applies; gray 128 gives 0.502, then ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216.
            if (sr < 0.04045) {
                linearRed = sr / 12.92;
            } else {
                linearRed = Math.pow((sr + 0.055) / 1.055, 2.4);
            }
            double sg = green / 255.0;
            double linearGreen;
            if (sg < 0.04045) {
                linearGreen = sg / 12.92;
            } else {
                linearGreen = Math.pow((sg + 0.055) / 1.055, 2.4);
            }
            double sb = blue / 255.0;
            double linearBlue;
            if (sb < 0.04045) {
                linearBlue = sb / 12.92;
            } else {
                linearBlue = Math.pow((sb + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            // Only Y decides the result: white gives (0.2126 + 0.7152 + 0.0722) * 100 = 100, so
            // 1.0 > 0.5 and it is light, while gray 128 gives about 21.6 and counts as dark.
            double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static int blendAlpha(int i, int i2, float f) {
        // Scales the alpha of the overlay i2 by f and rounds it, then composites the overlay over
        // i: alpha 255 with f 0.5 becomes Math.round(127.5) = 128 before blending, and f 0 leaves
        // i as the result.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(i2, Math.round(Color.alpha(i2) * f)), i);
    }

    @NotNull
    public static List singletonListOf(@NotNull Object obj) {
        // Collections.singletonList returns an immutable one-element list, so add or set on it
        // throws UnsupportedOperationException.
        List<Object> singletonList = Collections.singletonList(obj);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(...)");
        return singletonList;
    }

    @Nullable
    public static CoroutineContext.Element getElement(@NotNull CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A single element acts as a context that holds only itself: it is returned for its own
        // key and null for any other key.
        return Intrinsics.areEqual(element.getKey(), key) ? element : null;
    }

    /**
     * On a key match EmptyCoroutineContext.INSTANCE takes the element's place. Otherwise element is returned unchanged.
     */
    @NotNull
    public static CoroutineContext minusKey(@NotNull CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    public static void sendSms(Context context, String address, String body, Function2 cb) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(body, "body");

        try {
            SmsManager smsManager = android.telephony.SmsManager.getDefault();
            // The millisecond clock is truncated to int, so codes can be negative and can wrap;
            // they only need to be unique among the pending sends.
            int requestCode = (int) System.currentTimeMillis();
            // A send within the same millisecond as a pending one takes the next free code.
            while (SmsSendReceiver.pendingCallbacks.containsKey(requestCode)) requestCode++;
            Intent intent = new Intent(context, SmsSendReceiver.class);
            intent.setAction("com.uphilltech.invoicereminder.SENT");
            intent.putExtra("request", requestCode);
            intent.putExtra("address", address);
            intent.putExtra("body", body);
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // these extras, and FLAG_IMMUTABLE stops the receiving side from changing them.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            List<String> parts = smsManager.divideMessage(body);
            List<PendingIntent> sentIntents = new ArrayList<>(parts.size());
            // Every part reuses the same PendingIntent, so the sent report of each part reaches
            // SmsSendReceiver with the same request code.
            for (int i = 0, count = parts.size(); i < count; i++) {
                sentIntents.add(pendingIntent);
            }
            // The callback is registered before sending, so the receiver can find it through the
            // "request" extra even when the broadcast comes back at once.
            SmsSendReceiver.pendingCallbacks.put(requestCode, cb);
            // A single part goes through sendTextMessage with the original body; the casts rely on
            // divideMessage returning an ArrayList.
            if (parts.size() > 1) {
                smsManager.sendMultipartTextMessage(address, null, (ArrayList<String>) parts, (ArrayList<PendingIntent>) sentIntents, null);
            } else {
                smsManager.sendTextMessage(address, null, body, pendingIntent, null);
            }
            Log.d("InvReminder", "SMS queued to " + address + " (" + parts.size() + " part(s))");
        } catch (Throwable e) {
            Log.e("InvReminder", "send failed", e);
            // values().remove drops one entry whose value equals cb, so a callback registered
            // before the failure is not left behind; cb then gets false and the error text, or
            // "Unknown error" when the message is null.
            SmsSendReceiver.pendingCallbacks.values().remove(cb);
            String message = e.getMessage();
            cb.invoke(false, message != null ? message : "Unknown error");
        }
    }

    @NotNull
    public static CoroutineContext plusContext(@NotNull CoroutineContext.Element element, @NotNull CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Delegates to plus in app.util.AppUtils, a different class with the same simple name.
        return app.util.AppUtils.plus(element, context);
    }

    public static void fixEditorHint(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        if (inputConnection != null && editorInfo.hintText == null) {
            ViewParent parent;

            for (parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                // Nothing to do
            }
        }
    }

    public static final void setTag(View view, SavedStateRegistryOwner value) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The owner is stored under a fixed integer tag key, and reading it back needs that same
        // key.
        view.setTag(2131231240, value);
    }

    // Parses the first two bytes of s as a hexadecimal number.
    public static int parseHexInt(byte[] s) {
        // Reads exactly s[0] and s[1], so a shorter array fails with
        // ArrayIndexOutOfBoundsException; QuotedPrintableInputStream passes the two bytes that
        // follow '='.
        if (s == null) {
            throw new NumberFormatException("null");
        }
        // Digits are accumulated as a negative number and negated at the end, so the limit checks
        // work the same way for both signs.
        int result = 0;
        boolean negative = false;
        int i = 0;
        int len = 2;
        int limit = -2147483647;

        // A leading '-' sets the limit to Integer.MIN_VALUE and leaves one byte for a single
        // digit, so "-7" returns -7.
        if (s[0] == '-') {
            negative = true;
            limit = 0x80000000;
            i = 1;
        }

        int lppModerator = limit / 16;
        if (i < len) {
            // Trace of "41": the 4 gives result -4, then the loop computes -4 * 16 - 1 = -65,
            // which is returned as 65. A byte read past the end of the stream arrives as -1, is
            // not a hex digit and throws.
            int digit = Character.digit((char)s[i++], 16);
            if (digit < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("illegal number: ");
                char[] chars = new char[2];
                int k = 0;
                for (int j = 2; k < j; ++k) {
                    chars[k] = (char) (s[k] & 0xff);
                }
                sb.append(new String(chars));
                throw new NumberFormatException(sb.toString());
            }
            result = -digit;
        }

        while (i < len) {
            int digit = Character.digit((char)s[i++], 16);
            if (digit < 0) {
                throw new NumberFormatException("illegal number");
            }

            if (result < lppModerator) {
                throw new NumberFormatException("illegal number");
            }

            result *= 16;
            if (result < limit + digit) {
                throw new NumberFormatException("illegal number");
            }

            result -= digit;
        }

        if (negative) {
            if (i > 1)
                return result;
            else {
                throw new NumberFormatException("illegal number");
            }
        }

        return -result;
    }

    public static void playTogetherWithDelay(@NotNull AnimatorSet animatorSet, @NotNull ArrayList<Animator> animators) {
        // Each animator ends at its start delay plus its duration, and the latest end is kept:
        // delays 100 and 0 with durations 200 and 250 give max(300, 250) = 300.
        long totalDuration = 0;

        for (int i = 0, count = animators.size(); i < count; ++i) {
            Animator anim = animators.get(i);
            long duration = anim.getStartDelay();

            totalDuration = Math.max(totalDuration, duration + anim.getDuration());
        }

        // A ValueAnimator from 0 to 0 animates nothing but lasts totalDuration; it is inserted
        // first so the set runs for at least that long, and the caller's list keeps this extra
        // entry.
        Animator hack = ValueAnimator.ofInt(0, 0);
        hack.setDuration(totalDuration);
        animators.add(0, hack);
        animatorSet.playTogether(animators);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Java erases T, so this throws th unchanged, checked or not, without a throws clause; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(t).
        throw (T) th;
    }
}
