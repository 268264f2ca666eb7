/*
 * Renders invoices as list rows. onCreateViewHolder wraps an inflated row in an InvoiceViewHolder.
 * onBindViewHolder fills it from the invoice at that position: a stripe, a status badge and its
 * icon, all coloured by the status string, and a line with client, amount and due date. Unless
 * readOnly is set, it also adds five buttons, each carrying an InvoiceAction that later hands the
 * invoice to one of the callbacks fixed by the constructor.
 */
package app.invoices;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickListener;
import app.actions.Invoice;
import app.actions.MainActionHandler;
import app.actions.RunnableClickListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.uphilltech.invoicereminder.R;


import java.util.Arrays;
import java.util.Locale;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InvoiceAdapter2 extends ListAdapter {
    /**
     * Kind 1 matches rows by invoice id and compares whole invoices for content; the constructor
     * passes this shared instance to the ListAdapter.
     */
    public static final DiffCallback diffCallback = new DiffCallback(1);

    // When set, the per-invoice action buttons are not shown
    public final boolean readOnly;

    /**
     * onSms, onEmail, onPaid, onEdit and onDelete are reached through InvoiceAction kinds 0 to 4,
     * one per button, and each receives the row's Invoice.
     */
    public final Function1 onSms;

    public final Function1 onEmail;

    public final Function1 onPaid;

    public final Function1 onEdit;

    public final Function1 onDelete;

    public final Function1 onClick;

    // Each set bit in defaults replaces the matching argument with its default value
    public InvoiceAdapter2(boolean readOnly, MainActionHandler sms, MainActionHandler email, MainActionHandler paid, MainActionHandler edit, MainActionHandler delete, MainActionHandler click, int defaults) {
        super(diffCallback);
        // Example: defaults 0x42 swaps in defaultOnSms (bit 0x02) and defaultOnClick (bit 0x40)
        // and keeps the other handlers as passed; with defaults 0, every argument is used as
        // given.
        Function1 onSms = (defaults & 2) != 0 ? DefaultAction.defaultOnSms : sms;
        Function1 onEmail = (defaults & 4) != 0 ? DefaultAction.defaultOnEmail : email;
        Function1 onPaid = (defaults & 8) != 0 ? DefaultAction.defaultOnPaid : paid;
        Function1 onEdit = (defaults & 0x10) != 0 ? DefaultAction.defaultOnEdit : edit;
        Function1 onDelete = (defaults & 0x20) != 0 ? DefaultAction.defaultOnDelete : delete;
        Function1 onClick = (defaults & 0x40) != 0 ? DefaultAction.defaultOnClick : click;
        // These checks run after the substitution, so a null argument passes only when its default
        // bit is set; otherwise the check throws.
        Intrinsics.checkNotNullParameter(onSms, "onSms");
        Intrinsics.checkNotNullParameter(onEmail, "onEmail");
        Intrinsics.checkNotNullParameter(onPaid, "onPaid");
        Intrinsics.checkNotNullParameter(onEdit, "onEdit");
        Intrinsics.checkNotNullParameter(onDelete, "onDelete");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Bit 1 picks no handler; it forces readOnly to false, whatever was passed.
        this.readOnly = (defaults & 1) != 0 ? false : readOnly;
        this.onSms = onSms;
        this.onEmail = onEmail;
        this.onPaid = onPaid;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onClick = onClick;
    }

    /**
     * Multiplies by the screen density and truncates toward zero. At density 2.75, 16 dp gives 44
     * px and 18 dp gives 49 px, since 49.5 is cut down.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Builds one outlined button with an icon, fixed colours and compact sizing for a horizontal
     * LinearLayout row; its click runs action through a RunnableClickListener.
     */
    public static MaterialButton createActionButton(Context context, String label, int iconRes, Function0 action) {
        MaterialButton materialButton = new MaterialButton(context, null, 2130903768);
        materialButton.setText(label);
        Drawable icon = AppCompatResources.getDrawable(context, iconRes);
        materialButton.setIcon(icon);
        materialButton.setIconSize(dpToPx(context, 16));
        materialButton.setTextSize(12.0f);
        materialButton.setAllCaps(false);
        materialButton.setInsetTop(0);
        materialButton.setInsetBottom(0);
        materialButton.setMinHeight(dpToPx(context, 36));
        materialButton.setMinWidth(0);
        materialButton.setElevation(0.0f);
        materialButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EAF2FB")));
        materialButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#BFD5FA")));
        materialButton.setStrokeWidth(dpToPx(context, 1));
        // The shape model is copied into a builder, changed and set back, because the model itself
        // is not edited in place.
        ShapeAppearanceModel.Builder shapeBuilder = materialButton.getShapeAppearanceModel().toBuilder();
        shapeBuilder.setAllCornerSizes(dpToPx(context, 18));
        materialButton.setShapeAppearanceModel(shapeBuilder.build());
        materialButton.setTextColor(Color.parseColor("#0659C4"));
        materialButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#0659C4")));
        // Width 0 with weight 1 and wrap-content height makes the buttons in a row share its width
        // equally, less the 2 dp margin on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        int margin = dpToPx(context, 2);
        layoutParams.setMargins(margin, 0, margin, 0);
        materialButton.setLayoutParams(layoutParams);
        materialButton.setOnClickListener(new RunnableClickListener(action, 4));
        return materialButton;
    }

    @Override // ListAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) holder;
        Invoice invoice = (Invoice) getCurrentList().get(position);
        View view = invoiceViewHolder.itemView;
        Context context = view.getContext();
        String status = invoice.status;
        Intrinsics.checkNotNullParameter(status, "status");
        // "paid", "overdue" and "sent" each get their own stripe colour; any other status falls
        // back to the pending colour.
        int stripeColor = ContextCompat.getColor(context, Intrinsics.areEqual(status, "paid") ? R.color.status_paid_text : Intrinsics.areEqual(status, "overdue") ? R.color.status_failed : Intrinsics.areEqual(status, "sent") ? R.color.status_sent_text : R.color.status_pending_text);
        invoiceViewHolder.statusStripe.setBackgroundColor(stripeColor);
        invoiceViewHolder.numberText.setText("#" + invoice.number);
        String upperCase = invoice.status.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        TextView textView = invoiceViewHolder.statusText;
        textView.setText(upperCase);
        // Background and text colour resources for the status badge
        Pair colors = Intrinsics.areEqual(invoice.status, "sent") ? new Pair(R.color.status_sent_bg, R.color.status_sent_text)
                : Intrinsics.areEqual(invoice.status, "paid") ? new Pair(R.color.status_paid_bg, R.color.status_paid_text)
                : Intrinsics.areEqual(invoice.status, "overdue") ? new Pair(R.color.status_overdue_bg, R.color.status_overdue_text)
                : new Pair(R.color.status_pending_bg, R.color.status_pending_text);
        // The badge text colour chosen here is reused below to tint the status icon, so the badge
        // text and icon always match.
        int backgroundColorRes = ((Number) colors.getFirst()).intValue();
        int textColorRes = ((Number) colors.getSecond()).intValue();
        textView.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColorRes)));
        textView.setTextColor(ContextCompat.getColor(context, textColorRes));
        Intrinsics.checkNotNull(context);
        // This is the same four-way status choice as the stripe, so an unknown status shows the
        // pending icon.
        int iconRes = Intrinsics.areEqual(invoice.status, "paid") ? R.drawable.ic_paid : Intrinsics.areEqual(invoice.status, "overdue") ? R.drawable.ic_status_overdue : Intrinsics.areEqual(invoice.status, "sent") ? R.drawable.ic_status_sent : R.drawable.ic_status_pending;
        Drawable drawable = AppCompatResources.getDrawable(context, iconRes);
        // mutate gives this row its own drawable state, so the tint below does not spread to other
        // users of the same resource.
        Drawable statusIcon = drawable != null ? drawable.mutate() : null;
        if (statusIcon != null) {
            statusIcon.setTint(ContextCompat.getColor(context, textColorRes));
        }
        if (statusIcon != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so without this
            // 12 dp square the icon would have none.
            statusIcon.setBounds(0, 0, dpToPx(context, 12), dpToPx(context, 12));
        }
        textView.setCompoundDrawablesRelative(statusIcon, null, null, null);
        textView.setCompoundDrawablePadding(dpToPx(context, 4));
        String clientName = invoice.clientName;
        // A blank name, such as one made only of spaces, is shown as "No client".
        if (StringsKt.isBlank(clientName)) {
            clientName = "No client";
        }
        // Locale.US fixes the separators: an amount of 1234.5 renders as "$1,234.50", giving "No
        // client · $1,234.50 · due " followed by dueDate as stored.
        String str = clientName + " · " + String.format(Locale.US, "$%,.2f", Arrays.copyOf(new Object[]{Double.valueOf(invoice.amount)}, 1)) + " · due " + invoice.dueDate;
        invoiceViewHolder.detailsText.setText(str);
        TextView textView2 = invoiceViewHolder.descriptionText;
        String description = invoice.description;
        textView2.setText(description);
        // When the description is blank, the view is GONE and takes no space. VISIBLE
        // shows it again on a recycled row.
        textView2.setVisibility(StringsKt.isBlank(description) ? View.GONE : View.VISIBLE);
        LinearLayout linearLayout = invoiceViewHolder.actionsLayout;
        // Rows are recycled, so the buttons from the previous bind are removed first; without
        // this, each rebind would append five more.
        linearLayout.removeAllViews();
        if (!this.readOnly) {
            // Each button gets a new InvoiceAction holding this invoice, so a tap acts on the
            // invoice bound at that time; kinds 0 to 4 follow the button labels.
            linearLayout.addView(createActionButton(context, "SMS", 2131165344, new InvoiceAction(this, invoice, 0)));
            linearLayout.addView(createActionButton(context, "Email", 2131165353, new InvoiceAction(this, invoice, 1)));
            linearLayout.addView(createActionButton(context, "Paid", 2131165345, new InvoiceAction(this, invoice, 2)));
            linearLayout.addView(createActionButton(context, "Edit", 2131165352, new InvoiceAction(this, invoice, 3)));
            linearLayout.addView(createActionButton(context, "Del", 2131165350, new InvoiceAction(this, invoice, 4)));
        }
        // The row click listener is replaced on every bind with one that holds the current
        // invoice.
        view.setOnClickListener(new ActionClickListener(this, 1, invoice));
    }

    @Override // ListAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Inflating against the parent with attachToRoot set to false gives the row the parent's
        // layout params and leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(2131427378, (ViewGroup) recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new InvoiceViewHolder(itemView);
    }
}
