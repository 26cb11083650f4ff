/*
 * Builds passport url strings by looking up the host for a url kind in the properties' url
 * override map and trying fallback kinds in order. Android's Uri builder then adds path segments
 * or a query parameter where a method needs them. Every public method goes through url, either
 * directly or via frontend, so each call reads the map again and fails the same way when none of
 * its kinds has an entry.
 */
package com.yandex.passport.internal.network

import android.net.Uri
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.common.resources.DeviceDensityProvider
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.config.template.UrlTemplateRepository
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.properties.PropertyUpdater

/**
 * Hands out the passport hosts the SDK's properties name, as [PropertyUpdater] keeps them current,
 * each [PassportUrlType] once for every environment. Frontend kinds without a url of their own fall back to FRONTEND, then to BACKEND;
 * a kind with no url at all is an error, as no host is known here.
 */
class BaseUrlDispatcherImpl(
    private val updater: PropertyUpdater,
    storage: ConfigStorage,
    flagRepository: FlagRepository,
    densityProvider: DeviceDensityProvider,
    urlTemplateRepository: UrlTemplateRepository,
) : BaseUrlDispatcher {

    /**
     * The first kind in order that has an entry wins. For SOCIAL, FRONTEND, BACKEND with only
     * BACKEND set, the backend host is returned. The lookup uses the kind alone; the environment
     * only goes into the error text, which names just the first kind tried.
     */
    private fun url(environment: Environment, vararg types: PassportUrlType): String {
        val urls = updater.urlOverride
        return types.firstNotNullOfOrNull { urls[it] }
            ?: error("no ${types.first()} url for $environment in the passport properties")
    }

    /**
     * FRONTEND is tried before BACKEND, so a configuration with only a backend host still yields
     * every frontend url.
     */
    private fun frontend(environment: Environment): String =
        url(environment, PassportUrlType.FRONTEND, PassportUrlType.BACKEND)

    private fun withPath(url: String, vararg segments: String): String =
        Uri.parse(url).buildUpon().apply { segments.forEach { appendEncodedPath(it) } }.build().toString()

    override fun getAccountUrl(environment: Environment, locationId: Long): String = frontend(environment)

    override fun getMainUrl(environment: Environment): String = frontend(environment)

    /**
     * appendQueryParameter encodes the browser name and keeps any query the frontend host already
     * carries.
     */
    override fun getBrowserUrl(environment: Environment, browserName: String): String =
        Uri.parse(frontend(environment)).buildUpon().appendQueryParameter("browser", browserName).build().toString()

    override fun getSocialUrl(environment: Environment, locationId: Long): String =
        url(environment, PassportUrlType.SOCIAL, PassportUrlType.FRONTEND, PassportUrlType.BACKEND)

    /**
     * This method, getBaseUrl and getLocalizedUrl have no fallback: without a BACKEND entry they
     * fail even when a frontend host is set.
     */
    override fun getOAuthUrl(environment: Environment, locationId: Long): String = url(environment, PassportUrlType.BACKEND)

    override fun getPassportUrl(environment: Environment, locationId: Long): String = frontend(environment)

    override fun getBaseUrl(environment: Environment, locationId: Long?): String = url(environment, PassportUrlType.BACKEND)

    override fun getUpgradeUrl(environment: Environment, locationId: Long?): String =
        url(environment, PassportUrlType.WEBAM, PassportUrlType.FRONTEND, PassportUrlType.BACKEND)

    override fun getLocalizedUrl(environment: Environment, locationId: Long?): String = url(environment, PassportUrlType.BACKEND)

    override fun frontendIdUrl(environment: Environment, locationId: Long, tld: String?): String =
        url(environment, PassportUrlType.FRONTEND_ID, PassportUrlType.FRONTEND, PassportUrlType.BACKEND)

    /**
     * This is the same host as the string frontend urls, but wrapped as a CommonUrl.
     */
    override fun frontendPassportUrl(environment: Environment, locationId: Long?, tld: String?): CommonUrl =
        CommonUrl.from(frontend(environment))

    override fun getSettingsUrl(environment: Environment, locationId: Long): String = withPath(frontend(environment), "profile")

    override fun getPrivacyUrl(environment: Environment): String = withPath(frontend(environment), "privacy")

    override fun getAvatarUrl(environment: Environment, pictureId: Int): String =
        withPath(frontend(environment), "avatar", pictureId.toString())

    override fun getLogoutUrl(environment: Environment): String = withPath(frontend(environment), "logout")

    /**
     * Unlike the other path-building methods, this one builds on the BACKEND host, and it appends
     * the client id unencoded.
     */
    override fun getClientUrl(environment: Environment, clientId: String): String =
        withPath(url(environment, PassportUrlType.BACKEND), "client", clientId)
}
