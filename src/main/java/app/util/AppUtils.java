/*
 * Static helpers for the rest of the app: range and progression arithmetic on Kotlin's range
 * types, coroutine continuation and Result helpers, view compatibility shims, system property and
 * privileged stream access, MAC address formatting, and SMTP settings kept in one private
 * SharedPreferences file. Every SMTP setter and getter goes through getPreferences with the App
 * returned by app.util2.AppUtils.getApp(), so they share key strings such as smtp_host.
 * isTracingEnabled caches its reflective lookup in the static fields traceTagApp and
 * isTagEnabledMethod. setSuppressLayout clears reflectionEnabled after a NoSuchMethodError. The
 * class is abstract only to declare handleIntent, and every other member is static.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uphilltech.invoicereminder.App;


import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import androidx.appcompat.widget.TooltipCompat;

import kotlin.ExceptionsKt;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

// ##########################################################################

/**
 * An App Utils
 * 	
 */

public abstract class AppUtils
{	
	/**
	 * Clamps value into 0..maximumValue, and a negative maximum is an empty range that throws. For
	 * example, with maximum 10, -5 gives 0, 15 gives 10 and 7 stays 7.
	 */
	public static int coerceInInt(final int value, final int maximumValue)
	{	
		if (maximumValue < 0) {
			throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum 0.");
		}
		else if (value < 0) {
			return 0;
		}
		else if (value > maximumValue) {
			return maximumValue;
		}
		
		return value;
	}
	
	/**
	 * Same clamp as coerceInInt but for longs, with the lower bound fixed at 0L. The empty-range
	 * check runs before value is examined, so a negative maximum throws for every value.
	 */
	public static long coerceInLong(final long value, final long maximumValue) 
    {
		final long minimumValue = 0L;
		
		if (minimumValue > maximumValue) {
		  throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
	    }
		else if (value < minimumValue) {
		  return minimumValue;
	    }
		else if (value > maximumValue) {
		  return maximumValue;
		}
		
		return value;
    }
	
	/**
	 * Returns the intercepted continuation, creating and caching it on first use.
	 * 
	 * @param continuation Continuation
	 */
	@NonNull
	public static Continuation intercept(@NonNull Continuation continuation) 
	{
		Intrinsics.checkNotNullParameter(continuation, "<this>");
		
		final ContinuationImpl impl;
		
		// Only a Kotlin ContinuationImpl can be intercepted here, and any other continuation is
		// returned unchanged.
		if (continuation instanceof ContinuationImpl)
		{
			impl  = (ContinuationImpl)continuation;
		}
		else
		{
			impl = null;
		}
		
		if (impl != null)
  		{
  		   final Continuation cont = impl.intercepted();
  		   
  		  continuation = cont;
  		}
		
		return continuation;	
	}//end func intercept()
	
	/**
	 * Creates the continuation that runs the block with the given completion.
	 * 
	 * @param aprobe completion Continuation
	 */
	public static Continuation createCoroutine(Object obj, @NonNull final Continuation aprobe, final Function2 aBlock) 
	{
		Intrinsics.checkNotNullParameter(aBlock, "<this>");
		Intrinsics.checkNotNullParameter(aprobe, "completion");
	
		final Continuation ret;
		
		// Suspend lambdas compiled as BaseContinuationImpl build their continuation directly
		// through create(), while other Function2 blocks go through the library's generic wrapper.
		// Either way the result is not intercepted, which intercept above does.
		if (aBlock instanceof BaseContinuationImpl)
		{
		  ret = ((BaseContinuationImpl)aBlock).create(obj, aprobe);
		} 
		else 
		{
		  ret = IntrinsicsKt.createCoroutineUnintercepted(aBlock, obj, aprobe);
		}
		
		return ret;
	}
	
	/**
	 * Combines the context with another one; the empty context leaves it unchanged.
	 */
	public static CoroutineContext plus(final CoroutineContext base, final CoroutineContext context)
	{
		// Identity check against the EmptyCoroutineContext singleton, so adding the empty context
		// hands back base itself.
		return (context != EmptyCoroutineContext.INSTANCE) ? base.plus(context) : base;
	}

	public static void setTooltipText(final View view, final CharSequence tooltipText) 
	{
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
	     {
	        TooltipCompat.setTooltipText(view, tooltipText);
	     } 
	     else 
	     {
	        // drop a pending tooltip that belongs to this view
	        // Null or empty text removes the tooltip: the view stops being long-clickable and
	        // loses its hover listener.
	        TooltipCompat.setTooltipText(view, tooltipText);
	     }
	}
	
