/*
 * Binds each Client of the submitted list to an item_client row and wires its two action buttons.
 * What Edit and Delete do is left entirely to the functions passed in. Rows are inflated once per
 * holder and refilled on every bind. Which rows count as the same is decided by the DiffCallback
 * given to the superclass.
 */
package app.invoices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.Client;

import com.uphilltech.invoicereminder.R;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The clients list: one row a client, with Edit and Delete buttons that call onEdit and onDelete.
 */
public final class InvoiceAdapter extends ListAdapter {
    public final Function1 onEdit;

    public final Function1 onDelete;

    public InvoiceAdapter(Function1 onEdit, Function1 onDelete) {
        super(new DiffCallback(0));
        this.onEdit = onEdit;
        this.onDelete = onDelete;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SummaryViewHolder summaryViewHolder = (SummaryViewHolder) holder;
        Client client = (Client) getCurrentList().get(position);
        Context context = summaryViewHolder.itemView.getContext();
        summaryViewHolder.titleText.setText(client.name);
        // When the company is not blank it comes first: company X with email e shows "X · e",
        // while a blank company shows only e.
        summaryViewHolder.subtitleText.setText(StringsKt.isBlank(client.company) ? client.email : client.company + " · " + client.email);
        summaryViewHolder.infoText.setText(client.phone);
        // Holders are recycled, so the previous client's buttons are cleared first; without this,
        // every rebind would stack two more buttons.
        summaryViewHolder.actionsLayout.removeAllViews();
        summaryViewHolder.actionsLayout.addView(InvoiceAdapter2.createActionButton(context, "Edit", R.drawable.ic_edit, new ClientAction(this, client, 0)));
        summaryViewHolder.actionsLayout.addView(InvoiceAdapter2.createActionButton(context, "Delete", R.drawable.ic_delete, new ClientAction(this, client, 1)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client, parent, false);
        return new SummaryViewHolder(itemView);
    }
}
