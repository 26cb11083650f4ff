/*
 * Reports a supported browser under "browser" by its package name rather than by its enum name.
 */
package com.yandex.passport.internal.report

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.browser.BrowserUtil

@StabilityInferred(parameters = 1)
internal class BrowserParam(browser: BrowserUtil.SupportedBrowser) : Param {
    override val name: String = "browser"
    override val value: String = browser.packageName
}
