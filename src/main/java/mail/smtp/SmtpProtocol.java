/*
 * Abstract javax.mail Transport whose constructor passes a null session and URL name up to
 * Transport.
 */
package mail.smtp;

import javax.mail.Transport;

// ##########################################################################

/**
 * A SmtpProtocol
 * 	
 */

public abstract class SmtpProtocol extends Transport
{
    public SmtpProtocol() 
    {
        super(null, null);
    }
}
// class SmtpProtocol
