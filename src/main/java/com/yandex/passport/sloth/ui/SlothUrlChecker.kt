/*
 * Checks a URL by passing it unchanged to SlothUiInteractor.checkUrl.
 */
package com.yandex.passport.sloth.ui

import com.yandex.passport.sloth.url.UrlCheckResult

class SlothUrlChecker(private val slothUiInteractor: SlothUiInteractor) {
    fun check(url: String): UrlCheckResult = slothUiInteractor.checkUrl(url)
}
