package app.invoices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.n0_2;

public final class InvoiceViewHolder extends n0_2 {

    public final View statusStripe;

    public final TextView numberText;

    public final TextView statusText;

    public final TextView detailsText;

    public final TextView descriptionText;

    public final LinearLayout actionsLayout;

    /**
     * Finds the six child views once per holder, so binding a row does not search the tree again.
     * Each id must name a view of the cast type, or construction throws ClassCastException.
     * statusStripe stays a plain View because only its background colour is set.
     */
    public InvoiceViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131231163);
        u1.e_2.d(findViewById, "findViewById(...)");
        this.statusStripe = findViewById;
        View findViewById2 = view.findViewById(2131231227);
        u1.e_2.d(findViewById2, "findViewById(...)");
        this.numberText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231228);
        u1.e_2.d(findViewById3, "findViewById(...)");
        this.statusText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131231220);
        u1.e_2.d(findViewById4, "findViewById(...)");
        this.detailsText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131231223);
        u1.e_2.d(findViewById5, "findViewById(...)");
        this.descriptionText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131230770);
        u1.e_2.d(findViewById6, "findViewById(...)");
        this.actionsLayout = (LinearLayout) findViewById6;
    }
}
