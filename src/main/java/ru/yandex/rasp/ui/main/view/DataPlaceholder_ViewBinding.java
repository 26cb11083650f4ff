/*
 * Looks up DataPlaceholder's five child views by id and assigns them to its fields when
 * ButterKnife.bind creates this binding; unbind sets them back to null.
 */
package ru.yandex.rasp.ui.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class DataPlaceholder_ViewBinding implements Unbinder {
    private DataPlaceholder target;

    @UiThread
    public DataPlaceholder_ViewBinding(DataPlaceholder target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or of the wrong type, so the placeholder
        // layout must contain all five ids.
        target.image = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.placeholder_title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.placeholder_subtitle, "field 'subtitle'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.placeholder_button, "field 'button'", Button.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.placeholder_progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataPlaceholder target = this.target;
        // A second unbind throws, because the first clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any DataPlaceholder method that touches these fields throws
        // NullPointerException.
        target.image = null;
        target.title = null;
        target.subtitle = null;
        target.button = null;
        target.progressBar = null;
    }
}
