/*
 * Abstract javax.mail Store whose constructor passes a null session and URL name up to Store.
 */
package mail.pop3;

import javax.mail.Store;

// ##########################################################################

/**
 * A Pop3Protocol
 * 	
 */

public abstract class Pop3Protocol extends Store
{
    public Pop3Protocol()
    {
        super(null, null);
    }
}
// class Pop3Protocol
