/*
 * Each method forwards straight to one BaseUrlDispatcher call with the same arguments, adding no
 * caching or fallback. The interface names and the dispatcher names differ, so the pairing is what
 * matters when changing this: Environment pairs with getMainUrl, Location with getLocalizedUrl,
 * and Web with getBaseUrl.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.sloth.dependencies.SlothBaseUrlProvider

/**
 * Gives sloth the hosts the SDK's BaseUrlDispatcher knows, so the web pages and the native calls
 * go to the same servers.
 */
internal class SlothBaseUrlProviderImpl(
    private val dispatcher: BaseUrlDispatcher,
) : SlothBaseUrlProvider {

    override fun getEnvironmentBaseUrl(environment: Environment): String =
        dispatcher.getMainUrl(environment)

    override fun getBrowserBaseUrl(environment: Environment, browserName: String): String =
        dispatcher.getBrowserUrl(environment, browserName)

    override fun getPassportBaseUrl(environment: Environment, locationId: Long): String =
        dispatcher.getPassportUrl(environment, locationId)

    override fun getSocialBaseUrl(environment: Environment, locationId: Long): String =
        dispatcher.getSocialUrl(environment, locationId)

    override fun getOauthBaseUrl(environment: Environment, locationId: Long): String =
        dispatcher.getOAuthUrl(environment, locationId)

    /**
     * getWebBaseUrl and getOptionalLocationBaseUrl both go to getBaseUrl. The optional one passes
     * a null location id through to the dispatcher unchanged.
     */
    override fun getWebBaseUrl(environment: Environment, locationId: Long): String =
        dispatcher.getBaseUrl(environment, locationId)

    /**
     * The location URL comes from getLocalizedUrl, not getBaseUrl, even though both take the same
     * environment and location id.
     */
    override fun getLocationBaseUrl(environment: Environment, locationId: Long): String =
        dispatcher.getLocalizedUrl(environment, locationId)

    override fun getOptionalLocationBaseUrl(environment: Environment, locationId: Long?): String =
        dispatcher.getBaseUrl(environment, locationId)

    override fun getClientBaseUrl(environment: Environment, clientId: String): String =
        dispatcher.getClientUrl(environment, clientId)
}
