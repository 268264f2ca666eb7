package util;

import B1.r_2;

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

import e1.l_2;

import i1.b_2;

import j0.y_2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import k.e1_2;
import k.g1_2;

import kotlinx.coroutines.internal.DispatchedContinuation;

import l1.d_2;
import l1.f;
import l1.i_2;
import l1.j_2;

import t1.p_2;

import u1.e_2;

import x1.c_2;

// ##########################################################################

/**
 * An App Utils
 * 	
 */

public abstract class AppUtils
{	
	/**
	 * Clamps to 0..maximumValue, so (7, 5) gives 5 and (-3, 5) gives 0; a negative maximum throws.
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
	 * Same clamp as coerceInInt, for long values.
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
	public static d_2 intercept(@NonNull d_2 continuation) 
	{
		e_2.e(continuation, "<this>");
		
		final n1.c_2 impl;
		
		// Any other continuation is returned unchanged.
		if ((continuation instanceof n1.c_2) && (((n1.c_2)continuation) != null))
		{
			impl  = (n1.c_2)continuation;
		}
		else
		{
			impl = null;
		}
		
		if (impl != null)
  		{
  		   d_2 cont = impl.c;
  		   
  		   if (cont == null) 
  		   {
  		       final i_2 acontext = impl.b_3;
  		       
  		       e_2.b(acontext);
  		       final f element = (f)acontext.z(l1.e_2.a);
  		       
  		       if (element != null)
  		       {
  		          final r_2 dispatcher = (r_2)element;
  		          final DispatchedContinuation dispcontinuation = new DispatchedContinuation(dispatcher, impl);
				   
  			      cont = dispcontinuation;
  		       }
  		       else
  		       {
  		          // With no element under that key, the continuation caches itself.
  		          cont = impl;
  		       }
  		       
  		       // The result is cached, so later calls return the same object without building
  		       // another wrapper.
  		       impl.c = cont;
  		   }
  		   
  		  continuation = cont;
  		}
		
		return continuation;	
	}//end func intercept()
	
	/**
	 * Creates the continuation that runs the block with the given completion.
	 * 
	 * @param aprobe completion Continuation
	 */
	public static d_2 createCoroutine(Object obj, @NonNull final d_2 aprobe, final p_2 aBlock) 
	{
		e_2.e(aBlock, "<this>");
		e_2.e(aprobe, "completion");
	
		final d_2 ret;
		
		// A block of this type builds its own continuation; any other block gets a wrapper chosen
		// by the completion's context.
		if (aBlock instanceof n1.a_2)
		{
		  ret = ((n1.a_2)aBlock).a(obj, aprobe);
		} 
		else 
		{
	      i_2 acontext = aprobe.f();
		   
		  if (acontext == j_2.a) {
			ret = new m1.b_2(obj, aprobe, aBlock);
		  } 
		  else {
			ret  = (d_2)((new m1.c_2(aprobe, acontext, aBlock, obj))); 
		  }
		}
		
		return ret;
	}
	
	/**
	 * Combines the context with another one; the empty context leaves it unchanged.
	 */
	public static i_2 plus(final i_2 base, final i_2 context)
	{
		return (context != j_2.a) ? (i_2)context.h(base, l1.b_2.d) : base;
	}

	public static void setTooltipText(final View view, final CharSequence tooltipText) 
	{
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
	     {
	        e1_2.a(view, tooltipText);
	     } 
	     else 
	     {
	        final g1_2 pending = g1_2.k;
	        
	        // drop a pending tooltip that belongs to this view
	        if (pending != null && pending.a == view)
	        {
	           g1_2.b(null);
	        }
	        
	        // Null or empty text removes the tooltip: the view stops being long-clickable and
	        // loses its hover listener.
	        if (TextUtils.isEmpty(tooltipText))
	        {
	           final g1_2 shown = g1_2.l;
	           
	           // hide a tooltip currently shown for this view
	           if (shown != null && shown.a == view)
	           {
	              shown.a();
	           }
	           
	           view.setOnLongClickListener(null);
	           view.setLongClickable(false);
	           view.setOnHoverListener(null);
	        }
	        else
	        {
	           // The constructor's side effects attach the tooltip; the instance itself is not
	           // kept.
	           new g1_2(view, tooltipText);
	        }
	     }
	}
	
