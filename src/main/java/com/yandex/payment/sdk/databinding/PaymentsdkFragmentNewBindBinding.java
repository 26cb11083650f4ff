/*
 * Binds the paymentsdk_fragment_new_bind layout, whose LinearLayout root holds a card input
 * container, an NFC scanner container, and payment-method and personal-info headers with back
 * buttons. It also holds a personal info view, a progress view, a save checkbox and a scroll view.
 * inflate builds the tree and passes the root to bind. bind fills rootLayout from the root itself
 * and finds the other thirteen views by id in a fixed order. It returns a binding with every field
 * set, or throws an exception naming the first missing id.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.HeaderView;
import com.yandex.payment.sdk.ui.view.PersonalInfoView;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentNewBindBinding implements ViewBinding {
    /**
     * The same object as rootLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final FrameLayout cardInputContainer;

    public final TextView charityLabel;

    /**
     * Filled in bind by casting the root itself rather than by an id lookup, so no missing-view
     * check applies to it.
     */
    public final LinearLayout rootLayout;

    /**
     * A ConstraintLayout nested inside the LinearLayout root.
     */
    public final ConstraintLayout contentLayout;

    public final HeaderView headerView;

    public final FrameLayout nfcScannerFragmentLayout;

    public final ImageView paymethodBackButton;

    public final TextView paymethodTitle;

    public final ImageView personalInfoBackButton;

    public final TextView personalInfoTitle;

    public final PersonalInfoView personalInfoView;

    public final ProgressResultView progressResultView;

    public final CheckBox saveCheckbox;

    public final ScrollView scrollView;

    private PaymentsdkFragmentNewBindBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout cardInputContainer, @NonNull TextView charityLabel,
            @NonNull LinearLayout rootLayout, @NonNull ConstraintLayout contentLayout,
            @NonNull HeaderView headerView, @NonNull FrameLayout nfcScannerFragmentLayout,
            @NonNull ImageView paymethodBackButton, @NonNull TextView paymethodTitle,
            @NonNull ImageView personalInfoBackButton, @NonNull TextView personalInfoTitle,
            @NonNull PersonalInfoView personalInfoView,
            @NonNull ProgressResultView progressResultView, @NonNull CheckBox saveCheckbox,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.cardInputContainer = cardInputContainer;
        this.charityLabel = charityLabel;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.nfcScannerFragmentLayout = nfcScannerFragmentLayout;
        this.paymethodBackButton = paymethodBackButton;
        this.paymethodTitle = paymethodTitle;
        this.personalInfoBackButton = personalInfoBackButton;
        this.personalInfoTitle = personalInfoTitle;
        this.personalInfoView = personalInfoView;
        this.progressResultView = progressResultView;
        this.saveCheckbox = saveCheckbox;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkFragmentNewBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root is returned. It is added to parent only
        // when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_new_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsdkFragmentNewBindBinding bind(@NonNull View rootView) {
        // After a break this holds the id whose lookup returned null, which the exception message
        // then names.
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            // Lookups run top to bottom and the first null result skips every later one, so only
            // one missing view is reported per call.
            id = R.id.card_input_container;
            FrameLayout cardInputContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardInputContainer == null) {
                break missingId;
            }

            id = R.id.charity_label;
            TextView charityLabel = ViewBindings.findChildViewById(rootView, id);
            if (charityLabel == null) {
                break missingId;
            }

            // Assigned between the charity_label and content_layout lookups. A root that is not a
            // LinearLayout throws ClassCastException here, after the first two lookups have
            // already succeeded.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.header_view;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.nfc_scanner_fragment_layout;
            FrameLayout nfcScannerFragmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (nfcScannerFragmentLayout == null) {
                break missingId;
            }

            id = R.id.paymethod_back_button;
            ImageView paymethodBackButton = ViewBindings.findChildViewById(rootView, id);
            if (paymethodBackButton == null) {
                break missingId;
            }

            id = R.id.paymethod_title;
            TextView paymethodTitle = ViewBindings.findChildViewById(rootView, id);
            if (paymethodTitle == null) {
                break missingId;
            }

            id = R.id.personal_info_back_button;
            ImageView personalInfoBackButton = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoBackButton == null) {
                break missingId;
            }

            id = R.id.personal_info_title;
            TextView personalInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoTitle == null) {
                break missingId;
            }

            id = R.id.personal_info_view;
            PersonalInfoView personalInfoView = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoView == null) {
                break missingId;
            }

            id = R.id.progress_result_view;
            ProgressResultView progressResultView = ViewBindings.findChildViewById(rootView, id);
            if (progressResultView == null) {
                break missingId;
            }

            id = R.id.save_checkbox;
            CheckBox saveCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (saveCheckbox == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // rootView and rootLayout are passed as the same object, once as the root and once as
            // a field.
            return new PaymentsdkFragmentNewBindBinding((LinearLayout) rootView, cardInputContainer,
                    charityLabel, rootLayout, contentLayout, headerView, nfcScannerFragmentLayout,
                    paymethodBackButton, paymethodTitle, personalInfoBackButton, personalInfoTitle,
                    personalInfoView, progressResultView, saveCheckbox, scrollView);
        }
        // getResourceName gives the id's package:type/entry name, which makes the message point at
        // the exact child that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
