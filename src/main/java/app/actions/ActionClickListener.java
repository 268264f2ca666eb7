/*
 * Opens a date picker for a form field or forwards a list row click, depending on kind. For kind 0
 * the field's current text is parsed as an ISO date. The picker starts on that day, or on today
 * when parsing fails, and a DateSetListener writes the chosen date back into the same field. For
 * any other kind the stored invoice is handed to the adapter's onClick function. The listener
 * keeps no state beyond its three final fields.
 */
package app.actions;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.uphilltech.invoicereminder.MainActivity;

import app.invoices.InvoiceAdapter2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * With kind 0, owner is the MainActivity and payload is the date field. With any other kind, owner
 * is an InvoiceAdapter2 and payload is the Invoice passed to the adapter's onClick.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object owner;

    public final Object payload;

    public final int kind;

    public ActionClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                MainActivity activity = (MainActivity) owner;
                TextInputEditText dateField = (TextInputEditText) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Editable text = dateField.getText();
                // Null text becomes "", so parseIsoDate always receives a string; an empty or
                // malformed entry gives null and falls through to today's date.
                String current = text != null ? text.toString() : null;
                Calendar parseIsoDate = activity.parseIsoDate(current == null ? "" : current);
                if (parseIsoDate == null) {
                    parseIsoDate = Calendar.getInstance();
                }
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, which is what DatePickerDialog expects. The same Calendar object
                // goes to DateSetListener, which sets the picked day on it.
                new DatePickerDialog(activity, new DateSetListener(parseIsoDate, dateField, activity), parseIsoDate.get(1), parseIsoDate.get(2), parseIsoDate.get(5)).show();
                return;
            }
            default: {
                InvoiceAdapter2 adapter = (InvoiceAdapter2) owner;
                Invoice item = (Invoice) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // A null payload stops here with an exception, so the adapter callback never
                // receives null.
                Intrinsics.checkNotNull(item);
                adapter.onClick.invoke(item);
                return;
            }
        }
    }
}
