/*
 * Binds the payment kit activity layout to typed view fields. Callers either inflate the layout
 * through one of the inflate methods or pass an existing root to bind. Both paths end in bind,
 * which looks up each required child by ID and builds the binding only when all of them are
 * present. The root must be a CoordinatorLayout, and it is exposed through both getRoot and the
 * paymentKitRoot field.
 */
package com.yandex.fintechsdk.flows.payment.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import com.yandex.fintechsdk.flows.payment.kit.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class FinsdkActivityPaymentKitBinding implements ViewBinding {

    private final CoordinatorLayout rootView;

    public final FrameLayout decorationContainer;

    public final View dimmingBackground;

    public final FrameLayout paymentKitContainer;

    public final FragmentContainerView paymentKitHost;

    public final CoordinatorLayout paymentKitRoot;

    /**
     * Private so that instances come only from bind, which has already checked that every view
     * field is non-null.
     */
    private FinsdkActivityPaymentKitBinding(CoordinatorLayout rootView, FrameLayout decorationContainer, View dimmingBackground, FrameLayout paymentKitContainer, FragmentContainerView paymentKitHost, CoordinatorLayout paymentKitRoot) {
        this.rootView = rootView;
        this.decorationContainer = decorationContainer;
        this.dimmingBackground = dimmingBackground;
        this.paymentKitContainer = paymentKitContainer;
        this.paymentKitHost = paymentKitHost;
        this.paymentKitRoot = paymentKitRoot;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static FinsdkActivityPaymentKitBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FinsdkActivityPaymentKitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, because inflating with attach set to true would return the
        // parent instead of the layout root that bind needs; attaching is done below instead. A
        // true attachToParent therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.finsdk_activity_payment_kit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FinsdkActivityPaymentKitBinding bind(View rootView) {
        // id always holds the ID of the latest lookup, so a failed lookup leaves it naming the
        // missing view. For example, if the decoration container is found but the dimming
        // background is not, the exception names finsdkDimmingBackground.
        int id = R.id.finsdkDecorationContainer;
        FrameLayout decorationContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (decorationContainer != null) {
            id = R.id.finsdkDimmingBackground;
            View dimmingBackground = ViewBindings.findChildViewById(rootView, id);
            if (dimmingBackground != null) {
                id = R.id.finsdkPaymentKitContainer;
                FrameLayout paymentKitContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (paymentKitContainer != null) {
                    id = R.id.finsdkPaymentKitHost;
                    FragmentContainerView paymentKitHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                    if (paymentKitHost != null) {
                        // The root view itself is the payment kit root
                        CoordinatorLayout paymentKitRoot = (CoordinatorLayout) rootView;
                        // A root that is not a CoordinatorLayout fails with ClassCastException in
                        // the cast above; the same object is passed twice, so getRoot() and
                        // paymentKitRoot are one view.
                        return new FinsdkActivityPaymentKitBinding(paymentKitRoot, decorationContainer, dimmingBackground, paymentKitContainer, paymentKitHost, paymentKitRoot);
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the resource name for the message is resolved
        // from id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
