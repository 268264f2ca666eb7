/*
 * Drives the Invoices screen: numbering, form validation, the client and date pickers, edit,
 * delete, mark as paid, details, status chips and search. Before each test, one client is stored,
 * the activity launched and the Invoices tab opened. save fills the open invoice dialog by hint
 * and presses its positive button. Invoices seeded after launch only appear once a test clicks
 * Invoices again to reload the list.
 */
package com.uphilltech.invoicereminder;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.actions.Invoice;
import app.actions.InvoiceDao;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InvoicesTest extends AppTestBase {
    /**
     * The prefix of numbers the app gives this year; tests append a sequence number, as in year +
     * "10".
     */
    private final String year = "INV-" + Calendar.getInstance().get(Calendar.YEAR) + "-";
    private MainActivity activity;
    private View root;
    private long ann;

    @Before
    public void openInvoices() {
        ann = client("Ann", "ann@example.com", "555-0201");
        activity = launch();
        root = activity.getWindow().getDecorView();
        click(root, "Invoices");
    }

    private Invoice stored(long id) {
        // A null status lists every invoice; stored returns null when the id is absent.
        for (Object o : InvoiceDao.getInvoicesByStatus(null)) {
            if (((Invoice) o).id == id) {
                return (Invoice) o;
            }
        }
        return null;
    }

    /** Fills the open invoice dialog, picking the first client when pick is set, and saves. */
    private void save(boolean pick, String due, String amount) {
        // The form is held in a variable because picking a client opens a second dialog on top,
        // after which dialog() returns that picker.
        AlertDialog form = dialog();
        if (pick) {
            find(form.getWindow().getDecorView(), "Client").performClick();
            ListView list = dialog().getListView();
            // Clicks the first row of the picker's list, which is the only client stored in setup.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            idle();
        }
        find(form.getWindow().getDecorView(), "Due date (yyyy-MM-dd)").setText(due);
        find(form.getWindow().getDecorView(), "Amount").setText(amount);
        find(form.getWindow().getDecorView(), "Description").setText("Design work");
        form.getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aNewInvoiceIsNumberedAfterTheHighestOfTheYear() {
        // Of this year's numbers, 9 is the highest, so the new invoice gets 10. The invoice
        // numbered 40 belongs to another year and is ignored; otherwise the next number would be
        // 41.
        invoice(year + "9", ann, 5, "2099-01-01", "paid");
        invoice(year + "3", ann, 5, "2099-01-01", "paid");
        invoice("INV-1999-40", ann, 5, "2099-01-01", "paid");
        click(root, "New invoice");
        save(true, "2099-01-31", "150.5");
        assertTrue(snackbars(activity).contains("Invoice created"));
        assertTrue(rows(activity).contains("#" + year + "10"));
        // The amount 150.5 shows as $150.50 beside the client and due date.
        assertTrue(rows(activity).contains("Ann · $150.50 · due 2099-01-31"));
    }

    @Test
    public void invalidFormsAreRefused() {
        click(root, "New invoice");
        // pick false leaves the client unset, which fails first even though the date and amount
        // are valid.
        save(false, "2099-01-31", "150");
        assertTrue(snackbars(activity).contains("Select a client"));
        click(root, "New invoice");
        // A comma decimal is refused, so amounts must use a dot.
        save(true, "2099-01-31", "12,50");
        assertTrue(snackbars(activity).contains("Enter a valid amount"));
        click(root, "New invoice");
        // The 30th of February is refused rather than rolled into March, so the date check is
        // strict.
        save(true, "2099-02-30", "150");
        assertTrue(snackbars(activity).contains("Due date must be yyyy-MM-dd"));
        // None of the three refused forms stored a row.
        assertEquals(0, DatabaseUtils.queryNumEntries(InvoiceDao.writableDatabase(), "invoices"));
    }

    @Test
    public void withoutClientsThePickerOpensTheClientDialog() {
        // Removes the setup client, so the picker has nothing to list.
        InvoiceDao.writableDatabase().execSQL("DELETE FROM clients");
        click(root, "New invoice");
        find(dialog().getWindow().getDecorView(), "Client").performClick();
        idle();
        assertTrue(snackbars(activity).contains("Add a client first"));
        // With no clients, the Add client dialog opens on top of the invoice form.
        assertEquals("Add client", find(dialog().getWindow().getDecorView(), "Add client").getText().toString());
    }

    @Test
    public void theDatePickerWritesTheDueDate() {
        click(root, "New invoice");
        View form = dialog().getWindow().getDecorView();
        find(form, "Due date (yyyy-MM-dd)").setText("2099-03-04");
        find(form, "Due date (yyyy-MM-dd)").performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so a typed March shows as 2; the picker starts from
        // the field's current text.
        assertEquals(2, picker.getDatePicker().getMonth());
        // Month 11 is December, which the form writes back as 12.
        picker.updateDate(2099, 11, 24);
        picker.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2099-12-24", find(form, "Due date (yyyy-MM-dd)").getText().toString());
    }

    @Test
    public void editKeepsNumberAndStatus() {
        long id = invoice(year + "1", ann, 10, "2099-01-01", "sent");
        // Reopens the tab so the list shows the invoice inserted after launch.
        click(root, "Invoices");
        click(row(activity, "#" + year + "1"), "Edit");
        // pick false leaves the stored client in place; number and status are not fields of the
        // form.
        save(false, "2099-02-02", "20");
        assertTrue(snackbars(activity).contains("Invoice updated"));
        Invoice edited = stored(id);
        assertEquals(20.0, edited.amount, 0);
        assertEquals("2099-02-02", edited.dueDate);
        assertEquals("sent", edited.status);
        assertEquals(year + "1", edited.number);
    }

    @Test
    public void deleteRemovesTheInvoiceAndItsReminders() {
        long id = invoice(year + "1", ann, 10, "2099-01-01", "pending");
        InvoiceDao.insertReminder(id, "sms", "555-0201", "Pay", "sent", "");
        click(root, "Invoices");
        // The row's delete button is labelled "Del".
        click(row(activity, "#" + year + "1"), "Del");
        // The positive button confirms; the reminder seeded under the invoice must go with it.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(snackbars(activity).contains("Invoice deleted"));
        assertFalse(rows(activity).contains("#" + year + "1"));
        assertEquals(0, DatabaseUtils.queryNumEntries(InvoiceDao.writableDatabase(), "reminders"));
    }

    @Test
    public void paidMarksTheInvoicePaid() {
        long id = invoice(year + "1", ann, 10, "2099-01-01", "pending");
        click(root, "Invoices");
        click(row(activity, "#" + year + "1"), "Paid");
        assertTrue(snackbars(activity).contains("#" + year + "1 marked as paid ✓"));
        assertEquals("paid", stored(id).status);
        // The row then shows the status in upper case.
        assertTrue(rows(activity).contains("PAID"));
    }

    @Test
    public void aTapShowsTheDetailsWithReminderButtons() {
        invoice(year + "1", ann, 1234.5, "2099-01-31", "pending");
        click(root, "Invoices");
        row(activity, "#" + year + "1").performClick();
        AlertDialog details = dialog();
        // The message lists number, client, amount with two decimals, upper-case status and the
        // due date in the activity's display format, one item per line.
        assertEquals("#" + year + "1\nAnn\n$1234.50\nStatus: PENDING\nDue: " + activity.displayDateFormat.format(activity.parseIsoDate("2099-01-31").getTime()),
                ((android.widget.TextView) details.findViewById(android.R.id.message)).getText().toString());
        assertEquals("SMS", details.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals("Email", details.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void statusChipsFilterTheList() {
        invoice(year + "1", ann, 10, "2099-01-01", "pending");
        invoice(year + "2", ann, 10, "2099-01-01", "paid");
        invoice(year + "3", ann, 10, "2000-01-01", "sent");
        click(root, "Invoices");
        // "Paid" also appears as a row button, but only the chip exists in an empty spot of the
        // tree before it; the chip filters by status.
        click(root, "Paid");
        assertEquals("paid", activity.statusFilter);
        assertTrue(rows(activity).contains("#" + year + "2"));
        assertFalse(rows(activity).contains("#" + year + "1"));
        click(root, "Overdue");
        assertTrue(rows(activity).contains("#" + year + "3"));
        assertFalse(rows(activity).contains("#" + year + "2"));
    }

    @Test
    public void searchMatchesNumberClientOrStatus() {
        invoice(year + "1", ann, 10, "2099-01-01", "pending");
        // A second client with empty email and phone owns the invoice numbered 22.
        invoice(year + "22", client("Ben", "", ""), 10, "2099-01-01", "paid");
        click(root, "Invoices");
        // "-22" matches only the end of the second number, so the first invoice's row line
        // disappears.
        find(root, "Search invoices").setText("-22");
        idleUntil(() -> !rows(activity).contains("Ann · $10.00 · due 2099-01-01"));
        assertTrue(rows(activity).contains("#" + year + "22"));
        // Upper-case "PENDING" finds the lower-case stored status, so status matching ignores
        // case.
        find(root, "Search invoices").setText("PENDING");
        idleUntil(() -> !rows(activity).contains("#" + year + "22"));
        assertTrue(rows(activity).contains("#" + year + "1"));
    }
}
