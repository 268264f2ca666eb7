package mail.pop3;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A Pop3sProvider
 * 	
 */

public final class Pop3sProvider extends f
{	
	public Pop3sProvider()
	{
	   // The "pop3s" name maps to the same Pop3Protocol class as "pop3".
	   super(g.c, "pop3s", Pop3Protocol.class.getName(), "Oracle", null);
	}
}
// class Pop3sProvider
