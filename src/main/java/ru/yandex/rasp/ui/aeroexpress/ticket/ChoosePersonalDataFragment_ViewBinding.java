/*
 * Assigns ChoosePersonalDataFragment's RecyclerView and ProgressBar from the inflated view. No
 * click listeners are set, so unbind only drops the target reference.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class ChoosePersonalDataFragment_ViewBinding implements Unbinder {

    private ChoosePersonalDataFragment target;

    @UiThread
    public ChoosePersonalDataFragment_ViewBinding(ChoosePersonalDataFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.choose_personal_data_list,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.choose_personal_data_progress_bar,
                "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        target = null;
    }
}
