/*
 * Carries one non-null phone number decoded from a command payload.
 */
package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class StorePhoneNumberData(
    val phoneNumber: String
)
