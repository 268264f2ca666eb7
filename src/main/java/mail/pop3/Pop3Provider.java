/*
 * Registers a javax.mail STORE provider for protocol "pop3", naming Pop3Protocol as its class,
 * with a fixed vendor and no version.
 */
package mail.pop3;

import javax.mail.Provider;

// ##########################################################################

/**
 * A Pop3Provider
 *
 */

public final class Pop3Provider extends Provider
{	
	public Pop3Provider()
	{
	   super(Provider.Type.STORE, "pop3", Pop3Protocol.class.getName(), "Oracle", null);
	}
}
// class Pop3Provider
