package mail.pop3;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A Pop3Provider
 *
 */

public final class Pop3Provider extends f
{	
	public Pop3Provider()
	{
	   // Registers the "pop3" name against the class name of Pop3Protocol.
	   super(g.c, "pop3", Pop3Protocol.class.getName(), "Oracle", null);
	}
}
// class Pop3Provider
