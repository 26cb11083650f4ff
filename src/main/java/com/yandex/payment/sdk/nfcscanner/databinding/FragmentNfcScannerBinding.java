/*
 * Wraps an inflated LinearLayout and typed references to its two text views and icon, so callers
 * reach them without repeated lookups. inflate builds the view tree from the layout resource and
 * hands it to bind, which finds each child by ID. If a child is absent, bind throws a
 * NullPointerException naming the first ID it could not find. The root is stored twice, as
 * rootView for getRoot and as the public rootLayout.
 */
package com.yandex.payment.sdk.nfcscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.nfcscanner.R;

public final class FragmentNfcScannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView nfcBottomText;
    @NonNull
    public final ImageView nfcIcon;
    @NonNull
    public final TextView nfcTopText;
    @NonNull
    public final LinearLayout rootLayout;
    private FragmentNfcScannerBinding(@NonNull LinearLayout rootView, @NonNull TextView nfcBottomText, @NonNull ImageView nfcIcon, @NonNull TextView nfcTopText, @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.nfcBottomText = nfcBottomText;
        this.nfcIcon = nfcIcon;
        this.nfcTopText = nfcTopText;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNfcScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attach set to false and added by hand afterwards, so
        // root is the inflated view itself; a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_nfc_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNfcScannerBinding bind(@NonNull View rootView) {
        // Holds the ID currently looked up so a missing view can be reported by name.
        int id = R.id.nfc_bottom_text;
        TextView nfcBottomText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (nfcBottomText != null) {
            id = R.id.nfc_icon;
            ImageView nfcIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nfcIcon != null) {
                id = R.id.nfc_top_txt;
                TextView nfcTopText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (nfcTopText != null) {
                    // The cast assumes the layout's root is a LinearLayout; any other root type
                    // throws ClassCastException here, not the missing-view error.
                    LinearLayout rootLayout = (LinearLayout) rootView;
                    return new FragmentNfcScannerBinding(rootLayout, nfcBottomText, nfcIcon, nfcTopText, rootLayout);
                }
            }
        }
        // Reached only after a lookup returned null, so id still holds that lookup's ID; if
        // nfc_icon is absent the message names nfc_icon, not the later nfc_top_txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
