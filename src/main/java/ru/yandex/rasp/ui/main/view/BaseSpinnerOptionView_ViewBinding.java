/*
 * Connects a BaseSpinnerOptionView to its spinner and title views. The constructor, which
 * ButterKnife.bind calls, looks up each view by id and assigns it, and unbind clears those fields
 * again.
 */
package ru.yandex.rasp.ui.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class BaseSpinnerOptionView_ViewBinding implements Unbinder {
    private BaseSpinnerOptionView target;

    @UiThread
    public BaseSpinnerOptionView_ViewBinding(BaseSpinnerOptionView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with that id is absent or has another type, so a
        // layout lacking either view fails at bind time.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.preference_spinner, "field 'spinner'", AppCompatSpinner.class);
        target.preferenceTitleTextView = Utils.findRequiredViewAsType(source, R.id.preference_title, "field 'preferenceTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSpinnerOptionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.preferenceTitleTextView = null;
    }
}
