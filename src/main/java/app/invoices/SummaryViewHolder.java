package app.invoices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import f0.n0_2;

public final class SummaryViewHolder extends n0_2 {

    public final LinearLayout actionsLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView infoText;

    /**
     * Looks up the four child views once. The layout must hold views of these exact types under
     * these ids, or the casts throw. The actions container shares its id with InvoiceViewHolder.
     */
    public SummaryViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131231219);
        u1.e_2.d(findViewById, "findViewById(...)");
        this.titleText = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131231222);
        u1.e_2.d(findViewById2, "findViewById(...)");
        this.subtitleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231221);
        u1.e_2.d(findViewById3, "findViewById(...)");
        this.infoText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131230770);
        u1.e_2.d(findViewById4, "findViewById(...)");
        this.actionsLayout = (LinearLayout) findViewById4;
    }
}
