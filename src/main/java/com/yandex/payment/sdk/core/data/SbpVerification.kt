/*
 * Either an unverified state or a verified one carrying its id.
 */
package com.yandex.payment.sdk.core.data

sealed class SbpVerification {

    object Unverified : SbpVerification()

    data class Verified(val id: String) : SbpVerification()
}
