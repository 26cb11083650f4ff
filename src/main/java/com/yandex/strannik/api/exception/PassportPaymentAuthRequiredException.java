/*
 * Signals that payment authorization is required, always using the message payment_auth.required
 * and keeping the context id and URL taken from the given arguments.
 */
package com.yandex.strannik.api.exception;

import androidx.annotation.NonNull;

import com.yandex.strannik.internal.network.response.PaymentAuthArguments;
import com.yandex.strannik.api.PassportPaymentAuthArguments;

import java.util.Collections;

public class PassportPaymentAuthRequiredException extends PassportRuntimeUnknownException {

    @NonNull
    public final String paymentAuthContextId;
    @NonNull
    public final String paymentAuthUrl;

    /**
     * Only these two values are copied; the argument object itself is not stored.
     */
    public PassportPaymentAuthRequiredException(@NonNull PaymentAuthArguments paymentAuthRequired) {
        super("payment_auth.required");
        paymentAuthContextId = paymentAuthRequired.getPaymentAuthContextId();
        paymentAuthUrl = paymentAuthRequired.getPaymentAuthUrl();
    }

    @NonNull
    public PassportPaymentAuthArguments getPaymentAuthArguments() {
        // Rebuilds an arguments object from the two saved fields and passes an empty list as the
        // third argument, because no such list is stored.
        return new PaymentAuthArguments(paymentAuthUrl, paymentAuthContextId, Collections.<String>emptyList());
    }
}
