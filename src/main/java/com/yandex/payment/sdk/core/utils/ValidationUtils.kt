package com.yandex.payment.sdk.core.utils

private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

private val PHONE_REGEX = Regex("^\\+?[0-9]{10,15}$")

/**
 * An address of the form name@domain.zone, with no spaces.
 */
internal fun isValidEmail(email: String): Boolean = EMAIL_REGEX.matches(email.trim())

/**
 * 10 to 15 digits with an optional leading plus; spaces, dashes and brackets are ignored.
 */
internal fun isValidPhone(phone: String): Boolean = PHONE_REGEX.matches(phone.replace(Regex("[\\s()-]"), ""))
