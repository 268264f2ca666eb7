/*
 * Updates the activity's status filter when a filter choice becomes checked, and reloads the list
 * only if the value actually changed.
 */
package app.actions;

import com.uphilltech.invoicereminder.MainActivity;

import core.FilterItem;
import kotlin.jvm.internal.Intrinsics;
import selection.SelectionListener;

import java.util.List;

public final class FilterChangeListener implements SelectionListener {
    public final List filters;

    public final MainActivity activity;

    public FilterChangeListener(List list, MainActivity mainActivity) {
        this.filters = list;
        this.activity = mainActivity;
    }

    @Override
    public final void onSelectionChanged(int checkedId, boolean isChecked) {
        List filters = this.filters;
        MainActivity activity = this.activity;
        int defaultTab = MainActivity.DEFAULT_TAB;
        Intrinsics.checkNotNullParameter(filters, "$filters");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Unchecking a choice is ignored, so only the newly selected item drives the filter.
        if (isChecked) {
            // Filter ids are offset by 1000 from their list position
            String newValue = (String) ((FilterItem) filters.get(checkedId - 1000)).value;
            // Comparing first avoids a refresh when the same filter is selected again.
            if (!Intrinsics.areEqual(activity.statusFilter, newValue)) {
                activity.statusFilter = newValue;
                activity.refresh();
            }
        }
    }
}
