package com.yandex.passport.legacy

/**
 * Text helpers of the sign-in screens.
 */
object StringUtil {

    /**
     * [text] without the whitespace and control characters at its ends.
     */
    @JvmStatic
    fun strip(text: String): String = text.trim { it <= ' ' }
}
