/*
 * Binds the paymentsdk_fragment_continue layout, whose FrameLayout root holds one required
 * ProgressResultView. inflate builds the layout and passes its root to bind, which returns the
 * binding or throws an exception naming the missing id.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.ProgressResultView;

public final class PaymentsdkFragmentContinueBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ProgressResultView progressResultView;

    private PaymentsdkFragmentContinueBinding(@NonNull FrameLayout rootView, @NonNull ProgressResultView progressResultView) {
        this.rootView = rootView;
        this.progressResultView = progressResultView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentsdkFragmentContinueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back. When attachToParent is true
        // that root is added afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.paymentsdk_fragment_continue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentsdkFragmentContinueBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the error below.
        missingId: {
            id = R.id.progress_result_view;
            ProgressResultView progressResultView = ViewBindings.findChildViewById(rootView, id);
            if (progressResultView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout.
            return new PaymentsdkFragmentContinueBinding((FrameLayout) rootView, progressResultView);
        }
        // Reached only after the single lookup fails, so the message always names
        // progress_result_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
