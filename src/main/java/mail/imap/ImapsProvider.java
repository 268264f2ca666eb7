/*
 * Registers a javax.mail STORE provider for protocol "imaps" that names the same ImapProtocol
 * class as the plain IMAP provider.
 */
package mail.imap;

import javax.mail.Provider;

// ##########################################################################

/**
 * A ImapsProvider
 * 	
 */

public final class ImapsProvider extends Provider
{	
	public ImapsProvider()
	{
	   super(Provider.Type.STORE, "imaps", ImapProtocol.class.getName(), "Oracle", null);
	}
}
// class ImapsProvider
