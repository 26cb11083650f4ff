/*
 * Turns the session's variant into its first url, then either navigates to it or emits a failure
 * event. provideInitialUrl reports activation, then initialUrl picks a builder per variant:
 * loginUrl assembles a query on the environment base url, and authorizedUrl either asks the url
 * provider for an auth url or stores the account's cookies and returns the plain url. The public
 * resolve and build methods reuse the same choices, and some variant builders receive this
 * provider itself. Flags pick the auth-url or cookie path per variant. Cookies are written before
 * navigateTo runs, so they are in place when the page opens.
 */
package com.yandex.passport.sloth.url

import android.net.Uri
import com.yandex.passport.common.core.FrontendUrlType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.SlothCookieManager
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothEventSender
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.SlothRegistrationTypeProvider
import com.yandex.passport.sloth.SlothReporter
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothAuthCookieProvider
import com.yandex.passport.sloth.dependencies.SlothBaseUrlProvider
import com.yandex.passport.sloth.dependencies.SlothConnectionTypeProvider
import com.yandex.passport.sloth.dependencies.SlothFlags
import com.yandex.passport.sloth.dependencies.SlothUrlProvider
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider
import kotlin.coroutines.cancellation.CancellationException

/**
 * Works out the first page of a session from its variant and sends it to the web view through
 * [SlothEventSender.navigateTo]. Login flows open the environment's web-am page with the mode and
 * the host's web params in the query; flows for a signed-in account open their page either through
 * an authorization url or with the account's session cookie set beforehand.
 */
