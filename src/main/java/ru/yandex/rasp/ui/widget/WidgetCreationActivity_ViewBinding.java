/*
 * Connects the activity's settings pager field to the view with id widget_settings_pager, and
 * clears that field again on unbind.
 */
package ru.yandex.rasp.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class WidgetCreationActivity_ViewBinding implements Unbinder {
    private WidgetCreationActivity target;

    @UiThread
    public WidgetCreationActivity_ViewBinding(WidgetCreationActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a ViewPager, naming the field in the message.
        target.widgetSettingsPager = Utils.findRequiredViewAsType(source, R.id.widget_settings_pager, "field 'widgetSettingsPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetCreationActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.widgetSettingsPager = null;
    }
}
