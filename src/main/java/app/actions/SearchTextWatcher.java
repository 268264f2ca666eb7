package app.actions;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.invoices.InvoiceAdapter;
import app.invoices.InvoiceAdapter2;

import java.util.ArrayList;
import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final int mode;
    public final List items;
    public final RecyclerView recyclerView;

    public SearchTextWatcher(ArrayList arrayList, RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.items = arrayList;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        f0.H_2 filterAdapter;
        switch (this.mode) {
            case 0:
                String query = editable != null ? A1.f.b1(editable.toString()).toString() : null;
                if (query == null) {
                    query = "";
                }
                List list = this.items;
                if (!(query.length() == 0)) {
                    ArrayList arrayList = new ArrayList();
                    for (Object next : list) {
                        Client client = (Client) next;
                        if (A1.f.L0(client.clientName, query, true) || A1.f.L0(client.clientId, query, true) || A1.f.L0(client.clientEmail, query, true) || A1.f.L0(client.clientPhone, query, true)) {
                            arrayList.add(next);
                        }
                    }
                    list = arrayList;
                }
                f0.O_2 adapter = this.recyclerView.getAdapter();
                if (adapter instanceof InvoiceAdapter) {
                    filterAdapter = (InvoiceAdapter) adapter;
                } else {
                    filterAdapter = null;
                }
                if (filterAdapter != null) {
                    filterAdapter.e(list);
                    return;
                }
                return;
            default:
                String query2 = editable != null ? A1.f.b1(editable.toString()).toString() : null;
                if (query2 == null) {
                    query2 = "";
                }
                List list2 = this.items;
                if (!(query2.length() == 0)) {
                    ArrayList arrayList2 = new ArrayList();
                    for (Object next2 : list2) {
                        Invoice invoice = (Invoice) next2;
                        if (A1.f.L0(invoice.clientName, query2, true) || A1.f.L0(invoice.clientId, query2, true) || A1.f.L0(invoice.status, query2, true)) {
                            arrayList2.add(next2);
                        }
                    }
                    list2 = arrayList2;
                }
                f0.O_2 adapter2 = this.recyclerView.getAdapter();
                if (adapter2 instanceof InvoiceAdapter2) {
                    filterAdapter = (InvoiceAdapter2) adapter2;
                } else {
                    filterAdapter = null;
                }
                if (filterAdapter != null) {
                    filterAdapter.e(list2);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
