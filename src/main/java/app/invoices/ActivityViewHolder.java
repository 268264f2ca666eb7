package app.invoices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import f0.n0_2;

public final class ActivityViewHolder extends n0_2 {

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView timeText;

    /**
     * Looks up the icon, title and time views once. Each id must name a view of the cast type, or
     * construction throws ClassCastException.
     */
    public ActivityViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131230963);
        u1.e_2.d(findViewById, "findViewById(...)");
        this.iconImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131231229);
        u1.e_2.d(findViewById2, "findViewById(...)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231226);
        u1.e_2.d(findViewById3, "findViewById(...)");
        this.timeText = (TextView) findViewById3;
    }
}
