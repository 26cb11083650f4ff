/*
 * Supplies the end-user agreement texts and links that the Sloth side asks for by string key, and
 * recognises whether a given url is one of those agreement links. Text keys resolve to string
 * resources read on each call, and url keys resolve to urlOverrides. isEulaUrl lowercases the url
 * and every override and fallback url, then compares them part by part. regionFlag and both url
 * collections are computed once, in declaration order, when the object is constructed.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.legacy.UiUtil
import java.util.Locale

internal class SlothEulaSupport(
    private val context: Context,
    private val properties: Properties,
) {
    /**
     * findByValue returns null for any string outside the seven values, and valueSet lets callers
     * test membership without a lookup.
     */
    enum class TextKey(val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");

        companion object {
            private val keysByValue = entries.associateBy(TextKey::value)
            val valueSet = entries.map(TextKey::value).toSet()

            fun findByValue(value: String) = keysByValue[value]
        }
    }

    // Same url if scheme, authority and path match and either query form matches
    private fun urlsMatch(url1: Uri, url2: Uri): Boolean =
        url1.scheme == url2.scheme &&
                url1.authority == url2.authority &&
                url1.path == url2.path &&
                (url1.query == url2.query || url1.encodedQuery == url2.encodedQuery)

    /**
     * Checks five reference urls, the three overrides and the two fallbacks, parsing and
     * normalising each on every call; urlsMatch never compares fragments, so links differing only
     * there still match.
     */
    private fun matchesEulaUrl(url: Uri): Boolean {
        val normalizedUrl = url.normalized()

        return (urlOverrides.values + fallbackUrls).any { reference ->
            urlsMatch(Uri.parse(reference).normalized(), normalizedUrl)
        }
    }

    // Lower-cases every part of the url for comparison
    private fun Uri.normalized(): Uri =
        Uri.Builder()
            .scheme(scheme?.lowercase(Locale.US))
            .authority(authority?.lowercase(Locale.US))
            .path(path?.lowercase(Locale.US))
            .query(query?.lowercase(Locale.US))
            .encodedQuery(encodedQuery?.lowercase(Locale.US))
            .fragment(fragment?.lowercase(Locale.US))
            .build()

    fun isEulaUrl(url: CommonUrl): Boolean =
        matchesEulaUrl(url.toUri())

    /**
     * Read once at construction; isRegionEnabled returns this cached value.
     */
    private val regionFlag = UiUtil.isRegionEnabled(context)

    fun isRegionEnabled(): Boolean =
        regionFlag

    /**
     * The same two UiUtil getters as urlOverrides, called with true instead of false; these count
     * only for url matching and are never returned by getText.
     */
    private val fallbackUrls =
        listOf(
            UiUtil.getUserAgreementUrl(context, properties, true),
            UiUtil.getPrivacyPolicyUrl(context, properties, true),
        )

    /**
     * Declared after the methods that read it, but property initialisers run in declaration order
     * during construction, and those methods only run afterwards.
     */
    private val urlOverrides = mapOf(
        TextKey.UserAgreementUrl to UiUtil.getUserAgreementUrl(context, properties, false),
        TextKey.PrivacyPolicyUrl to UiUtil.getPrivacyPolicyUrl(context, properties, false),
        TextKey.TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override),
    )


    /**
     * The else branch covers exactly the three Url keys, each of which has an entry in
     * urlOverrides, whereas the text keys hit resources anew on every call.
     */
    fun getText(key: TextKey): String? =
        when (key) {
            TextKey.RegFormat -> {
                context.getString(R.string.passport_eula_reg_format_android)
            }

            TextKey.UserAgreementText -> {
                context.getString(R.string.passport_eula_user_agreement_text)
            }

            TextKey.PrivacyPolicyText -> {
                context.getString(R.string.passport_eula_privacy_policy_text)
            }

            TextKey.TaxiAgreementText -> {
                context.getString(R.string.passport_eula_taxi_agreement_text_override)
            }

            else -> {
                urlOverrides[key]
            }
        }
}
