/*
 * Wires the nine view fields of a StationThreadViewHolder to the views inside one inflated row.
 * The constructor looks up each id under source and casts the view to the field's type.
 * ButterKnife.bind(this, itemView) in the holder's constructor reaches this class, so the fields
 * are set before bind runs. unbind only drops the holder reference.
 */
package ru.yandex.rasp.adapter.main.timetable;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.StrokeableTextView;

public class StationThreadBaseRecyclerAdapter$StationThreadViewHolder_ViewBinding implements Unbinder {
    private StationThreadBaseRecyclerAdapter.StationThreadViewHolder target;

    @UiThread
    public StationThreadBaseRecyclerAdapter$StationThreadViewHolder_ViewBinding(StationThreadBaseRecyclerAdapter.StationThreadViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type, and
        // the quoted field name goes into that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.station_thread_thread_name, "field 'title'", TextView.class);
        target.express = Utils.findRequiredViewAsType(source, R.id.station_thread_express, "field 'express'", TextView.class);
        target.departure = Utils.findRequiredViewAsType(source, R.id.station_thread_train_departure, "field 'departure'", StrokeableTextView.class);
        target.stops = Utils.findRequiredViewAsType(source, R.id.station_thread_stops, "field 'stops'", TextView.class);
        target.noSeat = Utils.findRequiredViewAsType(source, R.id.station_thread_no_seat, "field 'noSeat'", TextView.class);
        target.days = Utils.findRequiredViewAsType(source, R.id.station_thread_days, "field 'days'", TextView.class);
        target.platform = Utils.findRequiredViewAsType(source, R.id.station_thread_platform, "field 'platform'", TextView.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.station_thread_info_view, "field 'infoView'", TextView.class);
        target.delayInfoTextView = Utils.findRequiredViewAsType(source, R.id.delay_info, "field 'delayInfoTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Only the holder reference is cleared; the view fields already assigned on the holder
        // stay set.
        this.target = null;
    }
}
