/*
 * Connects the error dialog fragment's views and click handlers to a given root view, and undoes
 * this in unbind. The constructor finds each view by id and casts the two number views into the
 * fragment's fields. It then attaches click listeners that forward to the fragment's handler
 * methods. The views are also kept here so unbind can detach those listeners. unbind may run only
 * once: it clears the fragment reference first and throws on a second call.
 */
package ru.yandex.rasp.ui.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class AeroexpressErrorDialogFragment_ViewBinding implements Unbinder {
    private AeroexpressErrorDialogFragment target;

    private View phoneAllDialogView;
    private View phoneOnMoscowView;
    private View closeDialogView;
    private View writeEmailView;
    private View supportEmailView;

    @UiThread
    public AeroexpressErrorDialogFragment_ViewBinding(final AeroexpressErrorDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is missing from the
        // layout, so every view bound here must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.phoneAllDialogTextView, "field 'phoneAllDialogTextView' and method 'onPhoneAllRussiaClickListener'");
        // castView throws with the field description when the view found is not a TextView.
        target.phoneAllDialogTextView = Utils.castView(view, R.id.phoneAllDialogTextView, "field 'phoneAllDialogTextView'", TextView.class);
        phoneAllDialogView = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneAllRussiaClickListener();
            }
        });
        view = Utils.findRequiredView(source, R.id.phoneOnMoscowTextView, "field 'phoneOnMoscowTextView' and method 'onPhoneOnMoscowClickListener'");
        target.phoneOnMoscowTextView = Utils.castView(view, R.id.phoneOnMoscowTextView, "field 'phoneOnMoscowTextView'", TextView.class);
        phoneOnMoscowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneOnMoscowClickListener();
            }
        });
        // Views bound only to methods are kept here just so unbind can remove their listeners.
        view = Utils.findRequiredView(source, R.id.closeDialogView, "method 'onCloseDialogClick'");
        closeDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseDialogClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.writeEmailView, "method 'onWriteEmailClick'");
        writeEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWriteEmailClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.supportEmailView, "method 'onSupportEmailClickListener'");
        supportEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSupportEmailClickListener();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AeroexpressErrorDialogFragment target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared before anything else, so a repeated unbind fails at the null check
        // instead of touching already-cleared fields.
        this.target = null;

        target.phoneAllDialogTextView = null;
        target.phoneOnMoscowTextView = null;

        // Listeners are removed so the views no longer hold the fragment after unbinding.
        phoneAllDialogView.setOnClickListener(null);
        phoneAllDialogView = null;
        phoneOnMoscowView.setOnClickListener(null);
        phoneOnMoscowView = null;
        closeDialogView.setOnClickListener(null);
        closeDialogView = null;
        writeEmailView.setOnClickListener(null);
        writeEmailView = null;
        supportEmailView.setOnClickListener(null);
        supportEmailView = null;
    }
}
