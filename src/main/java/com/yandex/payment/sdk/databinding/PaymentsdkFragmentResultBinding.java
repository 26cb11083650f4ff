/*
 * Binds the paymentsdk_fragment_result layout, whose LinearLayout root holds a login button, a
 * hint text view under the name loginButtonHint, and a ProgressResultView. inflate builds the tree
 * and hands its root to bind. bind finds the three children in order and returns the binding, or
 * throws an exception naming the first id it did not find.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.ProgressResultView;
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

public final class PaymentsdkFragmentResultBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final PaymentButtonView loginButton;

    public final TextView loginButtonHint;

    public final ProgressResultView progressResultView;

    private PaymentsdkFragmentResultBinding(@NonNull LinearLayout rootView,
            @NonNull PaymentButtonView loginButton, @NonNull TextView loginButtonHint,
            @NonNull ProgressResultView progressResultView) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.loginButtonHint = loginButtonHint;
        this.progressResultView = progressResultView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout root is returned; it is added to parent only if
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsdkFragmentResultBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            // Three lookups in order; a null result at any step skips the remaining ones.
            id = R.id.login_button;
            PaymentButtonView loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.login_button_hint;
            TextView loginButtonHint = ViewBindings.findChildViewById(rootView, id);
            if (loginButtonHint == null) {
                break missingId;
            }

            id = R.id.progress_result_view;
            ProgressResultView progressResultView = ViewBindings.findChildViewById(rootView, id);
            if (progressResultView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PaymentsdkFragmentResultBinding((LinearLayout) rootView, loginButton,
                    loginButtonHint, progressResultView);
        }
        // Turns the missing int id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
