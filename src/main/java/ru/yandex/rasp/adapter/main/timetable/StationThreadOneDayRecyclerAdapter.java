/*
 * Shows the threads of one date. Rows whose thread has departed by that date are drawn half
 * transparent, and the running days are hidden. Every position after the header rows gets the same
 * section id, so one section header covers all threads. That header's title is the departure time
 * of the thread at the position passed to bindSectionHeader, or its arrival time when departure is
 * empty, formatted through TimeUtil.
 */
package ru.yandex.rasp.adapter.main.timetable;

import androidx.annotation.NonNull;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.SearchFormHeaderViewHolder;
import ru.yandex.rasp.base.recycler.decoration.section.SectionHeaderAdapter;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.model.helpers.StationThreadHelper;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.ViewUtils;

public class StationThreadOneDayRecyclerAdapter extends StationThreadBaseRecyclerAdapter implements SectionHeaderAdapter<StationThreadOneDayRecyclerAdapter.StationThreadDayHeaderViewHolder> {

    /**
     * A copy of the constructor's showDays; setShowDays does not update it.
     */
    protected boolean showDaysFlag;

    public StationThreadOneDayRecyclerAdapter(Context context, List<StationThread> threads, Date date, boolean showDays, boolean showStops) {
        super(context, threads, date, showDays, showStops);
        showDaysFlag = showDays;
    }

    @Override
    public long getHeaderId(int position) {
        // For example, with one header row, position 0 gives -1 and positions 1 and on give 1, so
        // all threads share a single section.
        return position - getHeadersCount() < 0 ? -1 : 1;
    }

    @Override
    public StationThreadBaseRecyclerAdapter.StationThreadViewHolder createViewHolder(final View view, final int viewType) {
        return new StationThreadOneDayViewHolder(view);
    }

    @Override
    public void bindSectionHeader(@NonNull StationThreadDayHeaderViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public StationThreadDayHeaderViewHolder createSectionHeader(@NonNull ViewGroup parent) {
        return new StationThreadDayHeaderViewHolder(getContext(), getLayoutInflater()
                .inflate(R.layout.list_header_base, parent, false));
    }

    public class StationThreadOneDayViewHolder extends StationThreadBaseRecyclerAdapter.StationThreadViewHolder {

        public StationThreadOneDayViewHolder(final View itemView) {
            super(itemView);
        }

        private void setDimmed(boolean dimmed) {
            // Alpha is reset to 1 for threads not yet departed, because a recycled row may still
            // be dimmed from an earlier bind.
            ViewUtils.setAlphaRecursive(itemView, dimmed ? .5f : 1f);
        }

        @Override
        public void bind(final StationThread thread) {
            super.bind(thread);

            days.setVisibility(View.GONE);
            setDimmed(StationThreadHelper.hasDeparted(thread, date));
        }

    }


    public class StationThreadDayHeaderViewHolder extends SearchFormHeaderViewHolder<StationThread> {

        public StationThreadDayHeaderViewHolder(final Context context, final View itemView) {
            super(context, itemView);
        }

        @Override
        protected String getTitle(final StationThread thread) {
            // Falls back to the arrival time when departure is empty, matching the time shown in
            // the row itself.
            return TimeUtil.formatZonedDateTime(TimeUtil.parseZonedDateTime(
                    TextUtils.isEmpty(thread.getDeparture()) ? thread.getArrival() : thread.getDeparture(), 5), 1);
        }
    }
}
