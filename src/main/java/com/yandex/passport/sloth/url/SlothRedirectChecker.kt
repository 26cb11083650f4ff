/*
 * Flags Auth SDK navigations to the production or test passport auth page as redirect commands
 * rather than pages to load.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant

/**
 * Determines whether a URL is a redirect command.
 */
internal class SlothRedirectChecker {

    private fun isAuthUrl(url: CommonUrl): Boolean {
        val urlBase = url.scheme + "://" + url.host + url.path
        return urlBase == "https://$AUTH_URL" || urlBase == "https://$AUTH_URL_TEST"
    }

    fun isRedirectCommand(url: CommonUrl, variant: SlothVariant): Boolean {
        return variant is SlothVariant.AuthSdk && isAuthUrl(url)
    }

    private companion object {
        const val AUTH_URL = "passport.yandex.ru/auth"
        const val AUTH_URL_TEST = "passport-test.yandex.ru/auth"
    }
}
