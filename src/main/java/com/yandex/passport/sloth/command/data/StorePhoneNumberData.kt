/*
 * Serializable holder for a single phone number string used as command data.
 */
package com.yandex.passport.sloth.command.data

import kotlinx.serialization.Serializable

@Serializable
internal data class StorePhoneNumberData(val phoneNumber: String)
