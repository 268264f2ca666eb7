package mail.imap;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A ImapsProvider
 * 	
 */

public final class ImapsProvider extends f
{	
	public ImapsProvider()
	{
	   // The "imaps" name maps to the same ImapProtocol class as "imap".
	   super(g.c, "imaps", ImapProtocol.class.getName(), "Oracle", null);
	}
}
// class ImapsProvider
