/*
 * Binds the dialog's picker and progress bar fields from the inflated view and routes taps on the
 * done button to onDoneClicked; unbind detaches that click listener again.
 */
package ru.yandex.rasp.ui.subscribeNotifications;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class IntervalTrainsDialog_ViewBinding implements Unbinder {

    private IntervalTrainsDialog target;

    private View doneButton;

    @UiThread
    public IntervalTrainsDialog_ViewBinding(IntervalTrainsDialog target, View view) {
        this.target = target;

        // These lookups throw if the id is missing or the view has the wrong type, naming the
        // field in the message.
        target.picker = Utils.findRequiredViewAsType(view, R.id.interval_trains_picker, "field 'picker'", NumberPicker.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.interval_trains_progress, "field 'progressBar'", ProgressBar.class);
        doneButton = Utils.findRequiredView(view, R.id.interval_trains_done_button, "method 'onDoneClicked'");
        // The debouncing listener ignores taps that follow too closely on one another, so a double
        // tap does not run onDoneClicked twice.
        doneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDoneClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        target = null;

        // Removing the listener drops the button's reference back to the target.
        doneButton.setOnClickListener(null);

        doneButton = null;
    }
}
