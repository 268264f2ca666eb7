package mail.imap;

import f1.k_2;

// ##########################################################################

/**
 * A ImapProtocol
 * 	
 */

public abstract class ImapProtocol extends k_2
{
    /**
     * Both imap providers refer to this class only by its name.
     */
    public ImapProtocol()
    {}
}
// class ImapProtocol
