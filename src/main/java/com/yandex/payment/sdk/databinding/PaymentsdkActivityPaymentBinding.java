/*
 * View binding for the paymentsdk_activity_payment layout. It holds the root ConstraintLayout and
 * thirteen children found by ID, among them the pay button, the footer text and a loading fragment
 * container. inflate creates the layout and passes its root to bind. bind either fills every field
 * or throws a NullPointerException naming the first required ID it could not find. Fields are
 * final and set only by the private constructor, so a returned binding never holds a null view.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

public final class PaymentsdkActivityPaymentBinding implements ViewBinding {
    /**
     * Found by ID pay_button, whereas the bind layout's binding reads its button from bind_button.
     */
    public final PaymentButtonView payButton;
    public final View blurView;
    public final FrameLayout challengeFragment;
    public final View closeArea;
    public final ConstraintLayout containerLayout;
    public final LinearLayout contentLayout;
    public final FrameLayout exitFragmentContainer;
    public final TextView footerText;
    public final FrameLayout fragmentContainer;
    public final FrameLayout loadingFragmentContainer;
    /**
     * The bound view itself, identical to rootView.
     */
    public final ConstraintLayout rootContainer;
    public final FrameLayout sheetContainer;
    public final ImageView slideView;
    public final TextView textViewDebug;
    private final ConstraintLayout rootView;

    /**
     * Parameter order differs from the field declarations: payButton comes eleventh, after
     * loadingFragmentContainer, and the root is passed twice, as rootView and rootContainer.
     * Several parameters share a type (five FrameLayouts, two TextViews, two plain Views), so a
     * swap among them in bind's call still compiles but wires the wrong views.
     */
    private PaymentsdkActivityPaymentBinding(ConstraintLayout rootView, View blurView, FrameLayout challengeFragment, View closeArea, ConstraintLayout containerLayout, LinearLayout contentLayout, FrameLayout exitFragmentContainer, TextView footerText, FrameLayout fragmentContainer, FrameLayout loadingFragmentContainer, PaymentButtonView payButton, ConstraintLayout rootContainer, FrameLayout sheetContainer, ImageView slideView, TextView textViewDebug) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.challengeFragment = challengeFragment;
        this.closeArea = closeArea;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.exitFragmentContainer = exitFragmentContainer;
        this.footerText = footerText;
        this.fragmentContainer = fragmentContainer;
        this.loadingFragmentContainer = loadingFragmentContainer;
        this.payButton = payButton;
        this.rootContainer = rootContainer;
        this.sheetContainer = sheetContainer;
        this.slideView = slideView;
        this.textViewDebug = textViewDebug;
    }

    /**
     * Lookups run in the order blur_view, challenge_fragment, close_area, container_layout,
     * content_layout, exit_fragment_container, footer_text, fragment_container,
     * loading_fragment_container, pay_button, sheet_container, slide_view, textViewDebug. id is
     * updated before each one. For example, with footer_text missing, the first six succeed, id
     * holds footer_text when its lookup returns null, and the nested checks fall through to the
     * throw with that name.
     */
    public static PaymentsdkActivityPaymentBinding bind(View view) {
        int id = R.id.blur_view;
        View blurView = ViewBindings.findChildViewById(view, id);
        if (blurView != null) {
            id = R.id.challenge_fragment;
            FrameLayout challengeFragment = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (challengeFragment != null) {
                id = R.id.close_area;
                View closeArea = ViewBindings.findChildViewById(view, id);
                if (closeArea != null) {
                    id = R.id.container_layout;
                    ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (containerLayout != null) {
                        id = R.id.content_layout;
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (contentLayout != null) {
                            id = R.id.exit_fragment_container;
                            FrameLayout exitFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                            if (exitFragmentContainer != null) {
                                id = R.id.footer_text;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    id = R.id.fragment_container;
                                    FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (fragmentContainer != null) {
                                        id = R.id.loading_fragment_container;
                                        FrameLayout loadingFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (loadingFragmentContainer != null) {
                                            id = R.id.pay_button;
                                            PaymentButtonView payButton = (PaymentButtonView) ViewBindings.findChildViewById(view, id);
                                            if (payButton != null) {
                                                // The root is cast rather than searched, and id is
                                                // not changed for it. Since ten lookups come first,
                                                // a missing earlier child is reported before any
                                                // ClassCastException from a root of the wrong type.
                                                ConstraintLayout rootContainer = (ConstraintLayout) view;
                                                id = R.id.sheet_container;
                                                FrameLayout sheetContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                if (sheetContainer != null) {
                                                    id = R.id.slide_view;
                                                    ImageView slideView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (slideView != null) {
                                                        id = R.id.textViewDebug;
                                                        TextView textViewDebug = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textViewDebug != null) {
                                                            return new PaymentsdkActivityPaymentBinding(rootContainer, blurView, challengeFragment, closeArea, containerLayout, contentLayout, exitFragmentContainer, footerText, fragmentContainer, loadingFragmentContainer, payButton, rootContainer, sheetContainer, slideView, textViewDebug);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; the message adds the ID's package-qualified resource
        // name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkActivityPaymentBinding inflate(LayoutInflater inflater) {
        // No parent, so the layout_ attributes on the layout's root are ignored when it is
        // inflated.
        return inflate(inflater, null, false);
    }

    public static PaymentsdkActivityPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. When attaching, addView runs before bind, so a failed bind
        // leaves the root already in the parent. A null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(R.layout.paymentsdk_activity_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Returns the same view as rootContainer.
        return this.rootView;
    }
}
