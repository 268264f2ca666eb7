/*
 * Shows reminder records as list rows. onCreateViewHolder inflates a row into an
 * ActivityViewHolder, and onBindViewHolder fills its icon, title and time from the record at that
 * position of the current list.
 */
package app.invoices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ReminderRecord;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityAdapter extends ListAdapter {
    /**
     * Kind 2 makes the callback compare ReminderRecord items, matched by reminderId.
     */
    public static final DiffCallback diffCallback = new DiffCallback(2);

    /**
     * Shared by every bind; it gives the month abbreviation, the day and a 24-hour time in the
     * device's default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, HH:mm", Locale.getDefault());

    @Override // ListAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        ReminderRecord reminderRecord = (ReminderRecord) getCurrentList().get(position);
        View view = activityViewHolder.itemView;
        Context context = view.getContext();
        boolean sent = Intrinsics.areEqual(reminderRecord.status, "sent");
        // Only the exact string "sent" picks the first icon and tint; any other status, including
        // "Sent" in another case, gets the second pair.
        activityViewHolder.iconImage.setImageResource(sent ? 2131165345 : 2131165348);
        activityViewHolder.iconImage.setColorFilter(ContextCompat.getColor(context, sent ? 2131034897 : 2131034171));
        // Locale.ROOT keeps the upper-casing independent of the device language, so a type "sms"
        // with recipient R becomes the title "SMS → R".
        String upperCase = reminderRecord.type.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        activityViewHolder.titleText.setText(upperCase + " → " + reminderRecord.recipient);
        // The Date constructor reads sentAt as milliseconds since the epoch.
        activityViewHolder.timeText.setText(dateFormat.format(new Date(reminderRecord.sentAt)));
    }

    @Override // ListAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(2131427379, recyclerView, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
        return new ActivityViewHolder(itemView);
    }

    public ActivityAdapter(DiffUtil.ItemCallback callback) {
        super(callback);
    }
}
