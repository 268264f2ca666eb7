/*
 * Registers a javax.mail STORE provider for protocol "imap", naming ImapProtocol as its class,
 * with a fixed vendor and no version.
 */
package mail.imap;

import javax.mail.Provider;

// ##########################################################################

/**
 * A ImapProvider
 *
 */

public final class ImapProvider extends Provider
{	
	public ImapProvider()
	{
	   super(Provider.Type.STORE, "imap", ImapProtocol.class.getName(), "Oracle", null);
	}
}
// class ImapProvider
