/*
 * Drives the Clients screen through its add, edit, search and delete dialogs. Before each test,
 * the activity is launched and the Clients tab opened. addClient presses Add client and fills the
 * dialog by field hint. Results are read from list rows, snackbars and the database through
 * InvoiceDao.
 */
package com.uphilltech.invoicereminder;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.view.View;

import app.actions.InvoiceDao;

import org.junit.Before;
import org.junit.Test;

public class ClientsTest extends AppTestBase {
    private MainActivity activity;
    private View root;

    @Before
    public void openClients() {
        activity = launch();
        root = activity.getWindow().getDecorView();
        click(root, "Clients");
    }

    private void addClient(String name, String email, String phone, String company) {
        click(root, "Add client");
        // An empty company value leaves that field blank, which changes the row's second line.
        fillAndPress(BUTTON_POSITIVE, "Name", name, "Email", email, "Phone", phone, "Company", company);
    }

    @Test
    public void addedClientsAreListedByName() {
        addClient("Zed Works", "zed@example.com", "555-0101", "");
        addClient("acme", "ops@acme.test", "555-0102", "Acme Ltd");
        assertTrue(snackbars(activity).contains("Client added"));
        // A lower-case name sorts before a capitalised one, though 'Z' precedes 'a' in character
        // codes, so the list order ignores case.
        assertEquals("acme", rows(activity).get(0));
        assertTrue(rows(activity).contains("Zed Works"));
        // With a company set, the second line joins company and email with a middle dot.
        assertTrue(rows(activity).contains("Acme Ltd · ops@acme.test"));
    }

    @Test
    public void aClientWithoutNameIsNotSaved() {
        // A name of only spaces counts as empty, so the name is trimmed before the check.
        addClient("  ", "x@example.com", "", "");
        assertTrue(snackbars(activity).contains("Name is required"));
        assertTrue(InvoiceDao.getClients().isEmpty());
    }

    @Test
    public void editSavesTheChangedFields() {
        addClient("Bob", "bob@example.com", "555-0103", "");
        click(root, "Edit");
        // Only name and company are retyped; the row afterwards still shows the kept email.
        fillAndPress(BUTTON_POSITIVE, "Name", "Robert", "Company", "Bobcorp");
        assertTrue(snackbars(activity).contains("Client updated"));
        assertTrue(rows(activity).contains("Robert"));
        assertTrue(rows(activity).contains("Bobcorp · bob@example.com"));
    }

    @Test
    public void searchFiltersByNameCompanyEmailOrPhone() {
        addClient("Alice", "alice@example.com", "555-0104", "Wonder");
        addClient("Carol", "carol@example.com", "555-0105", "");
        // Filtering does not finish at once, so the test waits for a non-matching row to
        // disappear. A lower-case query matches a capitalised company, so matching ignores case.
        find(root, "Search clients").setText("wonder");
        idleUntil(() -> !rows(activity).contains("Carol"));
        assertTrue(rows(activity).contains("Alice"));
        // A fragment of a phone number is enough to match.
        find(root, "Search clients").setText("0105");
        idleUntil(() -> !rows(activity).contains("Alice"));
        assertTrue(rows(activity).contains("Carol"));
    }

    @Test
    public void deleteRemovesTheClientWithItsInvoicesAndReminders() {
        addClient("Dora", "dora@example.com", "555-0106", "");
        long clientId = ((app.actions.Client) InvoiceDao.getClients().get(0)).id;
        // Seeds an invoice and a reminder under the client, so the delete has to remove rows two
        // levels down.
        InvoiceDao.writableDatabase().execSQL("INSERT INTO invoices (number, client_id, amount, due_date) VALUES ('INV-1', ?, 10, '2099-01-01')", new Object[]{clientId});
        long invoiceId = ((app.actions.Invoice) InvoiceDao.getInvoicesByStatus(null).get(0)).id;
        InvoiceDao.insertReminder(invoiceId, "sms", "555-0106", "Pay", "sent", "");
        click(root, "Delete");
        // The confirmation dialog names the client being deleted.
        assertEquals("Delete Dora?", find(dialog().getWindow().getDecorView(), "Delete Dora?").getText().toString());
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(snackbars(activity).contains("Dora deleted"));
        assertFalse(rows(activity).contains("Dora"));
        // No invoices and no reminders remain once their client is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(InvoiceDao.writableDatabase(), "invoices"));
        assertEquals(0, DatabaseUtils.queryNumEntries(InvoiceDao.writableDatabase(), "reminders"));
    }
}
