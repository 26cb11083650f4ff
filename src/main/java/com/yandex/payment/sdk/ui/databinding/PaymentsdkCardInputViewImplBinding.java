/*
 * View binding for the card input layout: it finds ten required child views by resource ID under a
 * root, exposes them as public fields, and returns that root from getRoot. inflate inflates the
 * layout into a required parent and binds that parent, while bind can be used on a view that
 * already holds the layout. Binding is all or nothing: the first missing ID stops the lookup and
 * raises NullPointerException naming that ID, so no partly filled binding is ever built.
 */
package com.yandex.payment.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.ui.R;
import com.yandex.payment.sdk.ui.view.card.CardNumberInput;
import com.yandex.payment.sdk.ui.view.card.CvnInput;
import com.yandex.payment.sdk.ui.view.card.ExpirationDateInput;

public final class PaymentsdkCardInputViewImplBinding implements ViewBinding {
    public final LinearLayout paymentsdkPrebuiltCardBindingLayout;
    public final CardNumberInput paymentsdkPrebuiltCardNumberInput;
    public final TextView paymentsdkPrebuiltErrorText;
    public final CvnInput paymentsdkPrebuiltCvnInput;
    public final ExpirationDateInput paymentsdkPrebuiltExpirationDateInput;
    public final Space paymentsdkPrebuiltExpirationDateToCvnSpace;
    public final Space paymentsdkPrebuiltCardNumberToExpirationDateSpace;
    public final Space paymentsdkPrebuiltCardNumberToScannerSpace;
    public final LinearLayout paymentsdkPrebuiltCardRootLayout;
    /**
     * Holds the view that bind was called with; after inflate this is the parent ViewGroup, not a
     * view made from the layout.
     */
    private final View rootView;
    public final ImageView paymentsdkPrebuiltCardScanner;

    /**
     * Parameters follow bind's lookup order, which is alphabetical by ID name, not the order the
     * fields are declared in; keep the two in step when adding a view.
     */
    private PaymentsdkCardInputViewImplBinding(View view, LinearLayout linearLayout, CardNumberInput cardNumberInput, Space space, Space space2, LinearLayout linearLayout2, ImageView imageView, CvnInput cvnInput, TextView textView, ExpirationDateInput expirationDateInput, Space space3) {
        this.rootView = view;
        this.paymentsdkPrebuiltCardBindingLayout = linearLayout;
        this.paymentsdkPrebuiltCardNumberInput = cardNumberInput;
        this.paymentsdkPrebuiltCardNumberToExpirationDateSpace = space;
        this.paymentsdkPrebuiltCardNumberToScannerSpace = space2;
        this.paymentsdkPrebuiltCardRootLayout = linearLayout2;
        this.paymentsdkPrebuiltCardScanner = imageView;
        this.paymentsdkPrebuiltCvnInput = cvnInput;
        this.paymentsdkPrebuiltErrorText = textView;
        this.paymentsdkPrebuiltExpirationDateInput = expirationDateInput;
        this.paymentsdkPrebuiltExpirationDateToCvnSpace = space3;
    }

    public static PaymentsdkCardInputViewImplBinding bind(View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, it still holds
        // the ID that failed.
        int id = R.id.paymentsdk_prebuilt_card_binding_layout;
        // Lookups go through ViewBindings.findChildViewById on the given view; a found view of the
        // wrong type would surface as ClassCastException at the cast, not as the
        // NullPointerException below.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.paymentsdk_prebuilt_card_number_input;
            CardNumberInput cardNumberInput = (CardNumberInput) ViewBindings.findChildViewById(view, id);
            if (cardNumberInput != null) {
                id = R.id.paymentsdk_prebuilt_card_number_to_expiration_date_space;
                Space space = (Space) ViewBindings.findChildViewById(view, id);
                if (space != null) {
                    id = R.id.paymentsdk_prebuilt_card_number_to_scanner_space;
                    Space space2 = (Space) ViewBindings.findChildViewById(view, id);
                    if (space2 != null) {
                        id = R.id.paymentsdk_prebuilt_card_root_layout;
                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (linearLayout2 != null) {
                            id = R.id.paymentsdk_prebuilt_card_scanner;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = R.id.paymentsdk_prebuilt_cvn_input;
                                CvnInput cvnInput = (CvnInput) ViewBindings.findChildViewById(view, id);
                                if (cvnInput != null) {
                                    id = R.id.paymentsdk_prebuilt_error_text;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView != null) {
                                        id = R.id.paymentsdk_prebuilt_expiration_date_input;
                                        ExpirationDateInput expirationDateInput = (ExpirationDateInput) ViewBindings.findChildViewById(view, id);
                                        if (expirationDateInput != null) {
                                            id = R.id.paymentsdk_prebuilt_expiration_date_to_cvn_space;
                                            Space space3 = (Space) ViewBindings.findChildViewById(view, id);
                                            if (space3 != null) {
                                                // Reached only when all ten lookups return non-null;
                                                // every other path falls through to the throw below.
                                                return new PaymentsdkCardInputViewImplBinding(view, linearLayout, cardNumberInput, space, space2, linearLayout2, imageView, cvnInput, textView, expirationDateInput, space3);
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
        // Example: if the CVN input is absent, the first six lookups succeed, id was last set to
        // R.id.paymentsdk_prebuilt_cvn_input, and the message ends with that resource's name as
        // given by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static PaymentsdkCardInputViewImplBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The two-argument inflate attaches the inflated views to viewGroup, which is why
            // viewGroup itself is then bound and becomes the root.
            layoutInflater.inflate(R.layout.paymentsdk_card_input_view_impl, viewGroup);
            return bind(viewGroup);
        }
        // A null parent is rejected before any inflation, so there is no detached variant.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
