/*
 * Unchecked exception that carries a message plus the Fragment it concerns, kept in a public final
 * field for whoever catches it.
 */
package mail.error;

import androidx.fragment.app.Fragment;

// ##########################################################################

/**
 * A MailException
 * 	
 */

public final class MailException extends RuntimeException
{
	public final Fragment fragment;
		
    public MailException(final Fragment fragment, final String s)
	{
		super(s);
		
		this.fragment = fragment;
	}
}
// class MailException
