package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.request

import com.yandex.fintechsdk.core.network.api.request.Request
import com.yandex.fintechsdk.core.network.api.request.RestMethod

/**
 * Holds no parameters: the apps to redirect to are the same for every user.
 */
internal class GetRedirectionConfigRequest : Request() {

    override val method: RestMethod = RestMethod.GET

    override val path: String = "/pay/v1/configuration/redirection"

    override val name: String = "get_redirection_config"
}
