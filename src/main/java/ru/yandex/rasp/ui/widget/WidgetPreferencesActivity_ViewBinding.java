/*
 * Connects the widget settings activity's pager and tab indicator fields to their views, and nulls
 * both on unbind.
 */
package ru.yandex.rasp.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.yandex.rasp.R;

public class WidgetPreferencesActivity_ViewBinding implements Unbinder {
    private WidgetPreferencesActivity target;

    @UiThread
    public WidgetPreferencesActivity_ViewBinding(WidgetPreferencesActivity target, View source) {
        this.target = target;

        target.widgetSettingsPager = Utils.findRequiredViewAsType(source, R.id.widget_settings_pager, "field 'widgetSettingsPager'", ViewPager.class);
        // Requires a TabLayout under page_indicator_layout; a missing view or a view of another
        // type throws an exception naming pageIndicator.
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator_layout, "field 'pageIndicator'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WidgetPreferencesActivity target = this.target;
        // Nulling target right after the check makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.widgetSettingsPager = null;
        target.pageIndicator = null;
    }
}
