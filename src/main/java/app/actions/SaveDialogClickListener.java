/*
 * Saves one of two dialog forms to the database when its dialog button is clicked. Kind 0, set by
 * the first constructor, checks an invoice form, then either inserts a new invoice with the next
 * yearly number and status pending or updates an existing one. Kind 1, set by the second
 * constructor, checks a client form and inserts or updates a client row. The generic fields hold
 * different things per kind, so subject, extra and the three text fields must be read according to
 * kind. A successful save shows a message and calls refresh on the activity; a failed check shows
 * a message and writes nothing.
 */
package app.actions;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;

import com.google.android.material.textfield.TextInputEditText;
import com.uphilltech.invoicereminder.MainActivity;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import java.util.Calendar;

public final class SaveDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 for the invoice form, 1 for the client form; fixed by whichever constructor ran.
     */
    public final int kind;

    public final TextInputEditText firstField;

    public final MainActivity mainActivity;

    /**
     * The selected-client Ref.LongRef for the invoice form, or the Client being edited for the
     * client form, which is null for a new client.
     */
    public final Object subject;

    public final TextInputEditText secondField;

    public final TextInputEditText thirdField;

    /**
     * The Invoice being edited for the invoice form, which is null when creating one, or the
     * company field for the client form.
     */
    public final Object extra;

    /**
     * Invoice form; a null invoice means a new invoice is inserted on save.
     */
    public SaveDialogClickListener(TextInputEditText amountField, Ref.LongRef selectedClientId, MainActivity mainActivity, TextInputEditText dueDateField, Invoice invoice, TextInputEditText descriptionField) {
        this.kind = 0;
        this.firstField = amountField;
        this.subject = selectedClientId;
        this.mainActivity = mainActivity;
        this.secondField = dueDateField;
        this.extra = invoice;
        this.thirdField = descriptionField;
    }

    /**
     * Client form; a null client means a new client row is inserted on save.
     */
    public SaveDialogClickListener(TextInputEditText nameField, MainActivity mainActivity, Client client, TextInputEditText emailField, TextInputEditText phoneField, TextInputEditText companyField) {
        this.kind = 1;
        this.firstField = nameField;
        this.mainActivity = mainActivity;
        this.subject = client;
        this.secondField = emailField;
        this.thirdField = phoneField;
        this.extra = companyField;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object extra = this.extra;
        TextInputEditText thirdField = this.thirdField;
        TextInputEditText secondField = this.secondField;
        Object subject = this.subject;
        String empty = "";
        String company = null;
        TextInputEditText firstField = this.firstField;
        MainActivity mainActivity = this.mainActivity;
        switch (this.kind) {
            case 0: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Ref.LongRef selectedClientId = (Ref.LongRef) subject;
                Intrinsics.checkNotNullParameter(selectedClientId, "$selectedClientId");
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Editable text = firstField.getText();
                Double d;
                String amountText;
                String trimmedAmount;
                if (text == null || (amountText = text.toString()) == null || (trimmedAmount = StringsKt.trim(amountText).toString()) == null) {
                    d = null;
                } else {
                    d = StringsKt.toDoubleOrNull(trimmedAmount);
                }
                // Checks run in a fixed order, client then amount then due date, so only the first
                // problem is reported; an id of 0 counts as no client chosen.
                if (selectedClientId.element == 0L) {
                    mainActivity.showSnackbar("Select a client");
                    return;
                } else if (d == null) {
                    mainActivity.showSnackbar("Enter a valid amount");
                    return;
                } else {
                    Editable text2 = secondField.getText();
                    String dueText;
                    String dueDate;
                    if (text2 == null || (dueText = text2.toString()) == null || (dueDate = StringsKt.trim(dueText).toString()) == null) {
                        dueDate = "";
                    }
                    // The trimmed text is stored as the due date, so it must parse as an ISO date;
                    // an empty field fails here.
                    if (mainActivity.parseIsoDate(dueDate) == null) {
                        mainActivity.showSnackbar("Due date must be yyyy-MM-dd");
                        return;
                    }
                    Invoice invoice = (Invoice) extra;
                    // No invoice being edited means a new row with a generated number.
                    if (invoice == null) {
                        long clientId = selectedClientId.element;
                        Editable text3 = thirdField.getText();
                        String descriptionText;
                        String description;
                        if (text3 == null || (descriptionText = text3.toString()) == null || (description = StringsKt.trim(descriptionText).toString()) == null) {
                            description = empty;
                        }
                        // The prefix is "INV-", the current calendar year and a dash, so the
                        // sequence starts again at 1 each year.
                        String year = "INV-" + Calendar.getInstance().get(Calendar.YEAR) + "-";
                        SQLiteDatabase writableDB = InvoiceDao.writableDatabase();
                        // LIKE with the prefix plus % selects every number starting with this
                        // year's prefix, including ones with non-numeric endings, which the loop
                        // skips.
                        Cursor c = writableDB.rawQuery("SELECT number FROM invoices WHERE number LIKE ?", new String[]{year + "%"});
                        // The new number continues after the highest sequence already used this year
                        int max = 0;
                        try {
                            while (c.moveToNext()) {
                                String n = c.getString(0);
                                if (n == null) {
                                    continue;
                                }
                                // Removing the prefix leaves the sequence. With stored numbers
                                // ending -3, -7 and -x, the values 3 and 7 are read, -x is skipped
                                // and max becomes 7.
                                Integer seq = StringsKt.toIntOrNull(StringsKt.removePrefix(n, year));
                                if (seq != null) {
                                    int value = seq.intValue();
                                    max = Math.max(max, value);
                                }
                            }
                        } catch (Throwable closeFinally) {
                            // On a failure the cursor is closed and the original exception is
                            // rethrown, with any close failure attached to it, so nothing is
                            // inserted.
                            try {
                                throw closeFinally;
                            } finally {
                                CloseableKt.closeFinally(c, closeFinally);
                            }
                        }
                        // On the normal path the cursor is closed before the insert, so the read
                        // is finished before the write.
                        CloseableKt.closeFinally(c, null);
                        // Continuing the example, max 7 gives the prefix followed by 8; with no
                        // numbers yet this year max stays 0 and the first number ends in 1.
                        String number = year + (max + 1);
                        SQLiteDatabase writableDatabase = InvoiceDao.writableDatabase();
                        ContentValues v = new ContentValues();
                        v.put("number", number);
                        v.put("client_id", Long.valueOf(clientId));
                        v.put("amount", d);
                        v.put("description", description);
                        v.put("due_date", dueDate);
                        // New invoices always start as pending; the update path below keeps the
                        // loaded status instead.
                        v.put("status", "pending");
                        writableDatabase.insert("invoices", (String) null, v);
                        mainActivity.showSnackbar("Invoice created");
                    } else {
                        long clientId2 = selectedClientId.element;
                        Editable text4 = thirdField.getText();
                        String descriptionText;
                        String str;
                        if (text4 == null || (descriptionText = text4.toString()) == null || (str = StringsKt.trim(descriptionText).toString()) == null) {
                            str = empty;
                        }
                        SQLiteDatabase database = InvoiceDao.writableDatabase();
                        ContentValues values = new ContentValues();
                        // The update rewrites client, amount, description and due date, copies the
                        // status from the loaded invoice and leaves the invoice number unchanged.
                        values.put("client_id", Long.valueOf(clientId2));
                        values.put("amount", d);
                        values.put("description", str);
                        values.put("due_date", dueDate);
                        values.put("status", invoice.status);
                        // The row is matched by the invoice id, bound as a string parameter.
                        database.update("invoices", values, "id = ?", new String[]{String.valueOf(invoice.id)});
                        mainActivity.showSnackbar("Invoice updated");
                    }
                    // Refresh runs after both insert and update so the list shows the saved
                    // invoice.
                    mainActivity.refresh();
                    return;
                }
            }
            default: {
                int defaultTab = MainActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Editable text5 = firstField.getText();
                String nameText;
                String name;
                if (text5 == null || (nameText = text5.toString()) == null || (name = StringsKt.trim(nameText).toString()) == null) {
                    name = "";
                }
                // Whitespace-only names trim to empty and are rejected; email, phone and company
                // may be empty.
                if (name.length() == 0) {
                    mainActivity.showSnackbar("Name is required");
                    return;
                }
                // A null client means the form was opened to add a client.
                Client c2 = (Client) subject;
                TextInputEditText companyField = (TextInputEditText) extra;
                if (c2 == null) {
                    Editable text6 = secondField.getText();
                    String emailText;
                    String email;
                    if (text6 == null || (emailText = text6.toString()) == null || (email = StringsKt.trim(emailText).toString()) == null) {
                        email = "";
                    }
                    Editable text7 = thirdField.getText();
                    String phoneText;
                    String phone;
                    if (text7 == null || (phoneText = text7.toString()) == null || (phone = StringsKt.trim(phoneText).toString()) == null) {
                        phone = "";
                    }
                    Editable text8 = companyField.getText();
                    String companyText;
                    String newCompany;
                    if (text8 == null || (companyText = text8.toString()) == null || (newCompany = StringsKt.trim(companyText).toString()) == null) {
                        newCompany = empty;
                    }
                    SQLiteDatabase writableDatabase2 = InvoiceDao.writableDatabase();
                    ContentValues v2 = new ContentValues();
                    v2.put("name", name);
                    v2.put("email", email);
                    v2.put("phone", phone);
                    v2.put("company", newCompany);
                    // Blank optional fields are stored as empty strings, not null.
                    writableDatabase2.insert("clients", (String) null, v2);
                    mainActivity.showSnackbar("Client added");
                } else {
                    Editable text9 = secondField.getText();
                    String emailText;
                    String email;
                    if (text9 == null || (emailText = text9.toString()) == null || (email = StringsKt.trim(emailText).toString()) == null) {
                        email = "";
                    }
                    Editable text10 = thirdField.getText();
                    String phoneText;
                    String phone;
                    if (text10 == null || (phoneText = text10.toString()) == null || (phone = StringsKt.trim(phoneText).toString()) == null) {
                        phone = "";
                    }
                    Editable text11 = companyField.getText();
                    // Same trimming as the other fields, written with explicit null checks;
                    // missing text leaves company null, which becomes "" below.
                    if (text11 != null) {
                        String companyText = text11.toString();
                        if (companyText != null) {
                            company = StringsKt.trim(companyText).toString();
                        }
                    }
                    String updatedCompany = company != null ? company : empty;
                    SQLiteDatabase writableDatabase3 = InvoiceDao.writableDatabase();
                    ContentValues v3 = new ContentValues();
                    v3.put("name", name);
                    v3.put("email", email);
                    v3.put("phone", phone);
                    v3.put("company", updatedCompany);
                    // The row is matched by the client's id, and the id itself is never changed.
                    writableDatabase3.update("clients", v3, "id = ?", new String[]{String.valueOf(c2.id)});
                    mainActivity.showSnackbar("Client updated");
                }
                // Refresh runs after both insert and update so the list shows the saved client.
                mainActivity.refresh();
                return;
            }
        }
    }
}
