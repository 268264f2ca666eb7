/*
 * Opens a single-choice list of clients when the client field is tapped, or asks the user to add a
 * client when none exist. The list entries are the client names in list order. The
 * ClientSelectListener it installs maps the tapped position back to the same list. It writes the
 * chosen id and name into the shared Ref.LongRef and ValueHolder and into the text field, which is
 * how the surrounding form sees the selection.
 */
package app.actions;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.uphilltech.invoicereminder.MainActivity;

import dialog.DialogBuilder;
import dialogparams.DialogParams;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import text.ValueHolder;
import themeddialog.ThemedDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClientPickerClickListener implements View.OnClickListener {
    public final List clients;

    public final MainActivity activity;

    public final Ref.LongRef selectedClientId;

    public final ValueHolder selectedClientName;

    public final TextInputEditText clientNameField;

    public ClientPickerClickListener(ArrayList arrayList, MainActivity mainActivity, Ref.LongRef selectedClientId, ValueHolder selectedClientName, TextInputEditText textInputEditText) {
        this.clients = arrayList;
        this.activity = mainActivity;
        this.selectedClientId = selectedClientId;
        this.selectedClientName = selectedClientName;
        this.clientNameField = textInputEditText;
    }

    @Override
    public final void onClick(View view) {
        List clients = this.clients;
        MainActivity activity = this.activity;
        Ref.LongRef selectedClientId = this.selectedClientId;
        ValueHolder selectedClientName = this.selectedClientName;
        TextInputEditText clientNameField = this.clientNameField;
        int defaultTab = MainActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(clients, "$clients");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(selectedClientId, "$selectedClientId");
        Intrinsics.checkNotNullParameter(selectedClientName, "$selectedClientName");
        // With no clients there is nothing to pick, so a message is shown and the client dialog is
        // opened with null instead of the list.
        if (clients.isEmpty()) {
            activity.showSnackbar("Add a client first");
            activity.showClientDialog((Client) null);
            return;
        }
        // The capacity comes from the list size, so three clients give a list sized for three
        // names.
        ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(clients, 10));
        Iterator it = clients.iterator();
        while (it.hasNext()) {
            names.add(((Client) it.next()).name);
        }
        DialogBuilder builder = new ThemedDialogBuilder(activity);
        DialogParams alertParams = (DialogParams) builder.params;
        alertParams.title = "Select client";
        // Names keep the order of clients, so item index which in the dialog equals the index into
        // clients.
        CharSequence[] charSequenceArr = (CharSequence[]) names.toArray(new String[0]);
        alertParams.items = charSequenceArr;
        alertParams.onClickListener = new ClientSelectListener(selectedClientId, clients, selectedClientName, clientNameField);
        builder.show();
    }
}
