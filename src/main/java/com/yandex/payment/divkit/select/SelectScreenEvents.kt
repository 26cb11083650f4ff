/*
 * Defines the one-shot events the select screen emits: an error snackbar built from string
 * resources, a top-up start with an amount, bind and SBP screen openings with a back-button flag,
 * and CVV prompts. Only the two CVV variants are Parcelable, so only those can be written to a
 * Parcel.
 */
package com.yandex.payment.divkit.select

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.yandex.payment.common.sbp.SbpOperation
import com.yandex.payment.sdk.core.data.PaymentMethod
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

internal sealed class SelectScreenEvents {

    class ShowErrorSnackBar(@StringRes val title: Int, @StringRes val description: Int) : SelectScreenEvents()
    class StartTopUp(val amount: BigDecimal) : SelectScreenEvents()
    class OpenBind(val isBackButtonEnabled: Boolean) : SelectScreenEvents()
    /**
     * selectedBankScheme is optional and defaults to null.
     */
    class OpenSbp(
        val sbpOperation: SbpOperation,
        val isBackButtonEnabled: Boolean,
        val selectedBankScheme: String? = null
    ) : SelectScreenEvents()

    sealed class OpenCvv : SelectScreenEvents() {

        /**
         * The fields are private, so other code cannot read them; Parcelize still writes them into
         * the Parcel.
         */
        @Parcelize
        class Challenge(
            private val digits: Int,
            private val cardSystem: String,
            private val cardSuffix: String
        ) : OpenCvv(), Parcelable

        @Parcelize
        class ForceCvv(private val card: PaymentMethod.Card) : OpenCvv(), Parcelable
    }
}
