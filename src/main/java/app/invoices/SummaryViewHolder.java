/*
 * Holds the title, subtitle and info text and an actions container of one summary row, each found
 * by id once when the holder is created.
 */
package app.invoices;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class SummaryViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout actionsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView infoText;

    public SummaryViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131231219);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231222);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231221);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.infoText = (TextView) findViewById3;
        // Looks up the same id as the actionsLayout of InvoiceViewHolder, and fails at
        // construction if the layout lacks it.
        View findViewById4 = view.findViewById(2131230770);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.actionsLayout = (LinearLayout) findViewById4;
    }
}
