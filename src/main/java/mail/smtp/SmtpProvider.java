/*
 * Registers a javax.mail TRANSPORT provider for protocol "smtp", naming SmtpProtocol as its class,
 * with a fixed vendor and no version.
 */
package mail.smtp;

import javax.mail.Provider;

// ##########################################################################

/**
 * A SmtpProvider
 * 	
 */

public final class SmtpProvider extends Provider
{
    public SmtpProvider()
	{
	   super(Provider.Type.TRANSPORT, "smtp", SmtpProtocol.class.getName(), "Oracle", null);
	}
}
// class SmtpProvider
