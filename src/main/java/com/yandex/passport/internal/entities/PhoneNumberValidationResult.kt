/*
 * Formatted phone number plus whether it is valid for a call and for a flash call.
 */
package com.yandex.passport.internal.entities

data class PhoneNumberValidationResult(
    val formattedPhoneNumber: String,
    val validForCall: Boolean,
    val validForFlashCall: Boolean
)
