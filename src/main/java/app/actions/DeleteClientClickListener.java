/*
 * Deletes one client row by id when the dialog button is pressed, then tells the user and rebuilds
 * the current tab. The which argument is never read.
 */
package app.actions;

import android.content.DialogInterface;

import com.uphilltech.invoicereminder.MainActivity;

/**
 * The Delete button of the delete-client dialog: removes the client, whose invoices and their
 * reminders go with it through the schema's ON DELETE CASCADE, says so and refreshes.
 */
public final class DeleteClientClickListener implements DialogInterface.OnClickListener {
    public final Client client;

    public final MainActivity activity;

    public DeleteClientClickListener(Client client, MainActivity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The id is bound as a string argument, so it never becomes part of the SQL text.
        InvoiceDao.writableDatabase().delete("clients", "id = ?", new String[]{String.valueOf(client.id)});
        activity.showSnackbar(client.name + " deleted");
        activity.refresh();
    }
}
