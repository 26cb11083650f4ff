/*
 * Fills the four transfer-row text views of SegmentViewHolderTransferFull by id, after the base
 * binding has filled the inherited views.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class SegmentViewHolderTransferFull_ViewBinding extends SegmentViewHolderBase_ViewBinding {
    private SegmentViewHolderTransferFull target;

    @UiThread
    public SegmentViewHolderTransferFull_ViewBinding(SegmentViewHolderTransferFull target, View source) {
        // The base binding runs first so inherited fields are set before the subclass lookups.
        super(target, source);

        this.target = target;

        // Each lookup fails at construction if the layout lacks the id or the view is not a
        // TextView; the field name labels that error.
        target.departureStation = Utils.findRequiredViewAsType(source, R.id.departure_station, "field 'departureStation'", TextView.class);
        target.arrivalStation = Utils.findRequiredViewAsType(source, R.id.arrival_station, "field 'arrivalStation'", TextView.class);
        target.transferDuration = Utils.findRequiredViewAsType(source, R.id.transfer_duration, "field 'transferDuration'", TextView.class);
        target.transferStationChange = Utils.findRequiredViewAsType(source, R.id.transfer_station_change, "field 'transferStationChange'", TextView.class);
    }
}
