/*
 * Trip list adapter that differs from its base only by reporting compact mode.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.content.Context;

import java.util.List;

import ru.yandex.rasp.data.model.Trip;

public class TripAllDaysRecyclerAdapter extends TripBaseRecyclerAdapter {

    public TripAllDaysRecyclerAdapter(Context context, Trip trip, List tripScheduleInfo) {
        super(context, trip, tripScheduleInfo);
    }

    /**
     * Returns true for every instance, whatever trip is shown.
     */
    @Override
    protected boolean isCompact() {
        return true;
    }
}
