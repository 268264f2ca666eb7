/*
 * Unit tests for helper code: quoted-printable encoding and decoding, MIME line reading, hex
 * parsing, progression and range math, boolean parsing, MAC formatting, currency and reminder
 * texts. Each test pins exact outputs, so any change in escaping, line breaking or wording fails
 * here.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.actions.Invoice;

import com.sun.mail.util.DecodingException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;

import kotlin.ranges.IntRange;

import org.junit.Test;

public class LibraryPiecesTest {
    /**
     * ISO-8859-1 maps each char below 256 to exactly one byte, so test strings become those bytes.
     */
    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void qEncodingEscapesAndBreaksLongLines() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        QuotedPrintableOutputStream q = new QuotedPrintableOutputStream(out);
        // A tiny line length and a Q-style special set force both escaping and soft breaks on a
        // short input.
        q.maxLineLength = 8;
        q.specialChars = "=_?";
        q.write("a b=?".getBytes(StandardCharsets.UTF_8));
        q.write(new byte[]{(byte) 0xC3, (byte) 0xBC, '\n'});
        q.close();
        // Space becomes _, while = and ? become =3D and =3F. A soft break (= then CRLF) is added
        // when the next escape would push the line past 8 characters with its =: "a_b=3D" plus
        // "=3F" would reach 9, so it breaks. Escapes are never split, and the newline byte is
        // escaped too.
        assertEquals("a_b=3D=\r\n=3F=C3=\r\n=BC=0A", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void qDecodingReadsEscapesAndRejectsABadOne() throws Exception {
        // Reads _ back as a space and accepts lower-case hex, turning 12 characters into 6 bytes;
        // the next read returns -1.
        QuotedPrintableInputStream in = new QuotedPrintableInputStream(new ByteArrayInputStream(ascii("a_b=3D=c3=BC")));
        byte[] buf = new byte[10];
        assertEquals(6, in.read(buf, 0, 10));
        assertArrayEquals(new byte[]{'a', ' ', 'b', '=', (byte) 0xC3, (byte) 0xBC}, java.util.Arrays.copyOf(buf, 6));
        assertEquals(-1, in.read(buf, 0, 10));
        // An = followed by non-hex characters throws DecodingException naming the bad pair.
        DecodingException bad = assertThrows(DecodingException.class, () -> new QuotedPrintableInputStream(new ByteArrayInputStream(ascii("=ZZ"))).read());
        assertEquals("QDecoder: Error in QP stream illegal number: ZZ", bad.getMessage());
    }

    @Test
    public void linesEndAtLfCrOrCrlf() throws Exception {
        // Covers every ending form: LF, CRLF, a lone CR, and CR followed by CRLF, which must count
        // as one line end with no empty line between.
        String text = "one\ntwo\r\nthree\rfour\r\r\nfive";
        // Runs over a plain byte stream and over a sequence stream ending in an empty part, so the
        // lines must not depend on the source type.
        for (InputStream source : new InputStream[]{new ByteArrayInputStream(ascii(text)),
                new SequenceInputStream(new ByteArrayInputStream(ascii(text)), new ByteArrayInputStream(new byte[0]))}) {
            MimeLineInputStream lines = new MimeLineInputStream(source);
            ArrayList<String> read = new ArrayList<>();
            for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                read.add(line);
            }
            assertEquals(java.util.List.of("one", "two", "three", "four", "five"), read);
        }
    }

    @Test
    public void hexPairsParseAsNumbers() {
        // Two hex digits become one number: 4*16+1 = 65, and mixed-case fF gives 255. A leading
        // minus must be followed by a hex digit.
        assertEquals(65, AppUtils.parseHexInt(ascii("41")));
        assertEquals(255, AppUtils.parseHexInt(ascii("fF")));
        assertEquals(-7, AppUtils.parseHexInt(ascii("-7")));
        assertThrows(NumberFormatException.class, () -> AppUtils.parseHexInt(ascii("4g")));
        assertThrows(NumberFormatException.class, () -> AppUtils.parseHexInt(ascii("-x")));
    }

    @Test
    public void progressionsEndOnTheirLastReachableElement() {
        // The last element reachable from start by step without passing end: 0,3,6,9 gives 9;
        // 10,7,4,1 gives 1; -7,-4,-1,2 gives 2. A step of 0 throws.
        assertEquals(9, app.util.AppUtils.getProgressionLastElement(0, 10, 3));
        assertEquals(1, app.util.AppUtils.getProgressionLastElement(10, 0, -3));
        assertEquals(2, app.util.AppUtils.getProgressionLastElement(-7, 3, 3));
        assertThrows(IllegalArgumentException.class, () -> app.util.AppUtils.getProgressionLastElement(0, 1, 0));
        // until excludes its end, so 3 until 7 is 3..6. Until MIN_VALUE is empty rather than
        // wrapping around when 1 is subtracted. Stepping 1..6 by 2 gives 1,3,5.
        assertEquals(new IntRange(3, 6), app.util.AppUtils.until(3, 7));
        assertTrue(app.util.AppUtils.until(3, Integer.MIN_VALUE).isEmpty());
        assertEquals(5, app.util.AppUtils.step(new IntRange(1, 6), 2).getLast());
    }

    @Test
    public void booleanPropertiesFallBackToTheirDefault() {
        // Only a case-insensitive true or false string is read; other strings, and non-strings
        // such as 7, give the default.
        assertFalse(app.util.AppUtils.toBooleanOrDefault("FALSE", true));
        assertTrue(app.util.AppUtils.toBooleanOrDefault("yes", true));
        assertFalse(app.util.AppUtils.toBooleanOrDefault("yes", false));
        assertTrue(app.util.AppUtils.toBooleanOrDefault("True", false));
        assertTrue(app.util.AppUtils.toBooleanOrDefault(7, true));
        // Sets a real JVM system property, which stays set for later tests in the same run.
        System.setProperty("app.test.flag", "true");
        assertTrue(app.util.AppUtils.getBooleanProperty("app.test.flag", false));
        assertTrue(app.util.AppUtils.getBooleanProperty("app.test.unset", true));
    }

    @Test
    public void theMacAddressIsTheFirstSixByteAddressInUpperHex() throws Exception {
        // The expectation comes from the same interface list, so the test holds whether or not the
        // machine has a six-byte hardware address. With none, both sides are null, as with an
        // empty list.
        ArrayList<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
        String expected = null;
        for (NetworkInterface i : all) {
            byte[] address = i.getHardwareAddress();
            if (address != null && address.length == 6) {
                expected = HexFormat.ofDelimiter(":").withUpperCase().formatHex(address);
                break;
            }
        }
        assertEquals(expected, app.util.AppUtils.getMacAddress(all));
        assertNull(app.util.AppUtils.getMacAddress(new ArrayList<>()));
    }

    @Test
    public void currencyAndReminderTexts() {
        // A dollar sign, then the amount with two decimals; a minus sign follows the dollar sign.
        assertEquals("$1234.50", AppUtils.formatCurrency(1234.5));
        assertEquals("$-5.00", AppUtils.formatCurrency(-5));
        Invoice due = new Invoice(1, "INV-9", 1, "Ann", "", "", 12, "", "2099-01-31", "sent", 0);
        Invoice overdue = new Invoice(1, "INV-9", 1, "Ann", "", "", 12, "", "2000-01-31", "overdue", 0);
        // A blank sender name falls back to the "Invoice Reminder" prefix, while a non-blank one
        // is used as given. The two invoices differ only in due date and status, giving the due
        // and the overdue wording.
        assertEquals("Invoice Reminder: Dear Ann, invoice #INV-9 for $12.00 is due on 2099-01-31. Please pay by the due date.", AppUtils.buildReminderMessage(due, " "));
        assertEquals("Acme: Dear Ann, your invoice #INV-9 for $12.00 is OVERDUE. Please pay as soon as possible.", AppUtils.buildReminderMessage(overdue, "Acme"));
    }
}
