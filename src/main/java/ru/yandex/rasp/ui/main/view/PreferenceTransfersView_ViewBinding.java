/*
 * Fills PreferenceTransfersView's spinner, title and subtitle fields by id from the source view,
 * checking each against its expected type. unbind() sets all three back to null, and a second call
 * throws IllegalStateException.
 */
package ru.yandex.rasp.ui.main.view;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class PreferenceTransfersView_ViewBinding implements Unbinder {
    private PreferenceTransfersView target;

    @UiThread
    public PreferenceTransfersView_ViewBinding(PreferenceTransfersView target, View source) {
        this.target = target;

        target.spinner = Utils.findRequiredViewAsType(source, R.id.preference_spinner, "field 'spinner'", Spinner.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.preference_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.preference_subtitle, "field 'subtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreferenceTransfersView target = this.target;
        // Clearing target first means a repeated unbind hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.title = null;
        target.subtitle = null;
    }
}
