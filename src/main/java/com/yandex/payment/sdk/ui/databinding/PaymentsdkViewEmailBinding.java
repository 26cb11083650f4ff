/*
 * View binding for the email entry layout: it collects a TextInputEditText, a hint TextView and a
 * TextInputLayout by ID under the bound view, and all three are required. inflate needs a parent,
 * attaches the inflated layout to it and binds that parent, so getRoot then returns the parent.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.ui.R;

public final class PaymentsdkViewEmailBinding implements ViewBinding {
    public final TextInputEditText field;
    public final TextView hint;
    public final TextInputLayout layout;
    private final View rootView;

    private PaymentsdkViewEmailBinding(View view, TextInputEditText textInputEditText, TextView textView, TextInputLayout textInputLayout) {
        this.rootView = view;
        this.field = textInputEditText;
        this.hint = textView;
        this.layout = textInputLayout;
    }

    public static PaymentsdkViewEmailBinding bind(View view) {
        // The IDs here are the short names field, hint and layout, looked up in that order; the
        // first null decides which name the error reports.
        int id = R.id.field;
        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (textInputEditText != null) {
            id = R.id.hint;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.layout;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                if (textInputLayout != null) {
                    return new PaymentsdkViewEmailBinding(view, textInputEditText, textView, textInputLayout);
                }
            }
        }
        // Example: with field and hint present but layout absent, id ends as R.id.layout and the
        // message carries that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkViewEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.paymentsdk_view_email, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
