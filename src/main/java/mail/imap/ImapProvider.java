package mail.imap;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A ImapProvider
 *
 */

public final class ImapProvider extends f
{	
	public ImapProvider()
	{
	   // Registers the "imap" name against the class name of ImapProtocol.
	   super(g.c, "imap", ImapProtocol.class.getName(), "Oracle", null);
	}
}
// class ImapProvider
