package com.yandex.passport.internal.network.response

/**
 * A way the backend lets a login sign in, as named in the authorization start's auth_methods.
 */
enum class AuthMethod(val value: String) {
    PASSWORD("password"),
    OTP("otp"),
    MAGIC_LINK("magic_link"),
    SMS_CODE("sms_code");

    companion object {

        @JvmStatic
        fun from(value: String): AuthMethod? = values().firstOrNull { it.value == value }
    }
}
