/*
 * Generated ButterKnife binding for AboutActivity. The constructor looks up each view by id,
 * assigns it to the activity's fields, and attaches debounced click listeners to the license,
 * privacy and more-apps buttons that forward to the activity's handlers. unbind reverses all of
 * this: it nulls the fields, removes the listeners and drops its own references, and it may run
 * only once.
 */
package ru.yandex.rasp.ui.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * This becomes null in unbind, and that null is what marks the binding as already cleared.
     */
    private AboutActivity target;

    /**
     * These references are kept only so that unbind can detach the click listeners it attached.
     */
    private View licenseButton;
    private View confidentialButton;
    private View moreAppsButton;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type. The quoted description is used in that error message.
        target.aboutYearTextView = Utils.findRequiredViewAsType(view, R.id.about_year, "field 'aboutYearTextView'", TextView.class);
        target.versionTextView = Utils.findRequiredViewAsType(view, R.id.about_version, "field 'versionTextView'", TextView.class);
        View licenseView = Utils.findRequiredView(view, R.id.about_license_btn, "field 'licenseTextView' and method 'onAboutLicenseClicked'");
        target.licenseTextView = Utils.castView(licenseView, R.id.about_license_btn, "field 'licenseTextView'", TextView.class);
        licenseButton = licenseView;
        // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap opens the license page only once.
        licenseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutLicenseClicked();
            }
        });

        View confidentialView = Utils.findRequiredView(view, R.id.about_confidential_btn, "field 'confidentialTextView' and method 'onAboutConfidentiaClicked'");
        target.confidentialTextView = Utils.castView(confidentialView, R.id.about_confidential_btn, "field 'confidentialTextView'", TextView.class);
        confidentialButton = confidentialView;
        confidentialView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutConfidentiaClicked();
            }
        });

        View moreAppsView = Utils.findRequiredView(view, R.id.more_yandex_apps_btn, "field 'moreAppsTextView' and method 'onMoreAppsClicked'");
        target.moreAppsTextView = Utils.castView(moreAppsView, R.id.more_yandex_apps_btn, "field 'moreAppsTextView'", TextView.class);
        moreAppsButton = moreAppsView;
        moreAppsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreAppsClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Calling unbind a second time fails here instead of running into the button fields, which
        // were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so even a partial unbind counts as done.
        this.target = null;

        target.aboutYearTextView = null;
        target.versionTextView = null;
        target.licenseTextView = null;
        target.confidentialTextView = null;
        target.moreAppsTextView = null;

        licenseButton.setOnClickListener(null);
        licenseButton = null;
        confidentialButton.setOnClickListener(null);
        confidentialButton = null;
        moreAppsButton.setOnClickListener(null);
        moreAppsButton = null;
    }
}
