/*
 * Live search filter for a RecyclerView list: after every edit, afterTextChanged trims the text,
 * keeps the items of the original list that contain it case-insensitively, and submits the result
 * to the view's adapter. Mode 0 treats the list as Client objects and needs an InvoiceAdapter; any
 * other mode treats it as Invoice objects and needs an InvoiceAdapter2. The original list is never
 * changed, so deleting characters widens the results again.
 */
package app.actions;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.invoices.InvoiceAdapter;
import app.invoices.InvoiceAdapter2;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    /**
     * Full unfiltered list; every call filters from it afresh, and its elements must match the
     * mode's type or the cast in afterTextChanged fails.
     */
    public final List items;
    public final RecyclerView recyclerView;

    public SearchTextWatcher(ArrayList arrayList, RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.items = arrayList;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ListAdapter filterAdapter;
        switch (this.mode) {
            case 0:
                // A null Editable and an all-whitespace text both become the empty query, which
                // submits the whole list unfiltered.
                String query = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
                if (query == null) {
                    query = "";
                }
                List list = this.items;
                if (!(query.length() == 0)) {
                    ArrayList arrayList = new ArrayList();
                    for (Object next : list) {
                        Client client = (Client) next;
                        // A client matches if name, company, email or phone contains the query
                        // ignoring case; for example " acme " trims to "acme" and matches a
                        // company "ACME Ltd".
                        if (StringsKt.contains(client.name, query, true) || StringsKt.contains(client.company, query, true) || StringsKt.contains(client.email, query, true) || StringsKt.contains(client.phone, query, true)) {
                            arrayList.add(next);
                        }
                    }
                    list = arrayList;
                }
                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                // If the adapter is missing or of another type, the filtered list is dropped and
                // nothing changes on screen.
                if (adapter instanceof InvoiceAdapter) {
                    filterAdapter = (InvoiceAdapter) adapter;
                } else {
                    filterAdapter = null;
                }
                if (filterAdapter != null) {
                    filterAdapter.submitList(list);
                    return;
                }
                return;
            default:
                String query2 = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
                if (query2 == null) {
                    query2 = "";
                }
                List list2 = this.items;
                if (!(query2.length() == 0)) {
                    ArrayList arrayList2 = new ArrayList();
                    for (Object next2 : list2) {
                        Invoice invoice = (Invoice) next2;
                        // Invoices match on client name, invoice number or status text, so typing
                        // "overdue" also works as a status filter.
                        if (StringsKt.contains(invoice.clientName, query2, true) || StringsKt.contains(invoice.number, query2, true) || StringsKt.contains(invoice.status, query2, true)) {
                            arrayList2.add(next2);
                        }
                    }
                    list2 = arrayList2;
                }
                RecyclerView.Adapter adapter2 = this.recyclerView.getAdapter();
                if (adapter2 instanceof InvoiceAdapter2) {
                    filterAdapter = (InvoiceAdapter2) adapter2;
                } else {
                    filterAdapter = null;
                }
                if (filterAdapter != null) {
                    filterAdapter.submitList(list2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only afterTextChanged reacts; this method and onTextChanged return at once for every
        // mode.
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            default:
                return;
        }
    }

    private final void onEditChange(int start, int before, int count, CharSequence text) {
    }

    private final void onEditCommit(int start, int before, int count, CharSequence text) {
    }

    private final void onEditEnd(int start, int before, int count, CharSequence text) {
    }

    private final void onEditStart(int start, int before, int count, CharSequence text) {
    }
}
