/*
 * Binds the paymentsdk_fragment_license layout, which has a LinearLayout root holding a header, a
 * close button, two text views and a scroll view. inflate creates the tree and hands its root to
 * bind. bind checks the five children in order and returns a fully set binding, or throws an
 * exception naming the first id that was not found.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

public final class PaymentsdkFragmentLicenseBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final HeaderView headerView;

    public final PaymentButtonView licenseCloseButton;

    public final TextView licenseLink;

    public final TextView merchantInfo;

    public final ScrollView scrollView;

    private PaymentsdkFragmentLicenseBinding(@NonNull LinearLayout rootView,
            @NonNull HeaderView headerView,
            @NonNull PaymentButtonView licenseCloseButton,
            @NonNull TextView licenseLink, @NonNull TextView merchantInfo,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.licenseCloseButton = licenseCloseButton;
        this.licenseLink = licenseLink;
        this.merchantInfo = merchantInfo;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkFragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned, then added only if attachToParent is
        // true; in that case parent must not be null.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_license, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsdkFragmentLicenseBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            // Checked in this order; once one lookup returns null, the later ones are not
            // attempted.
            id = R.id.header_view;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.license_close_button;
            PaymentButtonView licenseCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (licenseCloseButton == null) {
                break missingId;
            }

            id = R.id.license_link;
            TextView licenseLink = ViewBindings.findChildViewById(rootView, id);
            if (licenseLink == null) {
                break missingId;
            }

            id = R.id.merchant_info;
            TextView merchantInfo = ViewBindings.findChildViewById(rootView, id);
            if (merchantInfo == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // lookups have passed.
            return new PaymentsdkFragmentLicenseBinding((LinearLayout) rootView, headerView,
                    licenseCloseButton, licenseLink, merchantInfo, scrollView);
        }
        // Converts the failed int id to its package:type/entry name so the exception names the
        // layout child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
