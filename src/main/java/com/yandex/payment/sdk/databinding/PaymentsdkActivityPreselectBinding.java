/*
 * Holds typed references to the views of the paymentsdk_activity_preselect layout, so callers
 * reach each child through a field instead of searching by id. The two inflate methods build the
 * view tree from that layout and hand its root to bind. bind looks up every required child in a
 * fixed order. It either returns a binding with every field set or throws an exception naming the
 * first id it could not find. The fields are final and set once in the private constructor, so a
 * binding always refers to one view tree.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

/**
 * Instances come only from bind, because the constructor is private, and both inflate methods
 * route through bind.
 */
public final class PaymentsdkActivityPreselectBinding implements ViewBinding {
    /**
     * Root of the bound tree and the same object as rootLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final View blurView;

    public final FrameLayout challengeFragment;

    public final View closeArea;

    public final ConstraintLayout containerLayout;

    public final LinearLayout contentLayout;

    public final FrameLayout exitFragmentContainer;

    public final FrameLayout fragmentContainer;

    public final TextView licenseAgreement;

    public final FrameLayout loadingFragmentContainer;

    public final PaymentButtonView preselectButton;

    /**
     * Not found by id: bind fills it by casting the root view itself, so it is always the same
     * object as getRoot().
     */
    public final ConstraintLayout rootLayout;

    public final ImageView slideView;

    public final TextView textViewDebug;

    private PaymentsdkActivityPreselectBinding(@NonNull ConstraintLayout rootView, @NonNull View blurView,
            @NonNull FrameLayout challengeFragment, @NonNull View closeArea,
            @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout exitFragmentContainer, @NonNull FrameLayout fragmentContainer,
            @NonNull TextView licenseAgreement, @NonNull FrameLayout loadingFragmentContainer,
            @NonNull PaymentButtonView preselectButton, @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView slideView, @NonNull TextView textViewDebug) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.challengeFragment = challengeFragment;
        this.closeArea = closeArea;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.exitFragmentContainer = exitFragmentContainer;
        this.fragmentContainer = fragmentContainer;
        this.licenseAgreement = licenseAgreement;
        this.loadingFragmentContainer = loadingFragmentContainer;
        this.preselectButton = preselectButton;
        this.rootLayout = rootLayout;
        this.slideView = slideView;
        this.textViewDebug = textViewDebug;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkActivityPreselectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentsdkActivityPreselectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the layout's own root rather
        // than the parent, and attaching is then done by hand. Passing parent still lets the
        // root's layout parameters be created for that parent's type.
        View root = inflater.inflate(R.layout.paymentsdk_activity_preselect, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; with a null parent this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsdkActivityPreselectBinding bind(@NonNull View rootView) {
        // Set just before each lookup so that, after a break, it still holds the id of the view
        // that was not found.
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            // Lookups run in this order and stop at the first missing view, so only that view is
            // reported even if later ones are absent too.
            id = R.id.blur_view;
            View blurView = ViewBindings.findChildViewById(rootView, id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.challenge_fragment;
            FrameLayout challengeFragment = ViewBindings.findChildViewById(rootView, id);
            if (challengeFragment == null) {
                break missingId;
            }

            id = R.id.close_area;
            View closeArea = ViewBindings.findChildViewById(rootView, id);
            if (closeArea == null) {
                break missingId;
            }

            id = R.id.container_layout;
            ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.exit_fragment_container;
            FrameLayout exitFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (exitFragmentContainer == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.license_agreement;
            TextView licenseAgreement = ViewBindings.findChildViewById(rootView, id);
            if (licenseAgreement == null) {
                break missingId;
            }

            id = R.id.loading_fragment_container;
            FrameLayout loadingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (loadingFragmentContainer == null) {
                break missingId;
            }

            id = R.id.preselect_button;
            PaymentButtonView preselectButton = ViewBindings.findChildViewById(rootView, id);
            if (preselectButton == null) {
                break missingId;
            }

            // A cast with no lookup and no null check: a root that is not a ConstraintLayout fails
            // here with ClassCastException, not with the missing-view error.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.slide_view;
            ImageView slideView = ViewBindings.findChildViewById(rootView, id);
            if (slideView == null) {
                break missingId;
            }

            id = R.id.textViewDebug;
            TextView textViewDebug = ViewBindings.findChildViewById(rootView, id);
            if (textViewDebug == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; rootView and rootLayout are passed
            // in as the same object.
            return new PaymentsdkActivityPreselectBinding((ConstraintLayout) rootView, blurView,
                    challengeFragment, closeArea, containerLayout, contentLayout,
                    exitFragmentContainer, fragmentContainer, licenseAgreement,
                    loadingFragmentContainer, preselectButton, rootLayout, slideView, textViewDebug);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the message
        // points at the exact layout child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
