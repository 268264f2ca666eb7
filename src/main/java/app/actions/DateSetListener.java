/*
 * Writes the day picked in a date dialog into a text field as an ISO date. It reuses the Calendar
 * the dialog was opened with and formats it with the activity's isoDateFormat.
 */
package app.actions;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;
import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;

    public final MainActivity activity;

    public final TextInputEditText dateField;

    public DateSetListener(Calendar calendar, TextInputEditText textInputEditText, MainActivity mainActivity) {
        this.calendar = calendar;
        this.dateField = textInputEditText;
        this.activity = mainActivity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        Calendar calendar = this.calendar;
        TextInputEditText dateField = this.dateField;
        MainActivity activity = this.activity;
        int defaultTab = MainActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // month arrives zero-based, the same convention Calendar.set uses, so it passes through
        // unchanged; the time-of-day fields keep whatever the Calendar already held.
        calendar.set(year, month, dayOfMonth);
        dateField.setText(activity.isoDateFormat.format(calendar.getTime()));
    }
}
