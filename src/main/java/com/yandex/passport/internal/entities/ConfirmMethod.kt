package com.yandex.passport.internal.entities

/**
 * How a phone number is confirmed; the backend takes the lower-case form as confirm_method.
 */
enum class ConfirmMethod(private val value: String) {
    BY_SMS("by_sms"),
    BY_CALL("by_call"),
    BY_FLASH_CALL("by_flash_call");

    override fun toString(): String = value
}
