// Stand-in for Google Pay (play-services-wallet), which can't be had here: Google Pay is absent,
// so no one is ready to pay and every payment request fails.
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {
    private final List<Integer> allowedPaymentMethods;

    private IsReadyToPayRequest(List<Integer> allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Integer> getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public static final class Builder {
        private final List<Integer> allowedPaymentMethods = new ArrayList<>();

        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        public IsReadyToPayRequest build() {
            return new IsReadyToPayRequest(new ArrayList<>(allowedPaymentMethods));
        }
    }
}
