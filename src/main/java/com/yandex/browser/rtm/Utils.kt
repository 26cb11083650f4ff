/*
 * Internal null-safe string checks.
 */
package com.yandex.browser.rtm

internal object Utils  {
    @JvmStatic
    fun isNullOrBlank(s: String?): Boolean {
        return s == null || s.isBlank()
    }

    /**
     * Runs consumer for any non-empty string, including whitespace-only ones that isNullOrBlank
     * treats as blank.
     */
    inline fun String?.ifNotNullOrEmpty(consumer: (String) -> Unit) {
        if (this != null && this.isNotEmpty()) {
            consumer(this)
        }
    }
}
