/*
 * Shows schedule changes as a RecyclerView list with one row per change. setItems() replaces the
 * whole list. onBindViewHolder() shows a date header on the first row of each day and a divider on
 * the other rows, and fills the body from a string template rendered as HTML.
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.yandex.rasp.R;

public class ScheduleChangesAdapter extends RecyclerView.Adapter<ScheduleChangesAdapter.ViewHolder> {

    /**
     * Produces the day number and the full month name in the device locale, for example "05
     * March". The locale is read once, when the adapter is created.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd MMMM", Locale.getDefault());

    private List<ScheduleChangeModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ScheduleChangeModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScheduleChangeModel item = items.get(position);
        // A row flagged as first shows a date only if it has one; a first row with a null date
        // falls through to the divider branch. Views are set in both branches because rows are
        // reused and may still show the previous item's state.
        if (item.isFirst() && item.getDate() != null) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(dateFormat.format(item.getDate()));
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The title and description are inserted into the item_schedule_changes_body resource, and
        // the result is parsed as HTML, so any markup in the template or the values is rendered.
        String template = holder.body.getResources().getString(R.string.item_schedule_changes_body,
                item.getTitle(), item.getDescription());
        //noinspection deprecation
        holder.body.setText(Html.fromHtml(template));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_change, parent, false);
        return new ViewHolder(view);
    }

    public void setItems(List<ScheduleChangeModel> items) {
        // Stores the caller's list itself rather than a copy and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.schedule_change_date) TextView date;
        @BindView(R.id.schedule_change_body) TextView body;
        @BindView(R.id.schedule_change_divider) View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the inflated row, so they can be used from
            // onBindViewHolder onward.
            ButterKnife.bind(this, itemView);
        }
    }
}
