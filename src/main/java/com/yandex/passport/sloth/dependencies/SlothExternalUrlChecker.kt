/*
 * Declares a check of whether a URL is external, judged against a given environment.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.account.CommonEnvironment

interface SlothExternalUrlChecker {
    fun isExternalUrl(url: String, environment: CommonEnvironment): Boolean
}
