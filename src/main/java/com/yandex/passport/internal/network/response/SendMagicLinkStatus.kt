/*
 * Holds the result of sending a magic link: a confirmed flag plus polling and expiry numbers
 * parsed from strings.
 */
package com.yandex.passport.internal.network.response

internal class SendMagicLinkStatus private constructor(
    val isConfirmed: Boolean,
    val pollInterval: Int,
    val expiresIn: Int,
) {
    companion object {
        /**
         * Since the constructor is private, empty() is the only way to get an unconfirmed status.
         */
        @JvmStatic
        fun empty() = SendMagicLinkStatus(isConfirmed = false, pollInterval = 0, expiresIn = 0)

        @JvmStatic
        fun parse(pollInterval: String?, expiresIn: String?): SendMagicLinkStatus {
            // A null argument just makes its own field 0, but any parse failure, such as "abc" for
            // pollInterval, resets both numbers to 0 while still marking the status confirmed.
            return try {
                SendMagicLinkStatus(
                    isConfirmed = true,
                    pollInterval = pollInterval?.toInt() ?: 0,
                    expiresIn = expiresIn?.toInt() ?: 0
                )
            } catch (e: Exception) {
                SendMagicLinkStatus(isConfirmed = true, pollInterval = 0, expiresIn = 0)
            }
        }
    }
}