	/**
	 * Returns a progression over the same bounds with the given positive step,
	 * keeping the direction of the original progression.
	 */
	public static x1.a_2 step(final c_2 progression, final int step)
	{
		if (!(step > 0))
		{
			throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
		}
		
		// A zero or negative original step gives a negative step, so step -1 with 2 becomes -2.
		final int newStep = (progression.c <= 0) ? -step : step;
		
		return new x1.a_2(progression.a, progression.b_3, newStep);
	}
	
	// cleared once the call has failed, so it is not tried again
	public static boolean reflectionEnabled = true;
	
	public static void setSuppressLayout(final ViewGroup viewGroup, final boolean suppress) 
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 
		{
		  y_2.b(viewGroup, suppress);
		} 
		else if (reflectionEnabled) 
		{
		   // Only NoSuchMethodError is caught; any other error propagates. The flag is static, so
		   // one failure stops the attempt for every view group.
		   try 
		   {
			   y_2.b(viewGroup, suppress);
		   } 
		   catch (NoSuchMethodError e) 
		   {
		      reflectionEnabled = false;
		   }
	    }
	}
	
	public static final void throwOnFailure(@NonNull final Object obj) 
	{	 
	    // Any other object counts as a success value and the method returns normally.
	    if ((obj instanceof b_2))
		{
		   throw sneakyThrow(((b_2)obj).a);
		}	
	}
	
	/**
	 * Range from start up to, but not including, end.
	 */
	public static c_2 until(final int i, final int i2)
	{
		// Nothing lies below MIN_VALUE, and i2 - 1 would wrap to MAX_VALUE. For example, until(3,
		// 7) covers 3..6.
		if (i2 <= Integer.MIN_VALUE)
		{
			return c_2.d;
		}
		
		return new c_2(i, i2 - 1, 1);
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
				// Without a cause, a close failure propagates. With a cause, it is only recorded
				// on the cause and not thrown.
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
						b1.a_2.a(cause, closeException);
					}
				}
			}
		}
		catch (Throwable t)
		{
			// Checked exceptions are rethrown as they are, without wrapping.
			throw sneakyThrow(t);
		}
	}
	
	public static b_2 createFailure(@NonNull final Throwable throwable)
	{
		 e_2.e(throwable, "exception");

		 return new b_2(throwable);
	}
	 
	/**
	 * Gives the last value reached from start in steps that does not pass end. For example, (0,
	 * 10, 3) gives 9 and (10, 0, -3) gives 1. When start has already passed end, end is returned.
	 */
	public static int getProgressionLastElement(final int start, final int end, final int step) 
	{
		int last = end;
		
		if (step > 0) 
		{
			if (start < end)
			{
				int endMod = end % step;
				// Java's % keeps the dividend's sign, so -7 % 3 is -1; shifting it gives 2, in
				// 0..step-1.
				endMod = endMod < 0 ? endMod + step : endMod;
				int startMod = start % step;
				startMod = startMod < 0 ? startMod + step : startMod;
				final int diff = (endMod - startMod) % step;
				
				last -= diff < 0 ? diff + step : diff;
			}
		} 
		else if (step >= 0) {
			throw  new IllegalArgumentException("Step is zero.");
		} 
		else if (start > end) {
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
		
		if (value instanceof String)
		{
			if (defaultVal)
			{
				// With a true default, any text except "false" is true; with a false default, only
				// "true" is true. Case is ignored.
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
			final Object propval = props.get(key);
			
			// get can return a non-String value; getProperty is tried next because it also
			// consults the default properties.
			return (toBooleanOrDefault((propval == null) ? props.getProperty(key) : propval, defaultval));
		}
		catch (SecurityException e)
		{
			// system properties not accessible as a whole, try the single property
			try
			{
			  // A single key may be readable even when the whole property set is not.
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
			final e1.i_2 assetaction = new e1.i_2(name);
			
			return (InputStream)AccessController.doPrivileged(assetaction);
		}
		catch (PrivilegedActionException e)
		{
			// The checked exception from the action is assumed to be an IOException.
			throw (IOException)e.getException();
		}	
	}
	
	public static InputStream openUrl(final URL url) throws IOException
	{
	    try
	    {	
	        final l_2 action = new l_2(url);
	    	
	    	return (InputStream)AccessController.doPrivileged(action);
	    }
	    catch (PrivilegedActionException e)
	    {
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
			
			// Only addresses of exactly six bytes count; other interfaces are skipped.
			if (macBytes != null && macBytes.length == 6)
			{				
				 final StringBuilder h = new StringBuilder();
				 h.append("");
				 
				 int index = 0;
				 
				 for (final byte b : macBytes)
				 {
					 index++;
						
					 if (index > 1)
					 {
						 h.append(":");
					 }
					 // Masking keeps negative bytes in 00..FF, so -1 prints as FF.
					 h.append(String.format("%02X", b & 0xFF));
				 }
				 
				  h.append("");
				 
				 mac = h.toString();
			}
				
			 // Stops at the first interface that matches.
			 if (mac != null)
				  break;
		}
		
		return mac;
	}
	
	public static void setSmtpHost(final String v)
	{
		// apply() writes in the background; a read right after still sees the new value.
		AppUtils.getPreferences(b1.a_2.i()).edit().putString("smtp_host", A1.f.b1(v).toString()).apply();
	}
	
	public static void setSmtpPort(final String v)
	{
		AppUtils.getPreferences(b1.a_2.i()).edit().putString("smtp_port", A1.f.b1(v).toString()).apply();
	}
	
	public static void setSmtpUser(final String v)
	{
		AppUtils.getPreferences(b1.a_2.i()).edit().putString("smtp_user", A1.f.b1(v).toString()).apply();
	}
	
	public static void setSmtpFrom(final String v)
	{
		AppUtils.getPreferences(b1.a_2.i()).edit().putString("smtp_from", A1.f.b1(v).toString()).apply();
	}
	
	public static void setSmtpFromName(final String v)
	{
		AppUtils.getPreferences(b1.a_2.i()).edit().putString("smtp_from_name", A1.f.b1(v).toString()).apply();
	}
	
	@NonNull
	public static SharedPreferences getPreferences(@NonNull final App app)
	{
		// Every setting shares this file name, so renaming it loses the stored values.
		return app.getSharedPreferences("inv_reminder_settings", Context.MODE_PRIVATE);
	}
	
	@NonNull
	public static String getSmtpPassword()
	{
		final String value = getPreferences(b1.a_2.i()).getString("smtp_pass", "");
		
		// Keeps the @NonNull contract even if getString yields null.
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpHost()
	{
		final String value = getPreferences(b1.a_2.i()).getString("smtp_host", "");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpUser()
	{
		final String value = getPreferences(b1.a_2.i()).getString("smtp_user", "");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpFromName()
	{
		// An unset key gives this built-in sender name, not an empty string.
		final String value = getPreferences(b1.a_2.i()).getString("smtp_from_name", "Invoice Reminder");
		
		return (value != null) ? value : "";
	}
	
	@NonNull
	public static String getSmtpFrom()
	{
		final String value = getPreferences(b1.a_2.i()).getString("smtp_from", "");
		
		return (value != null) ? value : "";
	}
		
	public static boolean isTracingEnabled()
	{
		boolean enabled = true;

		try
		{
			// Where Trace.isEnabled is missing, the resulting error falls through to the
			// reflective lookup. Once the method is cached, this direct call is skipped.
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
				 // The field and method are looked up once and kept in the static fields below.
				 traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
			     Class[] valparam = new Class[] {long.class};
					 
				 isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", valparam);
			}	 	
			enabled = (isTagEnabledMethod !=  null) ? (Boolean)isTagEnabledMethod.invoke(null, traceTagApp) : enabled;

		}
	    catch (Exception e) 
		{
			// An exception thrown by isTagEnabled itself is rethrown unwrapped. A failure of the
			// lookup is only logged and reports false.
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
	
	public static long traceTagApp = 0L;
	public static Method isTagEnabledMethod;
	public abstract Object handleIntent(Intent nowIntent, int flags);
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
	{
		// The unchecked cast is erased, so this always throws; the return type only lets callers
		// write "throw sneakyThrow(t)".
		throw (T) thrown;
	}
}
