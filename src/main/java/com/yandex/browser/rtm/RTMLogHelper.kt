package com.yandex.browser.rtm

object RTMLogHelper {
    @JvmStatic
    fun encodeEvent(event: Map<*, *>): String {
        val sb = StringBuilder()
        for((key, value) in event) {
            // A null or non-String entry fails these casts before any validation.
            key as String
            value as String
            Assert.assertTrue("Invalid Click Daemon event key $key", matchesSafeText(key))
            Assert.assertTrue("Invalid Click Daemon event value $value", matchesSafeText(value))
            sb.append("/$key=$value")
        }

        sb.append("/*")
        return sb.toString()
    }

    private fun matchesSafeText(text: String): Boolean {
        return validPattern.matches(text)
    }

    /**
     * Allows letters, digits, _ = , ; . - + and %XX escapes; the empty string also matches.
     */
    private val validPattern = "^(?:[0-9A-Za-z_=,;.\\-+]|%[0-9A-Fa-f]{2})*$".toRegex()
}
