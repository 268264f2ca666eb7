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

import f0.H_2;
import f0.n0_2;

import java.util.Arrays;
import java.util.Locale;

import t1.l_2;

public final class InvoiceAdapter2 extends H_2 {
    public static final DiffCallback diffCallback = new DiffCallback(1);

    // When set, the per-invoice action buttons are not shown
    public final boolean readOnly;

    public final l_2 onSms;

    public final l_2 onEmail;

    public final l_2 onPaid;

    public final l_2 onEdit;

    public final l_2 onDelete;

    public final l_2 onClick;

    // Each set bit in defaults replaces the matching argument with its default value
    public InvoiceAdapter2(boolean readOnly, MainActionHandler sms, MainActionHandler email, MainActionHandler paid, MainActionHandler edit, MainActionHandler delete, MainActionHandler click, int defaults) {
        super(diffCallback);
        // Bits 2, 4, 8, 0x10, 0x20 and 0x40 swap in the do-nothing callback for SMS, email, paid,
        // edit, delete and click, in that order. For example, defaults 0x06 ignores the sms and
        // email arguments.
        l_2 onSms = (defaults & 2) != 0 ? DefaultAction.defaultOnSms : sms;
        l_2 onEmail = (defaults & 4) != 0 ? DefaultAction.defaultOnEmail : email;
        l_2 onPaid = (defaults & 8) != 0 ? DefaultAction.defaultOnPaid : paid;
        l_2 onEdit = (defaults & 0x10) != 0 ? DefaultAction.defaultOnEdit : edit;
        l_2 onDelete = (defaults & 0x20) != 0 ? DefaultAction.defaultOnDelete : delete;
        l_2 onClick = (defaults & 0x40) != 0 ? DefaultAction.defaultOnClick : click;
        u1.e_2.e(onSms, "onSms");
        u1.e_2.e(onEmail, "onEmail");
        u1.e_2.e(onPaid, "onPaid");
        u1.e_2.e(onEdit, "onEdit");
        u1.e_2.e(onDelete, "onDelete");
        u1.e_2.e(onClick, "onClick");
        // Bit 1 does not default readOnly to true; it forces readOnly to false whatever was
        // passed.
        this.readOnly = (defaults & 1) != 0 ? false : readOnly;
        this.onSms = onSms;
        this.onEmail = onEmail;
        this.onPaid = onPaid;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.onClick = onClick;
    }

