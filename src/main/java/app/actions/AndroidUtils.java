package app.actions;

import L.C0_2;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class AndroidUtils implements androidx.lifecycle.M_2, d0.e_2, F0.w_2 {
    public static ArrayList toProtocolNames(List protocols) {
        ArrayList list = new ArrayList<>();
        for (Object protocol : protocols) {
            if (((E1.t_2) protocol) != E1.t_2.HTTP_1_0) {
                list.add(protocol);
            }
        }
        ArrayList names = new ArrayList<>(j1.i_2.D(list));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            names.add(((E1.t_2) iterator.next()).a);
        }
        return names;
    }

    // Each protocol name is written with a one-byte length prefix.
    public static byte[] toAlpnBytes(List protocols) {
        R1.g buffer = new R1.g();
        for (String name : (ArrayList<String>) toProtocolNames(protocols)) {
            buffer.J(name.length());
            buffer.O(name);
        }
        return buffer.n(buffer.b);
    }

    public static R1.j_2 hexToBytes(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) ((S1.b_2.a(str.charAt(i * 2)) << 4) + S1.b_2.a(str.charAt((i * 2) + 1)));
        }
        return new R1.j_2(bytes);
    }

    public static R1.j_2 encodeUtf8(String str) {
        byte[] bytes = str.getBytes(A1.a_2.a);
        R1.j_2 byteString = new R1.j_2(bytes);
        byteString.c = str;
        return byteString;
    }

    public static Path createLinePath(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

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
        androidx.emoji2.text.x_2[] spans = editable.getSpans(start, end, androidx.emoji2.text.x_2.class);
        if (spans != null && spans.length > 0) {
            for (androidx.emoji2.text.x_2 span : spans) {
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

    public static boolean isDalvik() {
        return u1.e_2.a("Dalvik", System.getProperty("java.vm.name"));
    }

    public static R1.j_2 bytesOf(byte[] bytes) {
        int length = bytes.length;
        M1.l_2.o(bytes.length, 0, length);
        return new R1.j_2(j1.f.J(bytes, 0, length));
    }

    @Override
    public C0_2 a(View view, C0_2 insets, F0.x_2 typeAndPadding) {
        int bottom = typeAndPadding.d;
        typeAndPadding.d = insets.a() + bottom;
        WeakHashMap weakHashMap = L.V_2.a;
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.b();
        int right = insets.c();
        int paddingStart = typeAndPadding.a += isRtl ? right : left;
        int paddingEnd = typeAndPadding.c += isRtl ? left : right;
        view.setPaddingRelative(paddingStart, typeAndPadding.b, paddingEnd, typeAndPadding.d);
        return insets;
    }

    @Override
    public androidx.lifecycle.K_2 c(Class modelClass) {
        return new c0.a_2();
    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public void m() {
    }

    @Override
    public void p(int i, Object obj) {
    }
}
