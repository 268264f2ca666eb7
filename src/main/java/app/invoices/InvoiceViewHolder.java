/*
 * Holds the six views of one invoice row, looked up by id once when the holder is created.
 * InvoiceAdapter2 binds an invoice into them and refills actionsLayout on every bind.
 */
package app.invoices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {

    /**
     * Kept as a plain View because only its background colour is set.
     */
    public final View statusStripe;

    public final TextView numberText;

    public final TextView statusText;

    public final TextView detailsText;

    public final TextView descriptionText;

    /**
     * Holds the per-invoice action buttons, which the adapter clears and rebuilds on each bind.
     */
    public final LinearLayout actionsLayout;

    public InvoiceViewHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a layout missing one of these ids fails when the
        // holder is created.
        View findViewById = view.findViewById(2131231163);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.statusStripe = findViewById;
        View findViewById2 = view.findViewById(2131231227);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.numberText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231228);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.statusText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131231220);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.detailsText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131231223);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.descriptionText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131230770);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.actionsLayout = (LinearLayout) findViewById6;
    }
}
