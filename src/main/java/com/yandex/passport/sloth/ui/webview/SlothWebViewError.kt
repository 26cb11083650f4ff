package com.yandex.passport.sloth.ui.webview

/**
 * What went wrong loading a page in the sloth web view.
 */
sealed interface SlothWebViewError {
    /** The device lost its connection, or the host could not be reached. */
    data object Connection : SlothWebViewError

    /** The page answered 404. */
    data object NotFound : SlothWebViewError

    /** The page went to a url the session does not allow. */
    data object BlockedUrl : SlothWebViewError

    /** The certificate of the page was refused. */
    data object Ssl : SlothWebViewError

    /** Any other failure of the main frame: the WebView error or HTTP status code. */
    data class Unexpected(val code: Int, val url: String) : SlothWebViewError
}