internal class SlothInitialUrlProvider(
    private val params: SlothParams,
    val urlProvider: SlothUrlProvider,
    private val uiLanguageProvider: UiLanguageProvider,
    private val webParamsProvider: SlothWebParamsProvider,
    private val baseUrlProvider: SlothBaseUrlProvider,
    private val eventSender: SlothEventSender,
    private val registrationTypeProvider: SlothRegistrationTypeProvider,
    private val authCookieProvider: SlothAuthCookieProvider,
    private val connectionTypeProvider: SlothConnectionTypeProvider,
    private val cookieManager: SlothCookieManager,
    private val flags: SlothFlags,
    private val paramMerger: SlothParamMerger,
    private val reporter: SlothReporter,
) {

    /**
     * A url that can't be worked out fails the page the way a crashed page does.
     */
    suspend fun provideInitialUrl(variant: SlothVariant) {
        // Activation is reported before the url is worked out, so it is counted even when
        // resolution then fails.
        reporter.report(SlothMetricaEvent.Activated(variant.mode, registrationTypeProvider.resolveType(variant)))
        // Cancellation is rethrown so a cancelled session stops instead of showing a failure; any
        // other exception is reported and becomes null, which takes the Failure branch below.
        val url = try {
            initialUrl(variant)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reporter.reportThrowable(e)
            null
        }
        // A null url, whether returned by initialUrl or produced by the catch, reaches the web
        // view only as a Failure event that shows a message.
        if (url != null) {
            eventSender.navigateTo(url)
        } else {
            eventSender.emitEvent(
                SlothEvent.Failure(
                    showMessage = true,
                    ignoreBackToNativeFallback = params.webProperties.ignoreBackToNativeFallback,
                )
            )
        }
    }

    /**
     * Any exception thrown by a builder propagates to provideInitialUrl, which reports it and
     * emits the Failure event.
     */
    private suspend fun initialUrl(variant: SlothVariant): CommonUrl? {
        val environment = params.environment
        // The when is used as a value without an else, so every variant needs a branch here;
        // BiometricVerification, Bear, UserMenu and ManagingPlusDevices pass a fixed false, so
        // they always take the cookie path.
        return when (variant) {
            is SlothVariant.AbstractLogin -> loginUrl(variant)
            is SlothVariant.AuthQr -> authorizedUrl(variant.url.toUri(), variant.uid, flags.useFastAuthUrlAuthQr)
            is SlothVariant.AuthQrWithoutQr -> authorizedUrl(variant.url.toUri(), variant.uid, flags.useFastAuthUrlAuthQr)
            is SlothVariant.AuthQrWithoutQrSlider -> {
                // The slider page starts from the base url chosen by the browser name rather than
                // from a url carried by the variant.
                val url = Uri.parse(baseUrlProvider.getBrowserBaseUrl(environment, variant.browserName))
                // Without a uid the page opens as it is, with no auth url and no cookie set.
                variant.uid?.let { authorizedUrl(url, it, flags.useFastAuthUrlAuthQrWithoutQrSlider) } ?: CommonUrl.from(url)
            }
            is SlothVariant.AuthSdk -> authSdkUrl(this, variant)
            is SlothVariant.SwitchMasterMember -> buildFrontendUrl(
                Uri.parse(baseUrlProvider.getPassportBaseUrl(environment, variant.locationId)),
                variant.targetUid,
                FrontendUrlType.PASSPORT,
            )
            is SlothVariant.AccountUpgrade -> authorizedUrl(variant.url.toUri(), variant.uid, flags.useFastAuthUrlAccountUpgrade)
            is SlothVariant.BiometricVerification -> authorizedUrl(
                Uri.parse(baseUrlProvider.getEnvironmentBaseUrl(environment)).buildUpon()
                    .appendQueryParameter("biometric_session_id", variant.biometricSessionId)
                    .build(),
                variant.uid,
                false,
            )
            is SlothVariant.WebUrlPush -> webUrlPushUrl(this, variant.url.toUri(), variant)
            is SlothVariant.PicturePush -> picturePushUrl(this, variant.url.toUri(), variant)
            is SlothVariant.PayUrl -> authorizedUrl(variant.url.toUri(), variant.uid, flags.useFastAuthUrlPayUrl)
            is SlothVariant.Bear -> authorizedUrl(variant.url.toUri(), variant.uid, false)
            is SlothVariant.UserMenu -> {
                // Entries of customWebParams with null values are dropped before appending, e.g.
                // {"a" to "1", "b" to null} adds only a=1.
                val url = Uri.parse(baseUrlProvider.getOptionalLocationBaseUrl(environment, variant.locationId))
                    .buildUpon()
                    .appendParams(variant.customWebParams.filterValues { it != null }.mapValues { it.value!! })
                    .build()
                // As with the slider, a missing uid opens the page unauthenticated; with a uid the
                // cookie path is always used.
                variant.uid?.let { authorizedUrl(url, it, false) } ?: CommonUrl.from(url)
            }
            is SlothVariant.AccountDeleteForever -> accountDeleteForeverUrl(
                this,
                Uri.parse(baseUrlProvider.getPassportBaseUrl(environment, variant.locationId)),
                variant,
            )
            is SlothVariant.ManagingPlusDevices -> authorizedUrl(
                Uri.parse(baseUrlProvider.getLocationBaseUrl(environment, variant.locationId)).buildUpon()
                    .appendQueryParameter("service", variant.service)
                    .appendQueryParameter("brand", variant.brand)
                    .build(),
                variant.uid,
                false,
            )
        }
    }

    /**
     * The host's web params come last but one, so the flow's own parameters (mode, login hints)
     * win over them.
     */
    private suspend fun loginUrl(variant: SlothVariant.AbstractLogin): CommonUrl {
        // Clearing comes before navigation, so an earlier session's cookies are gone when the
        // login page loads; either setting alone triggers it.
        if (params.webProperties.isClearCookiesBeforeAuthorization || flags.clearCookieBeforeAuth) {
            cookieManager.clearCookies()
        }
        // A LinkedHashMap keeps insertion order, and a key already set by the merged params keeps
        // its first position but takes the later value, e.g. merged {"lang" to "x", "foo" to "1"}
        // ends as lang=<ui language>&foo=1&mode=….
        val query = linkedMapOf<String, String>()
        query += paramMerger.getMergedParams()
        // Enum names are sent lowercased, so a constant named ABC_DEF goes out as abc_def;
        // reg_type and theme are derived the same way.
        query["mode"] = variant.mode.name.lowercase()
        query["reg_type"] = registrationTypeProvider.resolveType(variant).name.lowercase()
        query["lang"] = uiLanguageProvider.getUiLanguage().asString()
        query["theme"] = variant.properties.theme.name.lowercase()
        query["source"] = variant.properties.source
        // Optional values are added only when non-null, so a missing connection type, test id or
        // action leaves its key out, unless the merged params already set it.
        connectionTypeProvider.getConnectionType()?.let { query["connection_type"] = it }
        params.webProperties.testId?.let { query["test-id"] = it }
        variant.properties.additionalActionRequest?.let { query["additional_action"] = it }
        when (variant) {
            is SlothVariant.Login -> variant.loginHint?.let { query["login"] = it }
            is SlothVariant.Relogin -> {
                // The uid is sent as its numeric value in decimal; Relogin and PhoneConfirm always
                // carry it.
                query["uid"] = variant.uid.value.toString()
                variant.login?.let { query["login"] = it }
            }
            is SlothVariant.Turbo -> {
                variant.phoneNumber?.let { query["phone_number"] = it }
                variant.email?.let { query["email"] = it }
                variant.firstName?.let { query["firstname"] = it }
                variant.lastName?.let { query["lastname"] = it }
            }
            is SlothVariant.PhoneConfirm -> {
                query["uid"] = variant.uid.value.toString()
                variant.phoneNumber?.let { query["phone_number"] = it }
            }
            is SlothVariant.Phonish, is SlothVariant.Registration -> Unit
        }
        // All pairs go onto the environment's base url in map order, and Uri.Builder encodes each
        // name and value.
        val url = Uri.parse(baseUrlProvider.getEnvironmentBaseUrl(params.environment))
            .buildUpon()
            .appendParams(query)
            .build()
        // The same environment base url is what SlothUrlProcessor later compares against to spot
        // the finish page.
        return CommonUrl.from(url)
    }

    /**
     * Either the host wraps the page into an authorization url, or the account's session cookie
     * is set for the page's host before the page opens.
     */
    private suspend fun authorizedUrl(url: Uri, uid: Uid, useFastAuthUrl: Boolean): CommonUrl {
        // With the flag on, no cookie is written and the url provider's result is used as it is.
        if (useFastAuthUrl) {
            return CommonUrl(urlProvider.buildAuthUrl(url.toString(), uid))
        }
        // A url without a host yields an empty string here rather than null.
        val host = url.host.orEmpty()
        // The cookie is asked for per account and per host, so each page host gets its own value.
        val cookie = authCookieProvider.provideCookie(uid, host)
        // The cookie string is split on semicolons, trimmed, and stripped of empty parts, e.g.
        // "a=1; b=2;" becomes ["a=1", "b=2"], and is set for the full url before that url is
        // returned.
        cookieManager.setCookies(url.toString(), cookie.split(";").map { it.trim() }.filter { it.isNotEmpty() })
        return CommonUrl.from(url)
    }

    /**
     * Makes the same auth-url-or-cookie choice as the other authorized pages, steered by the
     * account-delete flag.
     */
    suspend fun resolveAccountDeleteUrl(slothOriginalUrl: Uri, uid: Uid): CommonUrl =
        authorizedUrl(slothOriginalUrl, uid, flags.useFastAccountDeleteForever)

    /**
     * With the flag off, or when getAuthSdkUrl gives null, the fallback url is used; if that is
     * null too, error throws an IllegalStateException naming the client id.
     */
    suspend fun resolveAuthSdkUrl(variant: SlothVariant.AuthSdk): CommonUrl {
        val url = if (flags.useFastAuthUrlAuthSdk) {
            urlProvider.getAuthSdkUrl(variant)
        } else {
            null
        } ?: urlProvider.getAuthSdkFallbackUrl(variant)
            ?: error("No auth sdk url for ${variant.clientId}")
        return CommonUrl(url)
    }

    /**
     * The frontend url is built from the account, the UI language's locale, the page url as a
     * string and the frontend type.
     */
    suspend fun buildFrontendUrl(url: Uri, uid: Uid, frontendUrlType: FrontendUrlType): CommonUrl =
        CommonUrl(urlProvider.getFrontendUrl(uid, uiLanguageProvider.getUiLanguage().locale, url.toString(), frontendUrlType))

    /**
     * Null when the host can't resolve the url for the account.
     */
    suspend fun resolveUrl(slothOriginalUrl: Uri, uid: Uid): CommonUrl? = try {
        // The flag picks between wrapping the url into an auth url and asking the host to resolve
        // it; a failure of either, other than cancellation, is reported and gives null.
        if (flags.useFastAuthUrlWebUrlPush) {
            CommonUrl(urlProvider.buildAuthUrl(slothOriginalUrl.toString(), uid))
        } else {
            CommonUrl(urlProvider.resolveUrl(slothOriginalUrl.toString(), uid))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        reporter.reportThrowable(e)
        null
    }

    /**
     * Each entry is appended in the map's iteration order, so a LinkedHashMap's order becomes the
     * query's order.
     */
    private fun Uri.Builder.appendParams(params: Map<String, String>): Uri.Builder = apply {
        params.forEach { (name, value) -> appendQueryParameter(name, value) }
    }
}
