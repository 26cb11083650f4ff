/*
 * View binding for the paymentsdk_activity_bind layout, holding typed references to its root
 * ConstraintLayout and eleven children found by ID. inflate creates the layout and then calls
 * bind. bind either returns a fully populated binding or throws, naming the first required ID it
 * could not find. The constructor is private and called only after every lookup succeeds, so a
 * returned binding holds no null view.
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

public final class PaymentsdkActivityBindBinding implements ViewBinding {
    /**
     * Filled from the view with ID bind_button, not from a pay_button ID.
     */
    public final PaymentButtonView payButton;
    public final View blurView;
    public final FrameLayout challengeFragment;
    public final View closeArea;
    public final ConstraintLayout containerLayout;
    public final LinearLayout contentLayout;
    public final FrameLayout exitFragmentContainer;
    public final FrameLayout fragmentContainer;
    /**
     * Same object as rootView; bind casts the bound view itself instead of searching for it.
     */
    public final ConstraintLayout rootContainer;
    public final FrameLayout sheetContainer;
    public final ImageView slideView;
    public final TextView textViewDebug;
    private final ConstraintLayout rootView;

    /**
     * Checks children in a fixed order: bind_button, blur_view, challenge_fragment, close_area,
     * container_layout, content_layout, exit_fragment_container, fragment_container,
     * sheet_container, slide_view, textViewDebug. id is set before each lookup, so when a lookup
     * returns null, control falls through to the throw with id still naming the missing view. For
     * example, if every view but slide_view is present, the message ends with slide_view's
     * resource name.
     */
    public static PaymentsdkActivityBindBinding bind(View view) {
        int id = R.id.bind_button;
        PaymentButtonView payButton = (PaymentButtonView) ViewBindings.findChildViewById(view, id);
        if (payButton != null) {
            id = R.id.blur_view;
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
                                    id = R.id.fragment_container;
                                    FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (fragmentContainer != null) {
                                        // The root is cast, not searched. A root that is not a
                                        // ConstraintLayout throws ClassCastException here, but
                                        // only after the eight earlier children were found, since
                                        // a missing one throws first.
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
                                                    return new PaymentsdkActivityBindBinding(rootContainer, payButton, blurView, challengeFragment, closeArea, containerLayout, contentLayout, exitFragmentContainer, fragmentContainer, rootContainer, sheetContainer, slideView, textViewDebug);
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
        // Reached only when a lookup returned null; getResourceName supplies the package-qualified
        // name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkActivityBindBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout's root are ignored, since there is
        // no container to build layout params from.
        return inflate(inflater, null, false);
    }

    public static PaymentsdkActivityBindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params, and the root is then added with addView. Passing true for attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.paymentsdk_activity_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is attached, so a missing child throws with the root already
        // added to the parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        // Same ConstraintLayout as rootContainer.
        return this.rootView;
    }

    private PaymentsdkActivityBindBinding(ConstraintLayout rootView, PaymentButtonView payButton, View blurView, FrameLayout challengeFragment, View closeArea, ConstraintLayout containerLayout, LinearLayout contentLayout, FrameLayout exitFragmentContainer, FrameLayout fragmentContainer, ConstraintLayout rootContainer, FrameLayout sheetContainer, ImageView slideView, TextView textViewDebug) {
        this.rootView = rootView;
        this.payButton = payButton;
        this.blurView = blurView;
        this.challengeFragment = challengeFragment;
        this.closeArea = closeArea;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.exitFragmentContainer = exitFragmentContainer;
        this.fragmentContainer = fragmentContainer;
        this.rootContainer = rootContainer;
        this.sheetContainer = sheetContainer;
        this.slideView = slideView;
        this.textViewDebug = textViewDebug;
    }
}
