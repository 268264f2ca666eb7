package app.util2;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Q-style encoding of the output data: spaces are written as '_',
 * control characters, non-ASCII bytes and the special characters as "=XX".
 * Soft line breaks are inserted when a line exceeds maxLineLength.
 *
 * This class is not thread safe if the instance is used by more than one thread.
 *
 * @see QuotedPrintableInputStream
 *
 */
public final class QuotedPrintableOutputStream extends FilterOutputStream {
    public static final int ENCODE_NONE = 0;
    public int maxLineLength; //The max line length for the output stream
    public String specialChars; //List of the special characters
    public int columnCount; //Counter to keep track of the number of bytes encountered on a line

    public static final char[] HEX_DIGITS = {
            '0','1','2','3','4','5','6','7',
            '8','9','A','B','C','D','E','F'
    };

    /**
     * Writes a byte, as "=XX" if encode is set, inserting a soft line break when needed.
     */
    public final void writeEncoded(int b, boolean encode) throws IOException {
        int linewidthmax = this.maxLineLength;
        if (encode) {
            // An encoded byte takes three columns. After a soft break "=\r\n", the column restarts
            // at the width just written: 3 here, 1 below. With a limit of 76, an encoded byte at
            // column 75 reaches 78 and breaks first.
            if ((this.columnCount += 3) > linewidthmax) { //Newline needs to be inserted
                this.out.write('=');
                this.out.write('\r');
                this.out.write('\n');
		this.columnCount = 3;
            }
            this.out.write('=');
	    // b must be 0 to 255 so that b >> 4 indexes 0 to 15.
	    this.out.write(HEX_DIGITS[b >> 4]);
            this.out.write(HEX_DIGITS[b & 0x0f]);
        } else {
            if (++this.columnCount > linewidthmax) { //Newline needs to be inserted
                this.out.write('=');
                this.out.write('\r');
                this.out.write('\n');
		this.columnCount = 1;
            }
	    this.out.write(b);
        }
    }

    public void close() throws IOException {
	// Flushing first pushes buffered bytes out before the stream closes.
	flush();
        out.close();
    }

    public void flush() throws IOException {
        out.flush();
    }

    /**
     * Writes the specified <code>byte</code> to this output stream, encoded.
     *
     * param b the <code>byte</code>.
     * throws IOException if an I/O error occurs.
     */
    public void write(int c) throws IOException {
	boolean encode = false;
	// Negative bytes from write(byte[]) become 128 to 255 here, so they are encoded.
	c = c & 0xff; //Keep the low byte only
        if (c == ' ') {
            c = '_'; //Replace space with '_'
        } else if ((c < ' ') || (c >= 127)  || (this.specialChars.indexOf(c) >= 0)) { //This character has to be encoded
            encode = true;
        }
	writeEncoded(c, encode);
    }

    /**
     * Writes <code>b.length</code> bytes to this output stream,
     * one byte at a time.
     *
     * param b the data to be written.
     * throws IOException if an I/O error occurs.
     */
    public void write(byte b[]) throws IOException {
         write(b, 0, b.length);
    }

    /**
     * Writes <code>len</code> bytes from the specified
     * <code>byte</code> array starting at offset <code>off</code> to
     * this output stream, one byte at a time.
     *
     * param b the data.
     * param off the start offset in the data.
     * param len the number of bytes to write.
     * throws IOException if an I/O error occurs.
     */
    public void write(byte b[], int off, int len) throws IOException {
	for (int i=0; i<len; i++) {
	    write(b[off + i]); //Write out one byte at a time
	}
    }

    public QuotedPrintableOutputStream(OutputStream out) {
        super(out);
    }
}
