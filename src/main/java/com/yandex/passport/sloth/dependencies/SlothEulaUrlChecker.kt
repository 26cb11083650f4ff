/*
 * Declares a single check of whether a URL string counts as an EULA URL.
 */
package com.yandex.passport.sloth.dependencies

interface SlothEulaUrlChecker {
    fun isEulaUrl(url: String): Boolean
}
