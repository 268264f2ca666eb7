/*
 * Registers a javax.mail STORE provider for protocol "pop3s" that names the same Pop3Protocol
 * class as the plain POP3 provider.
 */
package mail.pop3;

import javax.mail.Provider;

// ##########################################################################

/**
 * A Pop3sProvider
 * 	
 */

public final class Pop3sProvider extends Provider
{	
	public Pop3sProvider()
	{
	   super(Provider.Type.STORE, "pop3s", Pop3Protocol.class.getName(), "Oracle", null);
	}
}
// class Pop3sProvider
