/*
 * Gathers unrelated helpers: static conversions from OkHttp protocol lists, hex and UTF-8 text to
 * okio byte strings, a two-point line Path, an emoji-aware delete around the text cursor and a
 * Dalvik check. An instance also acts as a mail Authenticator, a ViewModel factory and a
 * window-insets padding listener, and can read package signatures. The methods share no state. The
 * only chain is that toAlpnBytes encodes the names that toProtocolNames returns.
 */
package app.actions;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputConnection;

import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.viewmodel.ClosableViewModel;

import com.google.android.material.internal.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.HexFormat;
import java.util.List;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okhttp3.Protocol;
import okio.Buffer;
import okio.ByteString;

public class AndroidUtils extends Authenticator implements ViewModelProvider.Factory, ViewUtils.OnApplyWindowInsetsListener {
    /**
     * Drops HTTP_1_0 and maps the rest to their protocol strings in order, keeping any duplicates.
     * For example, HTTP_1_0, HTTP_1_1 and HTTP_2 give http/1.1 and h2.
     */
    public static ArrayList toProtocolNames(List protocols) {
        ArrayList list = new ArrayList<>();
        for (Object protocol : protocols) {
            if (protocol != Protocol.HTTP_1_0) {
                list.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            names.add(((Protocol) iterator.next()).toString());
        }
        return names;
    }

    // Each protocol name is written with a one-byte length prefix.
    public static byte[] toAlpnBytes(List protocols) {
        // For http/1.1 and h2 the bytes are 8, the eight characters, then 2 and the two
        // characters.
        Buffer buffer = new Buffer();
        for (String name : (ArrayList<String>) toProtocolNames(protocols)) {
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        return buffer.readByteArray();
    }

    /**
     * Reads each pair of characters as one byte, high digit first, so 0aff gives 0x0a then 0xff.
     * An odd length throws IllegalArgumentException before any parsing, and a non-hex character
     * makes HexFormat.fromHexDigit throw.
     */
    public static ByteString hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // The sum can reach 255, and the cast wraps it into the signed range, so ff is stored
            // as -1.
            bytes[i] = (byte) ((HexFormat.fromHexDigit(str.charAt(i * 2)) << 4) + HexFormat.fromHexDigit(str.charAt((i * 2) + 1)));
        }
        return ByteString.of(bytes);
    }

    public static ByteString encodeUtf8(String str) {
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        ByteString byteString = ByteString.of(bytes);
        return byteString;
    }

    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Deletes around a collapsed cursor only when EmojiSpan objects lie in the range, and then
     * widens the range to cover each such span whole. It returns false when an argument is null or
     * negative, when there is no cursor or there is a selection, when the code-point walk meets a
     * broken surrogate pair, or when no span is found. In those cases the text is left unchanged.
     */
    public static boolean deleteAroundCursorEmoji(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable == null || inputConnection == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        int start;
        int end;
        if (inCodePoints) {
            // Walk back over code points; a broken surrogate pair makes the range invalid (-1).
            start = -1;
            int remainingBefore = Math.max(beforeLength, 0);
            int length = editable.length();
            if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                // Example: the text is a followed by one surrogate pair, the cursor is at 3 and
                // beforeLength is 1. Index 2 is a low surrogate and sets the flag. Index 1 is its
                // high surrogate and drops the count to 0, so start is 1. Meeting a high surrogate
                // first, or passing index 0 with the flag set, leaves start at -1.
                int index = selectionStart;
                boolean waitingForHighSurrogate = false;
                while (true) {
                    if (remainingBefore == 0) {
                        start = index;
                        break;
                    }
                    index--;
                    if (index < 0) {
                        if (!waitingForHighSurrogate) {
                            start = 0;
                        }
                        break;
                    }
                    char charAt = editable.charAt(index);
                    if (waitingForHighSurrogate) {
                        if (!Character.isHighSurrogate(charAt)) {
                            break;
                        }
                        remainingBefore--;
                        waitingForHighSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingBefore--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        break;
                    } else {
                        waitingForHighSurrogate = true;
                    }
                }
            }
            // Walk forward over code points in the same way.
            end = -1;
            int remainingAfter = Math.max(afterLength, 0);
            int length2 = editable.length();
            if (selectionEnd >= 0 && length2 >= selectionEnd && remainingAfter >= 0) {
                // Mirrors the backward walk: a high surrogate sets the flag and the next char must
                // be its low surrogate. Reaching the end with the flag set, or meeting a lone low
                // surrogate, leaves end at -1.
                int index = selectionEnd;
                boolean waitingForLowSurrogate = false;
                while (true) {
                    if (remainingAfter == 0) {
                        end = index;
                        break;
                    }
                    if (index >= length2) {
                        if (!waitingForLowSurrogate) {
                            end = length2;
                        }
                        break;
                    }
                    char charAt = editable.charAt(index);
                    if (waitingForLowSurrogate) {
                        if (!Character.isLowSurrogate(charAt)) {
                            break;
                        }
                        remainingAfter--;
                        index++;
                        waitingForLowSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingAfter--;
                        index++;
                    } else if (Character.isLowSurrogate(charAt)) {
                        break;
                    } else {
                        index++;
                        waitingForLowSurrogate = true;
                    }
                }
            }
            if (start == -1 || end == -1) {
                return false;
            }
        } else {
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        // Each span pulls start down and end up to its own bounds, so a range of 4 to 5 with a
        // span over 3 to 5 deletes 3 to 5, the whole emoji.
        EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
        if (spans != null && spans.length > 0) {
            for (EmojiSpan span : spans) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                start = Math.min(spanStart, start);
                end = Math.max(spanEnd, end);
            }
            int deleteStart = Math.max(start, 0);
            int deleteEnd = Math.min(end, editable.length());
            inputConnection.beginBatchEdit();
            editable.delete(deleteStart, deleteEnd);
            inputConnection.endBatchEdit();
            return true;
        }
        return false;
    }

    /**
     * A missing java.vm.name property compares unequal, so it gives false.
     */
    public static boolean isDalvik() {
        return Intrinsics.areEqual("Dalvik", System.getProperty("java.vm.name"));
    }

    /**
     * Copies the whole array, so later writes to bytes do not change the returned ByteString.
     */
    public static ByteString bytesOf(byte[] bytes) {
        int length = bytes.length;
        Util.checkOffsetAndCount(bytes.length, 0, length);
        return ByteString.of(ArraysKt.copyOfRange(bytes, 0, length));
    }

    /**
     * Adds the system window insets to the stored padding and applies it. In right-to-left layouts
     * the right inset goes to start and the left inset to end. Example: RTL with left 0, right 24
     * and start 16 gives start 40. The sums are written back into typeAndPadding, and the insets
     * are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding typeAndPadding) {
        int bottom = typeAndPadding.bottom;
        typeAndPadding.bottom = insets.getSystemWindowInsetBottom() + bottom;
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        int paddingStart = typeAndPadding.start += isRtl ? right : left;
        int paddingEnd = typeAndPadding.end += isRtl ? left : right;
        view.setPaddingRelative(paddingStart, typeAndPadding.top, paddingEnd, typeAndPadding.bottom);
        return insets;
    }

    /**
     * Ignores modelClass and always builds a new ClosableViewModel.
     */
    @Override
    public ViewModel create(Class modelClass) {
        return new ClosableViewModel();
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES, which fills the signatures field. An unknown
     * package name throws NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    // The session's login: the SMTP user and password that a valid licence stored.
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(app.util.AppUtils.getSmtpUser(), app.util.AppUtils.getSmtpPassword());
    }

    public void m() {
    }

    public void p(int i, Object obj) {
    }
}
