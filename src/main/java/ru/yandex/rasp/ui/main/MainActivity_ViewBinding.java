/*
 * Binds MainActivity's four view fields to views found by id under a root view and clears them
 * again on unbind. The constructor looks up all four at once; unbind nulls every field and can run
 * only once per binding.
 */
package ru.yandex.rasp.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.view.IconTabLayout;
import ru.yandex.rasp.ui.main.view.ContextualView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Required lookups: a missing view or a view of the wrong type fails here instead of
        // leaving a null field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_tabs, "field 'tabLayout'", IconTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.activity_main_pager, "field 'pager'", ViewPager2.class);
        target.contextualView = Utils.findRequiredViewAsType(source, R.id.activity_main_contextual, "field 'contextualView'", ContextualView.class);
        target.tabShadow = Utils.findRequiredView(source, R.id.activity_main_tab_shadow, "field 'tabShadow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.tabLayout = null;
        target.pager = null;
        target.contextualView = null;
        target.tabShadow = null;
    }
}
