/*
 * Registers a javax.mail TRANSPORT provider for protocol "smtps" that names the same SmtpProtocol
 * class as the plain SMTP provider.
 */
package mail.smtp;

import javax.mail.Provider;

// ##########################################################################

/**
 * A SmtpsProvider
 * 	
 */

public final class SmtpsProvider extends Provider
{
    public SmtpsProvider()
	{	   
	   super(Provider.Type.TRANSPORT,"smtps", SmtpProtocol.class.getName(), "Oracle", null);
	}
}
//class SmtpsProvider
