/*
 * Lists a station's threads without limiting them to one day. The base date is the start of today,
 * showDays is false, and getPastCount is forced to zero, so applyCollapse never trims departed
 * threads. Rows hide the platform and delay info and show the thread's running days instead.
 */
package ru.yandex.rasp.adapter.main.timetable;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.recycler.BindableViewHolder;
import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.util.TimeUtil;

public class StationThreadAllDaysRecyclerAdapter extends StationThreadBaseRecyclerAdapter {

    public StationThreadAllDaysRecyclerAdapter(Context context, List<StationThread> threads, boolean showStops) {
        super(context, threads, TimeUtil.Locale.getStartOfToday(), false, showStops);
    }

    /**
     * Returning 0 makes the base applyCollapse skip its trimming branch and show every thread.
     */
    @Override
    public int getPastCount() {
        return 0;
    }

    @Override
    protected BindableViewHolder createViewHolder(final View view, final int viewType) {
        return new StationThreadOneDayViewHolder(view);
    }

    class StationThreadOneDayViewHolder extends StationThreadBaseRecyclerAdapter.StationThreadViewHolder {

        public StationThreadOneDayViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final StationThread thread) {
            super.bind(thread);

            platform.setVisibility(View.GONE);
            delayInfoTextView.setVisibility(View.GONE);

            // Only the first character is upper-cased, so "daily" becomes "Daily". A non-empty
            // except value is appended after a comma through the trip_except_format string.
            final StringBuilder builder = new StringBuilder(thread.getDays());
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            if (!TextUtils.isEmpty(thread.getExcept())) {
                builder.append(", ").append(getContext().getString(R.string
                        .trip_except_format, thread.getExcept()));
            }

            days.setText(builder.toString());
            days.setVisibility(View.VISIBLE);
        }

    }
}
