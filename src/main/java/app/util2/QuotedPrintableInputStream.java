package app.util2;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PushbackInputStream;

import com.sun.mail.util.DecodingException;

import org.jetbrains.annotations.NotNull;

/**
 * A Q-encoding decoding InputStream, implemented as a
 * <strong>FilterInputStream</strong>. '_' is read as a space and
 * "=XX" as the byte with hex value XX.
 * The decoding is done as the bytes are read out.
 */
public final class QuotedPrintableInputStream extends FilterInputStream {
    /**
     * Creates a decoding stream over the given bytes.
     */
    public QuotedPrintableInputStream(@NotNull ByteArrayInputStream bais) {
        // Every byte of this stream comes from bais.
        super(new PushbackInputStream(bais, 2));
    }

    /**
     * gets the no. of bytes that the underlying stream can
     * provide without blocking
     *
     * @return  no. of bytes that can be read without
     *          blocking
     * throws IOException if an IO error occurs
     */
    public int available() throws IOException {
        // This counts raw encoded bytes: "=41" is three bytes available but one decoded byte.
        return this.in.available();
    }

    /**
     * check if Stream supports mark/reset
     *
     * @return  always false
     */
    public boolean markSupported() {
        // Decoded bytes do not map one-to-one to the underlying bytes, so mark and reset are not
        // offered.
        return false;
    }

    public final byte[] hexBuffer = new byte[2];

    /**
     * function to read a single byte from the stream. The basic
     * function used by all other read() calls,
     *
     * @return  the byte read (as an int), -1 if the
     *          end of stream is reached
     * throws IOException if some other I/O error occurs
     */
    public int read() throws IOException {
        int b = this.in.read();

        if (b == '=') {  // hex encoded char
            // End of stream inside "=XX" becomes byte -1. That is not a hex digit, so a
            // DecodingException results.
            hexBuffer[0] = (byte) this.in.read();
            hexBuffer[1] = (byte) this.in.read();
            try {
                return AppUtils.parseHexInt(hexBuffer);
            } catch (NumberFormatException ex) {
                throw new DecodingException(
                        "QDecoder: Error in QP stream " + ex.getMessage());
            }
        }
        if (b == '_')
            return ' ';
        return b;
    }

    /**
     * Skip the specified number of bytes in the stream. param n Number of
     *          bytes to skip
     *
     */
    public long skip(long n) throws IOException {
        // Counts decoded bytes, since every step goes through read().
        long skipped = 0;

        while ((n-- > 0) && (read() >= 0)) {
            skipped++;
        }

        return skipped;
    }

    public int read(byte[] buf, int off, int len) throws IOException {
        int i = 0;
        int b;

        // len 0 returns 0. -1 is returned only when the very first read hits the end of stream.
        for (i = 0; i < len; i++) {
            if ((b = read()) != -1) {
                buf[off + i] = (byte) b;
            } else {
                if (i == 0) { // At EOF at the first read, return EOF.
                    i = -1;
                }
                break;
            }
        }
        return i;
    }
}
