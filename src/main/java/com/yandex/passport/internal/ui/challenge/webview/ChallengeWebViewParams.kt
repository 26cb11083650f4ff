/*
 * Holds the screen's inputs: the start and return URLs, plus the cookie-clearing and
 * orientation-lock flags.
 */
package com.yandex.passport.internal.ui.challenge.webview

import com.yandex.passport.common.url.CommonUrl

internal data class ChallengeWebViewParams(
  val startUrl: CommonUrl,
  val returnUrl: CommonUrl,
  val shouldClearCookies: Boolean,
  val shouldLockOrientation: Boolean,
)
