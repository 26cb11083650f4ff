/*
 * Picks a WebCase subclass constructor for each WebCaseType and runs it on one WebCaseParams. That
 * WebCaseParams holds the activity, the environment, the request Bundle and the factory's own
 * ClientChooser. Because of this, every case made by one factory shares the same ClientChooser
 * instance.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.network.client.ClientChooser
import com.yandex.passport.internal.ui.webview.WebViewActivity

@StabilityInferred(parameters = 0)
class WebCaseFactory(private val clientChooser: ClientChooser) {

    /**
     * The when is an expression over an enum, so it must be exhaustive: a new WebCaseType with no
     * branch here fails to compile. Each reference is a constructor that accepts WebCaseParams.
     */
    private fun resolveWebCaseCreator(type: WebCaseType): (WebCaseParams) -> WebCase {
        return when (type) {
            WebCaseType.WEB_RESTORE_PASSWORD -> ::RestorePasswordWebCase
            WebCaseType.WEB_LOGIN -> ::WebLoginWebCase
            WebCaseType.SOCIAL_AUTH -> ::SocialAuthWebCase
            WebCaseType.MAIL_OAUTH -> ::MailOAuthWebCase
            WebCaseType.NATIVE_SOCIAL_AUTH -> ::NativeSocialAuthWebCase
            WebCaseType.BIND_SOCIAL_NATIVE -> ::NativeSocialBindingWebCase
            WebCaseType.BIND_SOCIAL_WEB -> ::SocialBindingWebCase
            WebCaseType.WEB_SHOW_AUTH_CODE -> ::ShowAuthCodeWebCase
            WebCaseType.WEB_EXTERNAL_ACTION -> ::RequiredExternalActionWebCase
            WebCaseType.VIEW_LEGAL -> ::ViewLegalWebCase
            WebCaseType.CHANGE_PASSWORD -> ::ChangePasswordWebCase
            WebCaseType.AUTH_ON_TV -> ::AuthOnTvWebCase
        }
    }

    /**
     * Builds a new WebCase on each call. For example, WEB_LOGIN gives a WebLoginWebCase, which
     * reads only environment and clientChooser from the params.
     */
    fun createWebCase(activity: WebViewActivity, environment: Environment, webCaseType: WebCaseType, data: Bundle): WebCase {
        val params = WebCaseParams(
            activity = activity,
            clientChooser = clientChooser,
            environment = environment,
            data = data
        )

        return resolveWebCaseCreator(webCaseType)
            .invoke(params)
    }
}
