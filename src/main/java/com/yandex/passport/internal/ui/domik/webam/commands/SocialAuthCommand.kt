/*
 * Handles the page's social-auth call. It reads the provider code from the arguments and maps it
 * through a fixed table to a social configuration. On a match it records the configuration with
 * the stateful reporter, reports the social identifier screen as passed, starts social auth
 * through the router and only then answers OK. A missing or unknown code gets an
 * UnsupportedSocialProvider error, and nothing else happens.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.analytics.DomikScreenSuccessMessages
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.network.JsonUtil
import com.yandex.passport.internal.ui.domik.DomikRouter
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.sendOkStatus
import org.json.JSONObject

internal class SocialAuthCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val statefulReporter: DomikStatefulReporter,
    private val router: DomikRouter
) : WebAmJsCommand(args, resultHandler) {

    override val method: Method
        get() = Method.SocialAuth

    override fun execute() {
        val providerName = JsonUtil.getStringOrNull(args, "provider")
        // A null or unlisted name misses the table, so provider stays null. For example, "gg" maps
        // to the Google configuration, but "GG" does not, because the lookup is case-sensitive.
        val provider = socialProviders[providerName]?.let { SocialConfiguration.from(it) }
        if (provider == null) {
            resultHandler.onError(WebAmJsCommand.Error.UnsupportedSocialProvider)
        } else {
            statefulReporter.setSocialConfiguration(provider)
            statefulReporter.reportScreenSuccess(DomikScreenSuccessMessages.Identifier.social)
            router.startSocialAuth(true, provider, true, null)
            // OK is sent only after the router call returns, so a throw from startSocialAuth
            // leaves the page without a reply.
            resultHandler.sendOkStatus()
        }
    }

    companion object {
        private val socialProviders = mapOf(
            "mr" to PassportSocialConfiguration.SOCIAL_MAILRU,
            "ok" to PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI,
            "vk" to PassportSocialConfiguration.SOCIAL_VKONTAKTE,
            "gg" to PassportSocialConfiguration.SOCIAL_GOOGLE,
            "tw" to PassportSocialConfiguration.SOCIAL_TWITTER,
            "fb" to PassportSocialConfiguration.SOCIAL_FACEBOOK
        )
    }
}
