/*
 * Holds the icon, title and time views of one activity row, found by id once when the holder is
 * built, so each bind reuses them.
 */
package app.invoices;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView timeText;

    public ActivityViewHolder(View view) {
        super(view);
        // checkNotNullExpressionValue throws while the holder is being built if the inflated
        // layout lacks this id, rather than failing later during a bind.
        View findViewById = view.findViewById(2131230963);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.iconImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131231229);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131231226);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.timeText = (TextView) findViewById3;
    }
}