	/**
	 * Returns a progression over the same bounds with the given positive step,
	 * keeping the direction of the original progression.
	 */
	public static IntProgression step(final IntRange progression, final int step)
	{
		// A zero or negative step is rejected, because the direction comes from the original
		// progression's step instead.
		if (!(step > 0))
		{
			throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
		}
		
		final int newStep = (progression.getStep() <= 0) ? -step : step;
		
		// The bounds are reused and fromClosedRange moves last onto the step grid. For example,
		// 1..10 with step 3 gives 1, 4, 7, 10, and 1..9 with step 3 gives 1, 4, 7.
		return IntProgression.Companion.fromClosedRange(progression.getFirst(), progression.getLast(), newStep);
	}
	
	// cleared once the call has failed, so it is not tried again
	public static boolean reflectionEnabled = true;
	
	public static void setSuppressLayout(final ViewGroup viewGroup, final boolean suppress) 
	{
		// From API 29 suppressLayout is called directly. On older versions a NoSuchMethodError
		// sets reflectionEnabled to false, and later calls then do nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
		{
		  viewGroup.suppressLayout(suppress);
		} 
		else if (reflectionEnabled) 
		{
		   try 
		   {
			   viewGroup.suppressLayout(suppress);
		   } 
		   catch (NoSuchMethodError e) 
		   {
		      reflectionEnabled = false;
		   }
	    }
	}
	
	public static final void throwOnFailure(@NonNull final Object obj) 
	{	 
	    // A Result holds either the plain value or a Failure wrapper. Only the wrapper makes this
	    // rethrow its stored exception, unchecked, through sneakyThrow.
	    if ((obj instanceof Result.Failure))
		{
		   throw sneakyThrow(((Result.Failure)obj).exception);
		}	
	}
	
	/**
	 * Range from start up to, but not including, end.
	 */
	public static IntRange until(final int i, final int i2)
	{
		// An exclusive end of Integer.MIN_VALUE has no int below it, and i2 - 1 would wrap to
		// MAX_VALUE, so the empty range is returned instead. For example, until(0, 3) is 0..2, and
		// until(5, 5) is 5..4, which is empty.
		if (i2 <= Integer.MIN_VALUE)
		{
			return IntRange.Companion.getEMPTY();
		}
		
		return new IntRange(i, i2 - 1);
	}
	
