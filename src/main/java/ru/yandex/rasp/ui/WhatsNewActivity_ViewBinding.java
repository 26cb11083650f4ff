/*
 * Connects WhatsNewActivity's layout to its fields and click handlers. The constructor finds the
 * required views, assigns them and attaches debounced click listeners. unbind detaches those
 * listeners and drops every reference, so the activity and views are no longer held.
 */
package ru.yandex.rasp.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class WhatsNewActivity_ViewBinding implements Unbinder {

    private WhatsNewActivity target;

    /**
     * Both clickable views are kept so unbind can clear their listeners.
     */
    private View containerView;
    private View okButtonView;

    @UiThread
    public WhatsNewActivity_ViewBinding(WhatsNewActivity target, View source) {
        this.target = target;

        // The required-view lookup throws if the id is missing or has the wrong type, and the
        // quoted text names the field in that error.
        target.whatsNewScrollView = Utils.findRequiredViewAsType(source, R.id.whats_new_scroll_view,
                "field 'whatsNewScrollView'", ScrollView.class);

        // The container is both a field and a click target, so it is looked up once and then cast
        // to FrameLayout.
        View containerView = Utils.findRequiredView(source, R.id.whats_new_container,
                "field 'whatsNewContainer' and method 'onContainerClickListener'");
        target.whatsNewContainer = Utils.castView(containerView, R.id.whats_new_container,
                "field 'whatsNewContainer'", FrameLayout.class);

        this.containerView = containerView;
        // The debouncing listener drops rapid repeat clicks, so finish is not triggered several
        // times in a row.
        containerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onContainerClickListener();
            }
        });

        View okButtonView = Utils.findRequiredView(source, R.id.whats_new_ok_button, "method 'onOkButtonClickListener'");
        this.okButtonView = okButtonView;
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOkButtonClickListener();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing the target lets the activity be collected even if this binding object is still
        // referenced.
        target = null;

        containerView.setOnClickListener(null);
        containerView = null;

        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
