package mail.smtp;

import f1.f;
import f1.g;

// ##########################################################################

/**
 * A SmtpsProvider
 * 	
 */

public final class SmtpsProvider extends f
{
    public SmtpsProvider()
	{	   
	   // The "smtps" name maps to the same SmtpProtocol class as "smtp".
	   super(g.d,"smtps", SmtpProtocol.class.getName(), "Oracle", null);
	}
}
//class SmtpsProvider