    /**
     * The cast truncates toward zero, so at density 1.5 one dp gives 1 px and 16 dp gives 24 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static MaterialButton createActionButton(Context context, String label, int iconRes, t1.a_2 action) {
        MaterialButton materialButton = new MaterialButton(context, null, 2130903768);
        materialButton.setText(label);
        Drawable icon = B.a_2.b(context, iconRes);
        materialButton.setIcon(icon);
        materialButton.setIconSize(dpToPx(context, 16));
        materialButton.setTextSize(12.0f);
        materialButton.setAllCaps(false);
        materialButton.setInsetTop(0);
        materialButton.setInsetBottom(0);
        materialButton.setMinHeight(dpToPx(context, 36));
        // Cleared so the weight alone decides each button's width.
        materialButton.setMinWidth(0);
        materialButton.setElevation(0.0f);
        materialButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EAF2FB")));
        materialButton.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#BFD5FA")));
        materialButton.setStrokeWidth(dpToPx(context, 1));
        P0.j_2 shapeBuilder = materialButton.getShapeAppearanceModel().e();
        // 18 dp is half the 36 dp minimum height set above.
        shapeBuilder.c(dpToPx(context, 18));
        materialButton.setShapeAppearanceModel(shapeBuilder.a());
        materialButton.setTextColor(Color.parseColor("#0659C4"));
        materialButton.setIconTint(ColorStateList.valueOf(Color.parseColor("#0659C4")));
        // Width 0 with weight 1 and WRAP_CONTENT height makes the buttons share the row equally.
        // With five buttons, each takes a fifth less its margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        // 2 dp on each side leaves 4 dp between neighbouring buttons.
        int margin = dpToPx(context, 2);
        layoutParams.setMargins(margin, 0, margin, 0);
        materialButton.setLayoutParams(layoutParams);
        materialButton.setOnClickListener(new RunnableClickListener(action, 4));
        return materialButton;
    }

    @Override // f0.H_2
    public final void c(n0_2 holder, int position) {
        InvoiceViewHolder invoiceViewHolder = (InvoiceViewHolder) holder;
        Invoice invoice = (Invoice) d.f.get(position);
        View view = invoiceViewHolder.a;
        Context context = view.getContext();
        String status = invoice.status;
        u1.e_2.e(status, "status");
        // A status matching none of "paid", "overdue" or "sent" gets the last colour. The badge
        // colours and icon below fall back the same way.
        int stripeColor = B.b_2.a(context, u1.e_2.a(status, "paid") ? 2131034897 : u1.e_2.a(status, "overdue") ? 2131034171 : u1.e_2.a(status, "sent") ? 2131034901 : 2131034899);
        invoiceViewHolder.statusStripe.setBackgroundColor(stripeColor);
        invoiceViewHolder.numberText.setText("#" + invoice.number);
        // Locale.ROOT keeps the badge text from changing with the device language.
        String upperCase = invoice.status.toUpperCase(Locale.ROOT);
        u1.e_2.d(upperCase, "toUpperCase(...)");
        TextView textView = invoiceViewHolder.statusText;
        textView.setText(upperCase);
        // Background and text colour resources for the status badge
        i1.a_2 colors = u1.e_2.a(invoice.status, "sent") ? new i1.a_2(2131034900, 2131034901)
                : u1.e_2.a(invoice.status, "paid") ? new i1.a_2(2131034896, 2131034897)
                : u1.e_2.a(invoice.status, "overdue") ? new i1.a_2(2131034894, 2131034895)
                : new i1.a_2(2131034898, 2131034899);
        int backgroundColorRes = ((Number) colors.a).intValue();
        int textColorRes = ((Number) colors.b).intValue();
        textView.setBackgroundTintList(ColorStateList.valueOf(B.b_2.a(context, backgroundColorRes)));
        textView.setTextColor(B.b_2.a(context, textColorRes));
        u1.e_2.b(context);
        int iconRes = u1.e_2.a(invoice.status, "paid") ? 2131165345 : u1.e_2.a(invoice.status, "overdue") ? 2131165372 : u1.e_2.a(invoice.status, "sent") ? 2131165369 : 2131165335;
        Drawable drawable = B.a_2.b(context, iconRes);
        // mutate keeps the tint below from changing other users of the same drawable resource.
        Drawable statusIcon = drawable != null ? drawable.mutate() : null;
        if (statusIcon != null) {
            statusIcon.setTint(B.b_2.a(context, textColorRes));
        }
        if (statusIcon != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so without these
            // the icon would not show at 12 dp.
            statusIcon.setBounds(0, 0, dpToPx(context, 12), dpToPx(context, 12));
        }
        textView.setCompoundDrawablesRelative(statusIcon, null, null, null);
        textView.setCompoundDrawablePadding(dpToPx(context, 4));
        String clientName = invoice.clientName;
        if (A1.n_2.G0(clientName)) {
            clientName = "No client";
        }
        // The amount always uses US grouping and two decimals, whatever the device locale; 1234.5
        // becomes "$1,234.50".
        String str = clientName + " · " + String.format(Locale.US, "$%,.2f", Arrays.copyOf(new Object[]{Double.valueOf(invoice.amount)}, 1)) + " · due " + invoice.dueDate;
        invoiceViewHolder.detailsText.setText(str);
        TextView textView2 = invoiceViewHolder.descriptionText;
        String description = invoice.description;
        textView2.setText(description);
        // When A1.n_2.G0 holds for the description, the view is GONE (8) and takes no space. 0
        // shows it again on a recycled row.
        textView2.setVisibility(A1.n_2.G0(description) ? 8 : 0);
        LinearLayout linearLayout = invoiceViewHolder.actionsLayout;
        // Holders are reused, so the previous row's buttons must go first, or they would pile up
        // on every bind.
        linearLayout.removeAllViews();
        // readOnly hides only the buttons; the row click set below still fires.
        if (!this.readOnly) {
            linearLayout.addView(createActionButton(context, "SMS", 2131165344, new InvoiceAction(this, invoice, 0)));
            linearLayout.addView(createActionButton(context, "Email", 2131165353, new InvoiceAction(this, invoice, 1)));
            linearLayout.addView(createActionButton(context, "Paid", 2131165345, new InvoiceAction(this, invoice, 2)));
            linearLayout.addView(createActionButton(context, "Edit", 2131165352, new InvoiceAction(this, invoice, 3)));
            linearLayout.addView(createActionButton(context, "Del", 2131165350, new InvoiceAction(this, invoice, 4)));
        }
        view.setOnClickListener(new ActionClickListener(this, 1, invoice));
    }

    @Override // f0.H_2
    public final n0_2 d(RecyclerView recyclerView) {
        u1.e_2.e(recyclerView, "parent");
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(2131427378, (ViewGroup) recyclerView, false);
        u1.e_2.d(itemView, "inflate(...)");
        return new InvoiceViewHolder(itemView);
    }
}
