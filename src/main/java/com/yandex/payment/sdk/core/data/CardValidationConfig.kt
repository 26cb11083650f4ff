/*
 * Parcels the BIN and expiration-date settings together and supplies default, which is an empty
 * BIN config with the default expiration rules.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Settings of the card form checks: BIN ranges and the expiration date.
 */
class CardValidationConfig internal constructor(
    internal val cardBinValidationConfig: CardBinValidationConfig,
    val cardExpirationDateValidationConfig: CardExpirationDateValidationConfig
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The BIN config is written inline without a class name, so createFromParcel has to read
        // it first, before the expiration config.
        cardBinValidationConfig.writeToParcel(parcel, flags)
        parcel.writeParcelable(cardExpirationDateValidationConfig, flags)
    }

    companion object CREATOR : Parcelable.Creator<CardValidationConfig> {
        val default = CardValidationConfig(CardBinValidationConfig.empty, CardExpirationDateValidationConfig.default)

        /**
         * A null from readParcelable falls back to CardExpirationDateValidationConfig.default
         * instead of failing.
         */
        override fun createFromParcel(parcel: Parcel): CardValidationConfig = CardValidationConfig(
            CardBinValidationConfig.createFromParcel(parcel),
            parcel.readParcelable(CardExpirationDateValidationConfig::class.java.classLoader)
                ?: CardExpirationDateValidationConfig.default
        )

        override fun newArray(size: Int): Array<CardValidationConfig?> = arrayOfNulls(size)
    }
}
