/*
 * Runs a web login page whose exit points are the frontend's return URL and a derived cancel URL.
 * getLoginUrl asks the frontend for the login page aimed at both and sets an "mda=0" cookie for
 * it. handleUrlChange then closes the activity on cancel or hands the return URL to
 * processReturnUrl.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.util.CookieUtil

@StabilityInferred(parameters = 0)
class WebLoginWebCase(
    private val environment: Environment,
    private val clientChooser: ClientChooser,
) : WebCase() {
    override val url: Uri = clientChooser.getFrontendClient(environment).getReturnUrl()

    /**
     * Appends one path segment, so a return path /a becomes /a/cancel.
     */
    private val cancelUrl: Uri = url.buildUpon().appendPath("cancel").build()

    override fun getLoginUrl(): String {
        return clientChooser.getFrontendClient(environment).getWebLoginUrl(url.toString(), cancelUrl.toString())
            .also { url -> CookieUtil.addCookie(url, "mda=0") }
    }

    override fun handleUrlChange(activity: WebViewActivity, currentUri: Uri) {
        when {
            // The cancel URL is checked before the return URL, and a URL matching neither is
            // ignored.
            isSameUrl(currentUri, cancelUrl) -> activity.finish()
            isSameUrl(currentUri, url) -> processReturnUrl(activity, environment, currentUri)
        }
    }

    /**
     * This constructor lets the factory use ::WebLoginWebCase, and it ignores params.activity and
     * params.data.
     */
    constructor(params: WebCaseParams) : this(
        environment = params.environment,
        clientChooser = params.clientChooser
    )

    companion object
}
