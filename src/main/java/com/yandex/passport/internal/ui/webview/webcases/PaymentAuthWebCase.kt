/*
 * Drives a web view through a payment authorization page. The page URL comes from the "url" entry
 * of the launch data. The flow ends when navigation reaches the return URI of the environment's
 * client, which finishes the activity with RESULT_OK.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.webview.WebViewActivity

internal class PaymentAuthWebCase(environment: Environment, clientChooser: ClientChooser, data: Bundle) : WebCase() {
    private val url: String
    private val completionUri: Uri

    override fun getCompletionUri(): Uri {
        return completionUri
    }

    override fun getUrl(): String = url

    override fun getTitle(resources: Resources): String {
        return ""
    }

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (matchesUri(currentUri, getCompletionUri())) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    init {
        // Construction fails with IllegalStateException when the bundle has no "url" string, so
        // callers must always supply it.
        url = data.getString("url")
            ?: throw IllegalStateException("url is missing")
        completionUri = clientChooser.getClient(environment).getReturnUri()
    }

    constructor(params: WebCaseParams) : this(params.getEnvironment(), params.getClientChooser(), params.getData())

    companion object
}
