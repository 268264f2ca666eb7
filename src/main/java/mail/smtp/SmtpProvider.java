package mail.smtp;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A SmtpProvider
 * 	
 */

public final class SmtpProvider extends f
{
    public SmtpProvider()
	{
	   // Registers the "smtp" name against the class name of SmtpProtocol.
	   super(g.d, "smtp", SmtpProtocol.class.getName(), "Oracle", null);
	}
}
// class SmtpProvider
