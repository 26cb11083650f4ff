/*
 * View binding for a Material text field layout used for CVN entry: bind finds the
 * TextInputEditText and its TextInputLayout by ID under the bound view and fails on the first one
 * missing. inflate requires a parent, inflates the layout into it and binds that parent.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.ui.R;

public final class PaymentsdkCvnInputViewImplBinding implements ViewBinding {
    public final TextInputEditText field;
    public final TextInputLayout layout;
    private final View rootView;

    private PaymentsdkCvnInputViewImplBinding(View view, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.rootView = view;
        this.field = textInputEditText;
        this.layout = textInputLayout;
    }

    public static PaymentsdkCvnInputViewImplBinding bind(View view) {
        // The edit text is looked up before its layout; with both missing, the error reports the
        // field ID, not the layout ID.
        int id = R.id.paymentsdk_prebuilt_cvn_field;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = R.id.paymentsdk_prebuilt_cvn_layout;
            // As with every lookup here, the cast assumes the view at this ID is a
            // TextInputLayout.
            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
            if (textInputLayout != null) {
                return new PaymentsdkCvnInputViewImplBinding(view, textInputEditText, textInputLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkCvnInputViewImplBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.paymentsdk_cvn_input_view_impl, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Returns the view passed to bind, which after inflate is the parent.
        return this.rootView;
    }
}
