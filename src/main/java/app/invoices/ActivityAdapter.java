package app.invoices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ReminderRecord;

import f0.H_2;
import f0.n0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ActivityAdapter extends H_2 {
    public static final DiffCallback diffCallback = new DiffCallback(2);

    /**
     * The pattern's locale is read once, when the class loads, and is shared by every row.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault());

    @Override // f0.H_2
    public final void c(n0_2 holder, int position) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        ReminderRecord reminderRecord = (ReminderRecord) d.f.get(position);
        View view = activityViewHolder.a;
        Context context = view.getContext();
        // Any status other than "sent" gets the second icon and colour.
        boolean sent = u1.e_2.a(reminderRecord.status, "sent");
        activityViewHolder.iconImage.setImageResource(sent ? 2131165345 : 2131165348);
        activityViewHolder.iconImage.setColorFilter(B.b_2.a(context, sent ? 2131034897 : 2131034171));
        // Locale.ROOT keeps the type in the title the same whatever the device language.
        String upperCase = reminderRecord.type.toUpperCase(Locale.ROOT);
        u1.e_2.d(upperCase, "toUpperCase(...)");
        activityViewHolder.titleText.setText(upperCase + " → " + reminderRecord.recipient);
        // sentAt is taken as milliseconds since the epoch and shown in the device's default time
        // zone.
        activityViewHolder.timeText.setText(dateFormat.format(new Date(reminderRecord.sentAt)));
    }

    @Override // f0.H_2
    public final n0_2 d(RecyclerView recyclerView) {
        u1.e_2.e(recyclerView, "parent");
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(2131427379, recyclerView, false);
        u1.e_2.d(itemView, "inflate(...)");
        return new ActivityViewHolder(itemView);
    }

    /**
     * The item comparison comes from the caller, for example a DiffCallback of kind 2 for
     * ReminderRecord items.
     */
    public ActivityAdapter(f0.d_2 callback) {
        super(callback);
    }
}
