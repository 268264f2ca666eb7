/*
 * Opens the SQLite store for clients, invoices and reminders. onConfigure turns on foreign keys
 * for each connection, and onCreate builds the three tables and their indexes when the file has no
 * schema yet. Deleting a client cascades to its invoices and from them to their reminders.
 */
package app.actions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class InvoiceDatabaseHelper extends SQLiteOpenHelper {
    public InvoiceDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // SQLite applies the schema's ON DELETE CASCADE only with foreign keys on for the connection.
    @Override
    public final void onConfigure(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE clients (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    name TEXT NOT NULL,\n                    email TEXT DEFAULT '',\n                    phone TEXT DEFAULT '',\n                    company TEXT DEFAULT ''\n                )");
        // number is UNIQUE, so a second invoice with the same number fails to insert. created_at
        // defaults to whole seconds times 1000: milliseconds that always end in 000.
        db.execSQL("CREATE TABLE invoices (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    number TEXT NOT NULL UNIQUE,\n                    client_id INTEGER NOT NULL REFERENCES clients(id) ON DELETE CASCADE,\n                    amount REAL NOT NULL,\n                    description TEXT DEFAULT '',\n                    due_date TEXT NOT NULL,\n                    status TEXT DEFAULT 'pending',\n                    created_at INTEGER DEFAULT (strftime('%s','now')*1000)\n                )");
        // A reminder needs an invoice, a type and a recipient; status defaults to sent and
        // error_log to an empty string.
        db.execSQL("CREATE TABLE reminders (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    invoice_id INTEGER NOT NULL REFERENCES invoices(id) ON DELETE CASCADE,\n                    type TEXT NOT NULL,\n                    recipient TEXT NOT NULL,\n                    message TEXT DEFAULT '',\n                    status TEXT DEFAULT 'sent',\n                    error_log TEXT DEFAULT '',\n                    sent_at INTEGER DEFAULT (strftime('%s','now')*1000)\n                )");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_invoices_client ON invoices(client_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_invoices_status ON invoices(status)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_reminders_invoice ON reminders(invoice_id)");
    }

    /**
     * With the version 1 that DatabaseHelperFactory passes, this is not called. A higher version
     * would come here and keep the existing tables unchanged.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // No schema migrations.
    }
}
