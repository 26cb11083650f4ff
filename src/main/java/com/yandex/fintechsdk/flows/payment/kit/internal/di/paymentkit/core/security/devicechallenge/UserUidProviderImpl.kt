/*
 * Gives the device challenge code the user uid from the Payer passed in at construction, and
 * passes a null uid through unchanged.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge

import com.yandex.fintechsdk.core.security.api.devicechallenge.UserUidProvider
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer

internal class UserUidProviderImpl(
    private val payer: Payer,
) : UserUidProvider {

    override fun getUserUid(): String? {
        return payer.uid
    }
}
