package mail.smtp;

import f1.k_2;

// ##########################################################################

/**
 * A SmtpProtocol
 * 	
 */

public abstract class SmtpProtocol extends k_2
{
    /**
     * Both smtp providers refer to this class only by its name.
     */
    public SmtpProtocol() 
    {}
}
// class SmtpProtocol