	/**
	 * Closes the closeable; a failure while closing is added as suppressed
	 * to the given cause, if there is one.
	 */
	public static final void closeFinally(final Closeable closeable, final Throwable cause)
	{
		try
		{
			if (closeable != null)
			{
				// With no pending cause, a close failure propagates. With a cause, the close
				// failure is attached to it and swallowed, so the original error stays the primary
				// one.
				if (cause == null)
				{
					closeable.close();
				}
				else
				{
					try
					{
						closeable.close();
					}
					catch (Throwable closeException)
					{
						ExceptionsKt.addSuppressed(cause, closeException);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Rethrows whatever escaped, including a checked IOException from close(), without
			// wrapping it.
			throw sneakyThrow(t);
		}
	}
	
	public static Result.Failure createFailure(@NonNull final Throwable throwable)
	{
		 Intrinsics.checkNotNullParameter(throwable, "exception");

		 // Builds the wrapped form that throwOnFailure recognises and rethrows.
		 return new Result.Failure(throwable);
	}
	 
	/**
	 * Finds the last value of start..end stepping by step that does not pass end, by shifting end
	 * by the gap between the residues of end and start. With step 3, start 0 and end 10 give
	 * endMod 1, startMod 0 and diff 1, so last is 9, while start 1 and end 10 give diff 0 and last
	 * stays 10.
	 */
	public static int getProgressionLastElement(final int start, final int end, final int step) 
	{
		// Stays end when the progression is empty or start equals end.
		int last = end;
		
		if (step > 0) 
		{
			if (start < end)
			{
				int endMod = end % step;
				// Java's % keeps the dividend's sign, so negative residues are moved into
				// 0..step-1 before they are compared.
				endMod = endMod < 0 ? endMod + step : endMod;
				int startMod = start % step;
				startMod = startMod < 0 ? startMod + step : startMod;
				final int diff = (endMod - startMod) % step;
				
				last -= diff < 0 ? diff + step : diff;
			}
		} 
		else if (step >= 0) {
			// Only step 0 gets here, because positive steps took the branch above.
			throw  new IllegalArgumentException("Step is zero.");
		} 
		else if (start > end) {
			// Descending case mirrors the ascending one and adds the gap to end. For example,
			// start 10, end 0 and step -3 give startMod 1, endMod 0 and diff 1, so last is 1 (10,
			// 7, 4, 1).
			final int absStep = -step;
			int startMod = start % absStep;
			startMod = startMod < 0 ? startMod + absStep : startMod;
			int endMod = end % absStep;
			endMod = endMod < 0 ? endMod + absStep : endMod;
			final int diff = (startMod - endMod) % absStep;
			
			last += diff < 0 ? diff + absStep : diff;
		}
		
		return last;
	}
		
	public static boolean toBooleanOrDefault(final Object value, final boolean defaultVal) 
	{
		if (value == null)
		{
			return defaultVal;
		}
		
		final boolean retval;
		
		// A string counts only when it names the non-default value. With default true, anything
		// but "false" in any case is true, and with default false, only "true" is true, so "yes"
		// yields the default either way. Other non-Boolean objects also give the default.
		if (value instanceof String)
		{
			if (defaultVal)
			{
				retval = (!(((String)value).equalsIgnoreCase("false")));
			}
			else
			{
				retval = ((String)value).equalsIgnoreCase("true");
			}
		}
		else
		{
			if (value instanceof Boolean)
			{
				retval = (Boolean)value;
			}
			else
			{
			  retval = defaultVal;
			}
		}
		
		return retval;
	}

	
	public static boolean getBooleanProperty(final String key, final boolean defaultval)
	{
		try
		{
			final Properties props = System.getProperties();
			// get returns the raw table entry, which may be a Boolean put there directly. When it
			// is null, getProperty also consults the Properties object's defaults.
			final Object propval = props.get(key);
			
			return (toBooleanOrDefault((propval == null) ? props.getProperty(key) : propval, defaultval));
		}
		catch (SecurityException e)
		{
			// system properties not accessible as a whole, try the single property
			try
			{
			  final String propval =  System.getProperty(key);
			  
			   return  (propval == null) ? defaultval : toBooleanOrDefault(propval, defaultval);
			   
			}
			catch (SecurityException e2)
			{
			 //ignore
			}
		  
		   return defaultval;
		}		
	}
	
	public static InputStream openAsset(final String name) throws IOException
	{
		try
		{
			// Looks the name up on the system class loader inside doPrivileged. The stream is null
			// when no resource matches, and otherwise the caller must close it.
			final PrivilegedExceptionAction assetaction = () -> ClassLoader.getSystemResourceAsStream(name);
			
			return (InputStream)AccessController.doPrivileged(assetaction);
		}
		catch (PrivilegedActionException e)
		{
			throw (IOException)e.getException();
		}	
	}
	
	public static InputStream openUrl(final URL url) throws IOException
	{
	    try
	    {	
	        // The stream is opened inside doPrivileged, so it runs with this code's permissions
	        // rather than the caller's.
	        final PrivilegedExceptionAction action = () -> url.openStream();
	    	
	    	return (InputStream)AccessController.doPrivileged(action);
	    }
	    catch (PrivilegedActionException e)
	    {
	    	// url.openStream() declares only IOException, so the unwrapped cause is rethrown as
	    	// that type.
	    	throw (IOException)e.getException();
	    }	
	}
		
	/**
	 * Returns the first six-byte hardware address of the interfaces as
	 * colon-separated hex, or null if there is none.
	 */
	@Nullable
	public static final String getMacAddress(final ArrayList interfaceList) throws IOException
	{		
		String mac = null;
				
		final Iterator<NetworkInterface> interfaceIterator = interfaceList.iterator();
				
		while (interfaceIterator.hasNext())
		{
	        final NetworkInterface networkInterface = (NetworkInterface)interfaceIterator.next();
			
			final byte[] macBytes = networkInterface.getHardwareAddress();
			
			// Interfaces with no hardware address, or with one that is not six bytes long, are
			// skipped, and the loop stops at the first match.
			if (macBytes != null && macBytes.length == 6)
			{				
				 final StringBuilder h = new StringBuilder();
				 h.append("");
				 
				 int index = 0;
				 
				 for (final byte b : macBytes)
				 {
					 index++;
						
					 // A colon goes before every byte except the first, giving six pairs and five
					 // separators.
					 if (index > 1)
					 {
						 h.append(":");
					 }
					 // Masking with 0xFF turns the signed byte into 0..255, so -1 prints as FF
					 // instead of a sign-extended value.
					 h.append(String.format("%02X", b & 0xFF));
				 }
				 
				  h.append("");
				 
				 mac = h.toString();
			}
				
			 if (mac != null)
				  break;
		}
		
		return mac;
	}
	
	public static void setSmtpHost(final String v)
	{
		// Each setter trims the input and queues the write with apply(), which updates the
		// in-memory values at once and writes to disk in the background.
		AppUtils.getPreferences(app.util2.AppUtils.getApp()).edit().putString("smtp_host", StringsKt.trim(v).toString()).apply();
	}
	
	public static void setSmtpPort(final String v)
	{
		AppUtils.getPreferences(app.util2.AppUtils.getApp()).edit().putString("smtp_port", StringsKt.trim(v).toString()).apply();
	}
	
	public static void setSmtpUser(final String v)
	{
		AppUtils.getPreferences(app.util2.AppUtils.getApp()).edit().putString("smtp_user", StringsKt.trim(v).toString()).apply();
	}
	
	public static void setSmtpFrom(final String v)
	{
		AppUtils.getPreferences(app.util2.AppUtils.getApp()).edit().putString("smtp_from", StringsKt.trim(v).toString()).apply();
	}
	
	public static void setSmtpFromName(final String v)
	{
		AppUtils.getPreferences(app.util2.AppUtils.getApp()).edit().putString("smtp_from_name", StringsKt.trim(v).toString()).apply();
	}
	
	@NonNull
	public static SharedPreferences getPreferences(@NonNull final App app)
	{
		// One private file holds every SMTP setting, so setters and getters must agree on this
		// name and on the key strings.
		return app.getSharedPreferences("inv_reminder_settings", Context.MODE_PRIVATE);
	}
	
	@NonNull
	public static String getSmtpPassword()
	{
		final String value = getPreferences(app.util2.AppUtils.getApp()).getString("smtp_pass", "");
		
		// The null check keeps the @NonNull promise whatever getString returns.
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpHost()
	{
		final String value = getPreferences(app.util2.AppUtils.getApp()).getString("smtp_host", "");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpUser()
	{
		final String value = getPreferences(app.util2.AppUtils.getApp()).getString("smtp_user", "");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpFromName()
	{
		// Unlike the other getters, an unset sender name falls back to a fixed display name rather
		// than an empty string.
		final String value = getPreferences(app.util2.AppUtils.getApp()).getString("smtp_from_name", "Invoice Reminder");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpFrom()
	{
		final String value = getPreferences(app.util2.AppUtils.getApp()).getString("smtp_from", "");
		
		return (value != null) ? value : "";
	}
		
	public static boolean isTracingEnabled()
	{
		boolean enabled = true;

		try
		{
			// While no reflective method is cached, the public Trace.isEnabled() is tried first.
			// On versions without it, the errors caught below fall through to reflection.
			if (isTagEnabledMethod == null)
			{
				return Trace.isEnabled();
			}
		}
        catch (NoSuchMethodError ignored) 
		{
		// method not available, reflection is tried below
		} 
        catch (NoClassDefFoundError ignored)
        {
		// class not available, reflection is tried below
		}
			
		try
		{
			if (isTagEnabledMethod == null)
			{
				 // The app trace tag and isTagEnabled(long) are looked up once and cached in the
				 // static fields, so later calls skip the first attempt and invoke the cached
				 // method.
				 traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
			     Class[] valparam = new Class[] {long.class};
					 
				 isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", valparam);
			}	 	
			enabled = (isTagEnabledMethod !=  null) ? (Boolean)isTagEnabledMethod.invoke(null, traceTagApp) : enabled;

		}
	    catch (Exception e) 
		{
			// An exception thrown by isTagEnabled itself is unwrapped and rethrown, unchecked.
			// Lookup or access failures are logged and report tracing as disabled.
			if (e instanceof InvocationTargetException)
			{
			   final Throwable cause = e.getCause();
				
			   if (cause instanceof RuntimeException)
			   {
					 throw (RuntimeException)cause;
			   }
			   else
			   {
				    throw  new RuntimeException(cause);
			   }
			}
			else
			{
				  Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
				  
				  enabled = false;
			}
	    }			     
		return enabled;
	 }
	
	/**
	 * Cached by isTracingEnabled, and stays 0 until its reflective lookup has run.
	 */
	public static long traceTagApp = 0L;
	public static Method isTagEnabledMethod;
	public abstract Object handleIntent(Intent nowIntent, int flags);
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
	{
		// Erasure makes the cast to T a no-op, so a checked throwable leaves without being
		// declared. The RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}
