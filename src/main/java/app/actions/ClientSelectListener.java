/*
 * Applies a choice from the client list dialog. The tapped position indexes into the same clients
 * list, and that client's id and name are stored in the shared holders and shown in the client
 * field.
 */
package app.actions;

import android.content.DialogInterface;

import com.google.android.material.textfield.TextInputEditText;
import com.uphilltech.invoicereminder.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import text.ValueHolder;

import java.util.List;

public final class ClientSelectListener implements DialogInterface.OnClickListener {
    public final Ref.LongRef selectedClientId;

    public final List clients;

    public final ValueHolder selectedClientName;

    public final TextInputEditText clientNameField;

    public ClientSelectListener(Ref.LongRef selectedClientId, List list, ValueHolder selectedClientName, TextInputEditText textInputEditText) {
        this.selectedClientId = selectedClientId;
        this.clients = list;
        this.selectedClientName = selectedClientName;
        this.clientNameField = textInputEditText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int defaultTab = MainActivity.DEFAULT_TAB;
        Ref.LongRef selectedClientId = this.selectedClientId;
        Intrinsics.checkNotNullParameter(selectedClientId, "$selectedClientId");
        List clients = this.clients;
        Intrinsics.checkNotNullParameter(clients, "$clients");
        ValueHolder selectedClientName = this.selectedClientName;
        Intrinsics.checkNotNullParameter(selectedClientName, "$selectedClientName");
        // which is a position in a list built from these clients in this order, so index 2 selects
        // the third client; a position outside the list would throw.
        selectedClientId.element = ((Client) clients.get(which)).id;
        String name = ((Client) clients.get(which)).name;
        selectedClientName.value = name;
        // A client with id 0 leaves the field blank while its name is still stored; 0 is the id
        // the invoice save path rejects as no client selected.
        this.clientNameField.setText(selectedClientId.element == 0L ? "" : name);
    }
}
