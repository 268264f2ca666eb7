/*
 * Abstract javax.mail Store whose constructor passes a null session and URL name up to Store.
 */
package mail.imap;

import javax.mail.Store;

// ##########################################################################

/**
 * A ImapProtocol
 * 	
 */

public abstract class ImapProtocol extends Store
{
    public ImapProtocol()
    {
        super(null, null);
    }
}
// class ImapProtocol
