package app.util2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * A stream to read lines (terminated by LF, CRLF or CR) in a MIME message.
 * This class is unsynchronized, therefore not thread-safe.
 *
 */
public final class MimeLineInputStream extends FilterInputStream {
    /**
     * Non-null only when allowUtf8 is set. REPORT makes malformed bytes raise an error instead of
     * being replaced, so the byte-per-char fallback can run.
     */
    public CharsetDecoder utf8Decoder;

    /**
     * True if UTF-8 support is enabled
     */
    public static final boolean allowUtf8 =
            app.util.AppUtils.getBooleanProperty("mail.mime.allowutf8", false);

    /**
     * Largest step by which the line buffer grows at once.
     */
    public static final int MAX_LINE_LENGTH = 1048576;

    /**
     * Line buffer, reused between reads.
     */
    public byte[] buffer = null;

    /**
     * Create a LineInputStream object.
     */
    public MimeLineInputStream(InputStream in) {
        super(in);
        if (allowUtf8) {
            utf8Decoder = StandardCharsets.UTF_8.newDecoder();
            utf8Decoder.onMalformedInput(CodingErrorAction.REPORT);
            utf8Decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        }
    }

    /**
     * Read a line that is terminated with LF, CRLF or CR.
     *
     * @return the line (without the line terminator), or null
     *          if EOF is reached.
     * throws IOException in case of an I/O error
     */
    public String readLine() throws IOException {
        byte[] lbuf = this.buffer;

        if (lbuf == null) {
            // The buffer is kept across calls. Each returned line is a new String, so reusing the
            // buffer does not alter earlier results.
            this.buffer = lbuf = new byte[128]; // Start with a 128 bytes buffer
        }

        int c1 = 0;
        int max = lbuf.length;
        int lsize = 0;
        boolean completed = false;

        while (!completed) {
            c1 = in.read();
            switch (c1) {
                case -1:
                    completed = true;
                    break;

                case '\n':
                    completed = true;
                    break;

                case '\r':
                    boolean twoCRs = false;
                    if (in.markSupported()) {
                        // Two bytes cover the look-ahead: a possible second CR and the byte after
                        // it.
                        in.mark(2);
                    }
                    int c2 = in.read();
                    if (c2 == '\r') {
                        // skip an extra CR
                        twoCRs = true;
                        c2 = in.read();
                    }
                    // CR, CRCR and CRLF end a line here, and CRCRLF counts as a single terminator.
                    if (c2 != '\n') {
                        if (in.markSupported()) {
                            in.reset();
                        } else {
                            if (!(in instanceof PushbackInputStream)) {
                                in = new PushbackInputStream(in, 2);
                            }
                            if (c2 != -1) {
                                ((PushbackInputStream) in).unread(c2);
                            }
                            // The CR is unread last so that it is read before c2. The next call
                            // then returns an empty line.
                            if (twoCRs) {
                                ((PushbackInputStream) in).unread('\r');
                            }
                        }
                    }
                    completed = true;
                    break;

                default:
                    // Add the byte to our line buffer
                    if (--max < 0) {
                        // Growth doubles until 1 MiB and then adds 1 MiB per step: 128, 256, 512,
                        // and so on.
                        lbuf = new byte[lbuf.length + (lbuf.length < MAX_LINE_LENGTH ?
                                lbuf.length : MAX_LINE_LENGTH)];
                        // max counts the free slots left after the byte stored below.
                        max = lbuf.length - lsize - 1;
                        System.arraycopy(this.buffer, 0, lbuf, 0, lsize);
                        this.buffer = lbuf;
                    }
                    lbuf[lsize++] = (byte) c1;
                    break;
            }
        }

        // EOF, and no data read - return null
        if (c1 == -1 && lsize == 0) {
            return null;
        }

        if (allowUtf8) {
            try {
                // Invalid UTF-8 falls through to the byte-per-char conversion.
                return utf8Decoder.decode(ByteBuffer.wrap(lbuf, 0, lsize)).toString();
            } catch (CharacterCodingException e) {
            }
        }
        // A hibyte of 0 maps each byte to a char from 0 to 255, the same as ISO-8859-1.
        return new String(lbuf, 0, 0, lsize);
    }
}
