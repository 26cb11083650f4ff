/*
 * View binding for the expiration date input layout: a required label TextView and a required
 * input EditText are found under the bound view, and inflate attaches the layout to a non-null
 * parent before binding that parent.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;

public final class PaymentsdkExpirationDateInputBinding implements ViewBinding {
    public final EditText input;
    public final TextView label;
    private final View rootView;

    private PaymentsdkExpirationDateInputBinding(View view, TextView textView, EditText editText) {
        this.rootView = view;
        this.label = textView;
        this.input = editText;
    }

    public static PaymentsdkExpirationDateInputBinding bind(View view) {
        // Order matters for errors: the label ID is tried first, so it is the one reported when
        // both views are absent.
        int id = R.id.paymentsdk_prebuilt_expiration_date_input_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.paymentsdk_prebuilt_expiration_date_input_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                return new PaymentsdkExpirationDateInputBinding(view, textView, editText);
            }
        }
        // Any null lookup ends here with a NullPointerException whose message is the fixed prefix
        // followed by the failing resource name; nothing is returned partly bound.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkExpirationDateInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.paymentsdk_expiration_date_input, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
