/*
 * Supplies the WebAm page with EULA texts and links, and recognises when a navigation points at
 * one of the agreement links. The three agreement URLs are resolved once at construction, from
 * UiUtil and string resources, and both getText and matchesEulaUri reuse them. The region flag is
 * also read once and cached.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.legacy.UiUtil
import java.util.Locale

class WebAmEulaSupport(
    private val context: Context,
    private val properties: Properties
) {

    /**
     * This is read once at construction, so isRegionEnabled does not see any later change for the
     * lifetime of this object.
     */
    private val regionFlag = UiUtil.isRegionEnabled(context)

    /**
     * Holds exactly the three URL keys. getText serves every text key from string resources and
     * falls back to this map for the rest.
     */
    private val urls: Map<TextKey, String> = mapOf(
        TextKey.UserAgreementUrl to UiUtil.getUserAgreementUrl(context, properties),
        TextKey.PrivacyPolicyUrl to UiUtil.getPrivacyPolicyUrl(context, properties),
        TextKey.TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override)
    )

    enum class TextKey(val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");

        companion object {

            /**
             * Both lookups are built once from the enum entries. fromValue returns null for any
             * string that matches no entry's value, such as "unknown". The values property exposes
             * only the strings.
             */
            private val valueMap = values().map { it.value to it }.toMap()
            private val valueSet: Set<String> = values().map { it.value }.toSet()

            fun fromValue(value: String): TextKey? {
                return valueMap[value]
            }

            val values: Set<String>
                get() = valueSet
        }

    }

    fun matchesEulaUri(uri: Uri): Boolean {
        // Compare case-insensitively by lowering every part of the uri
        @Suppress("NAME_SHADOWING")
        val uri = Uri.Builder()
            .scheme(uri.scheme?.lowercase(Locale.US))
            .authority(uri.authority?.lowercase(Locale.US))
            .path(uri.path?.lowercase(Locale.US))
            .query(uri.query?.lowercase(Locale.US))
            .fragment(uri.fragment?.lowercase(Locale.US))
            .build()

        return urls.any {
            Uri.parse(it.value) == uri
        }
    }

    fun isEulaUrl(url: String): Boolean {
        // Converts the string with CommonUrl.toUri and then applies the same lowercase comparison
        // as matchesEulaUri.
        return matchesEulaUri(CommonUrl.toUri(url))
    }

    fun isRegionEnabled(): Boolean {
        return regionFlag
    }

    /**
     * Text keys map to resource strings. The else branch covers the three URL keys and reads them
     * from urls.
     */
    fun getText(key: TextKey): String? {
        return when (key) {
            TextKey.RegFormat -> context.getString(R.string.passport_eula_reg_format_android)
            TextKey.UserAgreementText -> context.getString(R.string.passport_eula_user_agreement_text)
            TextKey.PrivacyPolicyText -> context.getString(R.string.passport_eula_privacy_policy_text)
            TextKey.TaxiAgreementText -> context.getString(R.string.passport_eula_taxi_agreement_text_override)
            else -> urls[key]
        }
    }
}
