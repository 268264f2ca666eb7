/*
 * Seeds one client with a pending, a paid and an overdue invoice, plus two reminders. It then
 * launches the dashboard and checks its count-and-sum figures, their taps into the filtered
 * invoice list, the quick-action dialogs and the reminder history.
 */
package com.uphilltech.invoicereminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.actions.InvoiceDao;

import org.junit.Before;
import org.junit.Test;

public class DashboardTest extends AppTestBase {
    private MainActivity activity;
    private View root;

    @Before
    public void openDashboard() {
        long ann = client("Ann", "ann@example.com", "555-0501");
        invoice("INV-1", ann, 10, "2099-01-01", "pending");
        long paid = invoice("INV-2", ann, 20, "2099-01-01", "paid");
        // A past due date on a sent invoice makes this the overdue one.
        invoice("INV-3", ann, 30.5, "2000-01-01", "sent");
        InvoiceDao.insertReminder(paid, "email", "ann@example.com", "Pay", "sent", "");
        // A failed reminder is still recorded, so it appears in the history.
        InvoiceDao.insertReminder(paid, "sms", "555-0501", "Pay", "failed", "No service");
        activity = launch();
        root = activity.getWindow().getDecorView();
    }

    private String sumBeside(String figure) {
        ViewGroup line = (ViewGroup) find(root, figure).getParent();
        // Relies on each figure label and its sum being siblings, with the sum as the second child
        // of their line.
        return ((TextView) line.getChildAt(1)).getText().toString();
    }

    @Test
    public void theFiguresCountAndSumByStatus() {
        // All adds 10 + 20 + 30.50 = $60.50. Overdue holds only the past-due sent invoice; the
        // pending one falls under Pending.
        assertEquals("$60.50", sumBeside("All: 3"));
        assertEquals("$20.00", sumBeside("Paid: 1"));
        assertEquals("$10.00", sumBeside("Pending: 1"));
        assertEquals("$30.50", sumBeside("Overdue: 1"));
    }

    @Test
    public void aFigureOpensTheInvoicesFilteredByIt() {
        click(root, "Overdue: 1");
        // statusFilter holds the lower-case status that the figure applied.
        assertEquals("overdue", activity.statusFilter);
        assertTrue(rows(activity).contains("#INV-3"));
        assertFalse(rows(activity).contains("#INV-1"));
        click(root, "Home");
        // The sum beside a figure filters just as its label does.
        find(root, "$20.00").performClick();
        idle();
        assertEquals("paid", activity.statusFilter);
        assertTrue(rows(activity).contains("#INV-2"));
        assertFalse(rows(activity).contains("#INV-3"));
    }

    @Test
    public void quickActionsOpenTheirDialogs() {
        click(root, "Add client");
        assertEquals("Add client", find(dialog().getWindow().getDecorView(), "Add client").getText().toString());
        dialog().dismiss();
        click(root, "New invoice");
        assertEquals("New invoice", find(dialog().getWindow().getDecorView(), "New invoice").getText().toString());
    }

    @Test
    public void historyListsTheRemindersNewestFirst() {
        click(root, "History");
        // The SMS reminder was inserted after the email one, so newest first puts it at index 0.
        assertEquals("SMS → 555-0501", rows(activity).get(0));
        assertTrue(rows(activity).contains("EMAIL → ann@example.com"));
    }
}
