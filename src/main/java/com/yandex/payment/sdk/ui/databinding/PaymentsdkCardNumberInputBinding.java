/*
 * View binding for the card number input layout: bind looks up a label TextView and an input
 * EditText under a view and wraps them with that view as root, and inflate first inflates the
 * layout into a required parent and then binds the parent.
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

public final class PaymentsdkCardNumberInputBinding implements ViewBinding {
    public final EditText input;
    public final TextView label;
    private final View rootView;

    private PaymentsdkCardNumberInputBinding(View view, TextView textView, EditText editText) {
        this.rootView = view;
        this.label = textView;
        this.input = editText;
    }

    public static PaymentsdkCardNumberInputBinding bind(View view) {
        // The label is looked up first; if it is missing, the EditText is never checked and the
        // error names the label ID.
        int id = R.id.paymentsdk_prebuilt_pan_input_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.paymentsdk_prebuilt_pan_input_text;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                return new PaymentsdkCardNumberInputBinding(view, textView, editText);
            }
        }
        // id is the ID of whichever lookup returned null, so the message names the first missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkCardNumberInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.paymentsdk_card_number_input, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
