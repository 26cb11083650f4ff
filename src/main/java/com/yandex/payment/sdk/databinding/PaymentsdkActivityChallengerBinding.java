/*
 * View binding for the paymentsdk_activity_challenger layout. It holds the root ConstraintLayout
 * and seven children found by ID, one of which is wrapped in its own nested
 * PaymentsdkLayoutConfirmExitBinding. inflate creates the layout and calls bind. bind either
 * returns a binding with every field set or throws a NullPointerException naming the first missing
 * ID.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;

public final class PaymentsdkActivityChallengerBinding implements ViewBinding {
    public final View blurView;
    /**
     * Wraps the child with ID confirmExitContainer; its own fields come from
     * PaymentsdkLayoutConfirmExitBinding.bind.
     */
    public final PaymentsdkLayoutConfirmExitBinding confirmExitContainer;
    public final ConstraintLayout containerLayout;
    public final FrameLayout exitFrame;
    public final FrameLayout fragmentContainer;
    public final ConstraintLayout rootContainer;
    public final LinearLayout snackBarLayout;
    public final TextView snackbarTextView;
    private final ConstraintLayout rootView;

    private PaymentsdkActivityChallengerBinding(ConstraintLayout rootView, View blurView, PaymentsdkLayoutConfirmExitBinding confirmExitContainer, ConstraintLayout containerLayout, FrameLayout exitFrame, FrameLayout fragmentContainer, ConstraintLayout rootContainer, LinearLayout snackBarLayout, TextView snackbarTextView) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.confirmExitContainer = confirmExitContainer;
        this.containerLayout = containerLayout;
        this.exitFrame = exitFrame;
        this.fragmentContainer = fragmentContainer;
        this.rootContainer = rootContainer;
        this.snackBarLayout = snackBarLayout;
        this.snackbarTextView = snackbarTextView;
    }

    /**
     * IDs here are mostly camelCase (blurView, exitFrame, fragmentContainer), unlike the blur_view
     * and fragment_container IDs the payment and bind layouts use; only container_layout is
     * shared. Lookups run in the order blurView, confirmExitContainer, container_layout,
     * exitFrame, fragmentContainer, snackBarLayout, snackbarTextView. The first null leaves id on
     * that entry for the message.
     */
    public static PaymentsdkActivityChallengerBinding bind(View view) {
        int id = R.id.blurView;
        View blurView = ViewBindings.findChildViewById(view, id);
        if (blurView != null) {
            id = R.id.confirmExitContainer;
            View confirmExitView = ViewBindings.findChildViewById(view, id);
            if (confirmExitView != null) {
                // The nested binding is built as soon as its view is found, before the remaining
                // children are checked, so an exception from the nested bind surfaces ahead of a
                // missing container_layout or any later view.
                PaymentsdkLayoutConfirmExitBinding confirmExitBinding = PaymentsdkLayoutConfirmExitBinding.bind(confirmExitView);
                id = R.id.container_layout;
                ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (containerLayout != null) {
                    id = R.id.exitFrame;
                    FrameLayout exitFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (exitFrame != null) {
                        id = R.id.fragmentContainer;
                        FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (fragmentContainer != null) {
                            // Casts the root itself, so a ClassCastException is possible only
                            // after the five earlier lookups succeed.
                            ConstraintLayout rootContainer = (ConstraintLayout) view;
                            id = R.id.snackBarLayout;
                            LinearLayout snackBarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (snackBarLayout != null) {
                                id = R.id.snackbarTextView;
                                TextView snackbarTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (snackbarTextView != null) {
                                    return new PaymentsdkActivityChallengerBinding(rootContainer, blurView, confirmExitBinding, containerLayout, exitFrame, fragmentContainer, rootContainer, snackBarLayout, snackbarTextView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkActivityChallengerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PaymentsdkActivityChallengerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching happens later with addView,
        // and bind runs after that.
        View root = inflater.inflate(R.layout.paymentsdk_activity_challenger, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
