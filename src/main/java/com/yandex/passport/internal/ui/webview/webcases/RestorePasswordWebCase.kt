/*
 * Drives password restoration in a web view: both addresses come from the frontend client that the
 * chooser picks for the environment, and navigation back to the start address ends the activity
 * with that address as its result.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.R
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.webview.WebViewActivity

@StabilityInferred(parameters = 0)
internal class RestorePasswordWebCase(
    private val environment: Environment,
    private val clientChooser: ClientChooser,
    private val data: Bundle,
    private val packageName: String
) : WebCase() {

    constructor(params: WebCaseParams) : this(
        params.environment,
        params.clientChooser,
        params.data,
        params.context.packageName
    )

    /**
     * A getter, so the frontend client is looked up again on every read rather than cached.
     */
    override val startUrl: Uri get() = clientChooser.getFrontendClient(environment).restorePasswordUri()

    /**
     * The bundle's "key-login" entry may be absent, so a null login reaches the URL builder along
     * with the start address.
     */
    override val loginUrl: String? get() = clientChooser.getFrontendClient(environment).buildRestorePasswordUrl(data.getString("key-login"), startUrl)

    override fun getTitle(resources: Resources): String = resources.getString(R.string.passport_restore_password_title)

    override fun handleUrl(activity: WebViewActivity, currentUrl: Uri) {
        // Only react once the browser comes back to the start address
        val suitable = isTargetUrl(currentUrl, startUrl)
        if (suitable) {
            // Passes the current URL, not the start address, so the result keeps whatever that URL
            // carries.
            finishWithResult(activity, environment, currentUrl)
        }
    }

    companion object
}
