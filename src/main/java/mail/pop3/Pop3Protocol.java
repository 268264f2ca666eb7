package mail.pop3;

import f1.k_2;

// ##########################################################################

/**
 * A Pop3Protocol
 * 	
 */

public abstract class Pop3Protocol extends k_2
{
    /**
     * Both pop3 providers refer to this class only by its name.
     */
    public Pop3Protocol()
    {}
}
// class Pop3Protocol
