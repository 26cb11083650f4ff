package com.yandex.payment.sdk.ui.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callbacks controlling the payment button
 */
public interface PaymentButtonCallbacks {
    /**
     * Sets on pay click listener
     * @param func callback function
     */
    void setOnPayClickListener(@NonNull Function0<Unit> func);

    /**
     * Updates pay button state
     * @param state state
     */
    void setState(@NonNull PaymentButtonView.State state);

    /**
     * Enables or disables pay button
     * @param enabled flag if payment button is enabled
     */
    void setButtonEnabled(boolean enabled);

    /**
     * Updates pay button text
     * @param firstLine first line of text
     * @param secondLine second line of text
     * @param cardInfo info about card
     */
    void setPaymentButtonText(
            @NonNull String firstLine,
            @Nullable String secondLine,
            @Nullable String cardInfo
    );

    /**
     * This is a static helper for callers that leave out the optional arguments of
     * setPaymentButtonText.
     */
    final class DefaultImpls {
        /**
         * Calls setPaymentButtonText, passing null for each argument whose bit is set in mask.
         */
        public static void setPaymentButtonTextDefault(PaymentButtonCallbacks callbacks, String firstLine,
                String secondLine, String cardInfo, int mask, Object marker) {
            // A non-null marker means a super call, which this helper cannot forward, so it fails
            // instead of guessing.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPaymentButtonText");
            }
            // Bit 2 clears secondLine and bit 4 clears cardInfo. firstLine is always passed as
            // given. For example, mask 6 sends (firstLine, null, null).
            callbacks.setPaymentButtonText(firstLine, (mask & 2) != 0 ? null : secondLine,
                    (mask & 4) != 0 ? null : cardInfo);
        }
    }
}
