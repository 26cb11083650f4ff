/*
 * Narrows the available payment methods to what a PaymentMethodsFilter allows. Each listed method
 * is kept or dropped by its kind. Each Apple Pay, Google Pay, QR and new SBP token flag stays true
 * only when both the filter and the input allow it. The rebuilt value is returned through resolve.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.undefinedToNull

class FilterPaymentMethodsDecorator(private val filter: PaymentMethodsFilter) : PaymentMethodsDecorator {

    override fun decorate(methods: AvailableMethods): XPromise<AvailableMethods> {
        val builder = methods.toBuilder()

        builder.setPaymentMethods(
            methods.paymentMethods.filter(
                lambda@{
                    // A method is treated as a YB card only when ybCardType is non-null and
                    // isYbCard is true. Then only the YB card switch and the type list decide, so
                    // a YB card of type Card never reaches the isCardsEnabled check.
                    val ybCardType = undefinedToNull(it.partnerInfo?.ybCardType)
                    if (ybCardType != null && it.partnerInfo?.isYbCard == true) {
                        return@lambda this.filter.isYbCardsEnabled && this.filter.ybCardTypes.contains(ybCardType)
                    }

                    if (it.type == PaymentMethodType.Card) {
                        return@lambda this.filter.isCardsEnabled
                    } else if (it.type == PaymentMethodType.SbpToken) {
                        return@lambda this.filter.isSbpTokensEnabled
                    }

                    // Method types other than Card and SbpToken, and not YB cards, are always
                    // kept.
                    return@lambda true
                }
            )
        ).setApplePayAvailable(
            this.filter.isApplePayEnabled && methods.isApplePayAvailable
        ).setGooglePayAvailable(
            this.filter.isGooglePayEnabled && methods.isGooglePayAvailable
        ).setSpbQrAvailable(
            this.filter.isSpbQrEnabled && methods.isSpbQrAvailable
        ).setNewSbpTokenAvailable(
            this.filter.isNewSbpTokenEnabled && methods.isNewSbpTokenAvailable
        )

        return resolve(builder.build())
    }

}
