/*
 * Defines the events that ChallengeWebScreen passes to its onEvent callback: a URL to open, a
 * return URL to process, a toast or error message, and page readiness.
 */
package com.yandex.passport.internal.ui.challenge.webview

import com.yandex.passport.common.url.CommonUrl

internal sealed interface ChallengeWebViewEvent {
  data class OpenUrl(val url: String) : ChallengeWebViewEvent
  data class ProcessReturnUrl(val url: CommonUrl) : ChallengeWebViewEvent
  data class ShowToast(val message: String) : ChallengeWebViewEvent
  data class ShowError(val message: String) : ChallengeWebViewEvent
  data object PageReady : ChallengeWebViewEvent
}
