/*
 * Assigns TransferViewHolder's view fields by id and clears them on unbind. The constructor looks
 * each view up in the source view and fails if an id is missing or has the wrong type. unbind
 * drops the holder reference before nulling the fields, so a second call throws instead of running
 * twice.
 */
package ru.yandex.rasp.adapter.main.trip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.ui.main.view.CanceledTextView;
import ru.yandex.rasp.ui.view.DepartureInTimeTextView;

public class TransferViewHolder_ViewBinding implements Unbinder {
    private TransferViewHolder target;

    @UiThread
    public TransferViewHolder_ViewBinding(TransferViewHolder target, View source) {
        this.target = target;

        target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);

        target.departureIn = Utils.findRequiredViewAsType(source, R.id.departure_in, "field 'departureIn'", DepartureInTimeTextView.class);
        target.departureTime = Utils.findRequiredViewAsType(source, R.id.departure_time, "field 'departureTime'", CanceledTextView.class);
        target.travelTime = Utils.findRequiredViewAsType(source, R.id.travel_time, "field 'travelTime'", TextView.class);
        target.arrivalTime = Utils.findRequiredViewAsType(source, R.id.arrival_time, "field 'arrivalTime'", TextView.class);
        target.transferCount = Utils.findRequiredViewAsType(source, R.id.transfer_count, "field 'transferCount'", TextView.class);
        target.transferCost = Utils.findRequiredViewAsType(source, R.id.transfer_cost, "field 'transferCost'", TextView.class);
        target.transferInfo = Utils.findRequiredViewAsType(source, R.id.transfer_info, "field 'transferInfo'", TextView.class);
        target.expandCollapseIcon = Utils.findRequiredViewAsType(source, R.id.icon_expand_collapse, "field 'expandCollapseIcon'", ImageView.class);
        // The spacer is taken as a plain View, so no type check is made for it.
        target.departureInSpace = Utils.findRequiredView(source, R.id.departure_in_space, "field 'departureInSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferViewHolder target = this.target;
        // A null target means unbind already ran, and the exception reports the repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so the binding is marked unbound at once.
        this.target = null;

        target.info = null;

        target.departureIn = null;
        target.departureTime = null;
        target.travelTime = null;
        target.arrivalTime = null;
        target.transferCount = null;
        target.transferCost = null;
        target.transferInfo = null;
        target.expandCollapseIcon = null;
        target.departureInSpace = null;
    }
}
