/*
 * View binding for the CVN input layout, with the same shape as the other input bindings here: a
 * label TextView and an input EditText, both required, found under the bound view, which getRoot
 * returns.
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

public final class PaymentsdkCvnInputBinding implements ViewBinding {
    public final EditText input;
    public final TextView label;
    private final View rootView;

    private PaymentsdkCvnInputBinding(View view, TextView textView, EditText editText) {
        this.rootView = view;
        this.label = textView;
        this.input = editText;
    }

    public static PaymentsdkCvnInputBinding bind(View view) {
        int id = R.id.paymentsdk_prebuilt_cvn_input_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.paymentsdk_prebuilt_cvn_input_text;
            // Reached only after the label is found; a null here leaves id set to the CVN text
            // field ID for the exception.
            EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
            if (editText != null) {
                return new PaymentsdkCvnInputBinding(view, textView, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkCvnInputBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Inflates into viewGroup, attaching to it, and then binds viewGroup, so getRoot
            // returns the parent passed in.
            layoutInflater.inflate(R.layout.paymentsdk_cvn_input, viewGroup);
            return bind(viewGroup);
        }
        // Thrown for a null parent; the message is just the parameter name.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
