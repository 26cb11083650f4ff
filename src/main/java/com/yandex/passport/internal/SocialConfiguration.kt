/*
 * Describes how one sign-in provider is set up: which provider it is, whether it is a social
 * login, a mailbox reached by OAuth or a mailbox reached by password, plus its OAuth scope, the
 * isBrowserRequired flag and extra query parameters. Companion factories build one fixed preset
 * per PassportSocialConfiguration value. They can start from that value directly or from a stored
 * account's type code and provider code string, and some mail presets take a login hint. Instances
 * travel as Parcelables, so writeToParcel and Creator must keep the same field order. The
 * companion also looks up provider client ids from resources or manifest metadata.
 */
package com.yandex.passport.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.evraro.cookies.filterNotNullValues
import com.yandex.passport.R
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.PassportSocialProviderCode
import com.yandex.passport.internal.social.VkNativeSocialAuthActivity

@StabilityInferred(parameters = 0)
data class SocialConfiguration(
    val id: PassportSocialConfiguration,
    val type: Type,
    val scope: String? = null,
    val isBrowserRequired: Boolean = false,
    val extraQueryParams: Map<String, String?> = emptyMap(),
) : Parcelable
{
    // The when has no else, so it must name every enum value, and adding one breaks compilation
    // until it is mapped here. The mapping is many-to-one: SOCIAL_GOOGLE and MAILISH_GOOGLE both
    // give GOOGLE, and SOCIAL_MAILRU and MAILISH_MAILRU both give MAILRU, so a code alone cannot
    // tell a social preset from a mail preset.
    val providerCode: PassportSocialProviderCode
        get() = when (this.id) {
            PassportSocialConfiguration.SOCIAL_VKONTAKTE -> PassportSocialProviderCode.VKONTAKTE
            PassportSocialConfiguration.SOCIAL_FACEBOOK -> PassportSocialProviderCode.FACEBOOK
            PassportSocialConfiguration.SOCIAL_TWITTER -> PassportSocialProviderCode.TWITTER
            PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> PassportSocialProviderCode.ODNOKLASSNIKI
            PassportSocialConfiguration.SOCIAL_GOOGLE -> PassportSocialProviderCode.GOOGLE
            PassportSocialConfiguration.SOCIAL_MAILRU -> PassportSocialProviderCode.MAILRU
            PassportSocialConfiguration.SOCIAL_ESIA -> PassportSocialProviderCode.ESIA
            PassportSocialConfiguration.SOCIAL_TV_1001 -> PassportSocialProviderCode.TV1001
            PassportSocialConfiguration.MAILISH_GOOGLE -> PassportSocialProviderCode.GOOGLE
            PassportSocialConfiguration.MAILISH_OUTLOOK -> PassportSocialProviderCode.MICROSOFT
            PassportSocialConfiguration.MAILISH_MAILRU -> PassportSocialProviderCode.MAILRU
            PassportSocialConfiguration.MAILISH_YAHOO -> PassportSocialProviderCode.YAHOO
            PassportSocialConfiguration.MAILISH_RAMBLER -> PassportSocialProviderCode.RAMBLER
            PassportSocialConfiguration.MAILISH_OTHER -> PassportSocialProviderCode.OTHER
        }

    // This string form is what fromAccount and fromProviderCode compare against.
    val providerCodeString: String
        get() = providerCode.codeString

    // In the presets below, MAIL_PASSWORD entries set only id and type, so scope stays null,
    // isBrowserRequired false and extraQueryParams empty.
    enum class Type {
        SOCIAL, MAIL_OAUTH, MAIL_PASSWORD
    }

    override fun describeContents() = 0

    // Wire order is id name, type name, scope, the flag as 1 or 0, the entry count, then key and
    // value for each entry; createFromParcel reads in exactly this order, so any change here must
    // be mirrored there. Null scope and null values are written as null strings.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id.name)
        dest.writeString(type.name)
        dest.writeString(scope)
        dest.writeInt(if (isBrowserRequired) 1 else 0)
        dest.writeInt(extraQueryParams.size)
        for ((key, value) in extraQueryParams) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    class Creator : Parcelable.Creator<SocialConfiguration> {
        override fun createFromParcel(source: Parcel): SocialConfiguration {
            // Enums are rebuilt from their names, so a null name throws at !! and an unknown name
            // throws from valueOf.
            val configuration = PassportSocialConfiguration.valueOf(source.readString()!!)
            val type = Type.valueOf(source.readString()!!)
            val scope = source.readString()
            val isBrowserRequired = source.readInt() != 0
            // The count decides how many key/value string pairs are consumed; reading a wrong
            // count would shift every later read. Keys must be non-null, while values may be null.
            val extraQueryCount = source.readInt()
            val extraQueryParams =
                (0 until extraQueryCount).associate { Pair(source.readString()!!, source.readString()) }
            return SocialConfiguration(configuration, type, scope, isBrowserRequired, extraQueryParams)
        }

        override fun newArray(size: Int) = arrayOfNulls<SocialConfiguration>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SocialConfiguration> = Creator()

        /**
         * Every enum value has its own branch, so this never returns null. loginHint only reaches
         * the Outlook, Mail.ru mail and Yahoo presets and is ignored for all others.
         */
        fun forConfiguration(
            passportSocialConfiguration: PassportSocialConfiguration,
            loginHint: String? = null,
        ): SocialConfiguration {
            return when (passportSocialConfiguration) {
                PassportSocialConfiguration.SOCIAL_VKONTAKTE -> createVkontakte()
                PassportSocialConfiguration.SOCIAL_FACEBOOK -> createFacebook()
                PassportSocialConfiguration.SOCIAL_TWITTER -> createTwitter()
                PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI -> createOdnoklassniki()
                PassportSocialConfiguration.SOCIAL_MAILRU -> createMailruSocial()
                PassportSocialConfiguration.SOCIAL_GOOGLE -> createGoogle()
                PassportSocialConfiguration.MAILISH_GOOGLE -> createGoogleMail()
                PassportSocialConfiguration.MAILISH_OUTLOOK -> createOutlook(loginHint)
                PassportSocialConfiguration.MAILISH_MAILRU -> createMailru(loginHint)
                PassportSocialConfiguration.MAILISH_YAHOO -> createYahoo(loginHint)
                PassportSocialConfiguration.MAILISH_RAMBLER -> createRambler()
                PassportSocialConfiguration.MAILISH_OTHER -> createMailOther()
                PassportSocialConfiguration.SOCIAL_ESIA -> createEsia()
                PassportSocialConfiguration.SOCIAL_TV_1001 -> createTv1001()
            }
        }

        fun fromAccount(account: ModernAccount?): SocialConfiguration? {
            // A null account and an account without a provider code both give null before the type
            // code is checked.
            if (account?.socialProviderCode == null) return null
            // 6 is a social account, 12 a mail account
            return when (account.accountTypeCode) {
                // ESIA and TV1001 codes are not listed under type 6, so they fall to else and give
                // null.
                6 -> {
                    when (account.socialProviderCode) {
                        PassportSocialProviderCode.VKONTAKTE.codeString -> createVkontakte()
                        PassportSocialProviderCode.FACEBOOK.codeString -> createFacebook()
                        PassportSocialProviderCode.TWITTER.codeString -> createTwitter()
                        PassportSocialProviderCode.ODNOKLASSNIKI.codeString -> createOdnoklassniki()
                        PassportSocialProviderCode.GOOGLE.codeString -> createGoogle()
                        PassportSocialProviderCode.MAILRU.codeString -> createMailruSocial()
                        else -> null
                    }
                }
                12 -> {
                    when (account.socialProviderCode) {
                        PassportSocialProviderCode.GOOGLE.codeString -> createGoogleMail()
                        // For mail accounts the account's primaryLogin becomes the login_hint, for
                        // example a type 12 account with the MICROSOFT code yields the Outlook
                        // preset carrying that login.
                        PassportSocialProviderCode.MAILRU.codeString -> createMailru(account.primaryLogin)
                        PassportSocialProviderCode.MICROSOFT.codeString -> createOutlook(account.primaryLogin)
                        PassportSocialProviderCode.YAHOO.codeString -> createYahoo(account.primaryLogin)
                        PassportSocialProviderCode.RAMBLER.codeString -> createRambler()
                        PassportSocialProviderCode.OTHER.codeString -> createMailOther()
                        else -> null
                    }
                }
                else -> null
            }
        }

        /**
         * Returns the application id of the given social provider, or null if there is none.
         */
        fun getApplicationId(id: PassportSocialConfiguration, context: Context): String? {
            // Only VK, Facebook and Google have a source for the id; every other configuration
            // gives null.
            return when (id) {
                PassportSocialConfiguration.SOCIAL_VKONTAKTE ->
                    VkNativeSocialAuthActivity.getApplicationId(context)?.toString()
                // A non-empty override resource wins; only when it is empty is the id read from
                // the manifest metadata entry.
                PassportSocialConfiguration.SOCIAL_FACEBOOK ->
                    context.resources.getString(R.string.passport_facebook_application_id_override).ifEmpty {
                        // GET_META_DATA is needed for applicationInfo.metaData to be filled in.
                        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                        applicationInfo.metaData.getString("com.facebook.sdk.ApplicationId")
                    }
                PassportSocialConfiguration.SOCIAL_GOOGLE ->
                    context.resources.getString(R.string.passport_default_google_client_id)
                else -> null
            }
        }

        /**
         * Only social configurations are produced, so GOOGLE and MAILRU map to their social
         * variants, never the mail ones. Mail-only codes such as MICROSOFT, YAHOO, RAMBLER and
         * OTHER give null.
         */
        fun fromProviderCode(code: String): PassportSocialConfiguration? {
            return when (code) {
                PassportSocialProviderCode.VKONTAKTE.codeString -> PassportSocialConfiguration.SOCIAL_VKONTAKTE
                PassportSocialProviderCode.FACEBOOK.codeString -> PassportSocialConfiguration.SOCIAL_FACEBOOK
                PassportSocialProviderCode.ESIA.codeString -> PassportSocialConfiguration.SOCIAL_ESIA
                PassportSocialProviderCode.GOOGLE.codeString -> PassportSocialConfiguration.SOCIAL_GOOGLE
                PassportSocialProviderCode.MAILRU.codeString -> PassportSocialConfiguration.SOCIAL_MAILRU
                PassportSocialProviderCode.ODNOKLASSNIKI.codeString -> PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI
                PassportSocialProviderCode.TWITTER.codeString -> PassportSocialConfiguration.SOCIAL_TWITTER
                PassportSocialProviderCode.TV1001.codeString -> PassportSocialConfiguration.SOCIAL_TV_1001
                else -> null
            }
        }

        /**
         * Every SOCIAL preset sets only id, type and isBrowserRequired = true, leaving scope null
         * and no extra parameters.
         */
        private fun createEsia() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_ESIA,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        /**
         * The only mail preset that requires a browser. It takes no login hint and always adds
         * force_prompt=1.
         */
        private fun createGoogleMail() = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_GOOGLE,
            type = Type.MAIL_OAUTH,
            scope = "https://mail.google.com/",
            isBrowserRequired = true,
            extraQueryParams = mapOf("force_prompt" to "1"),
        )

        /**
         * A null login is still passed in; the map goes through filterNotNullValues before being
         * stored.
         */
        private fun createMailru(login: String?) = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_MAILRU,
            type = Type.MAIL_OAUTH,
            scope = "userinfo mail.imap",
            isBrowserRequired = false,
            extraQueryParams = mapOf(
                "application" to "mailru-o2-mail",
                "login_hint" to login,
            ).filterNotNullValues()
        )

        /**
         * Takes no login argument; forConfiguration and fromAccount both call it without one.
         */
        private fun createMailOther() = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_OTHER,
            type = Type.MAIL_PASSWORD,
        )

        /**
         * The same shape as the Mail.ru mail preset, differing only in id, scope and the
         * application parameter value.
         */
        private fun createOutlook(username: String?) = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_OUTLOOK,
            type = Type.MAIL_OAUTH,
            scope = "wl.imap wl.offline_access",
            isBrowserRequired = false,
            extraQueryParams = mapOf(
                "application" to "microsoft",
                "login_hint" to username,
            ).filterNotNullValues()
        )

        /**
         * Like createMailOther, this gives a password-based mail preset with only defaults besides
         * id and type.
         */
        private fun createRambler() = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_RAMBLER,
            type = Type.MAIL_PASSWORD,
        )

        /**
         * The scope is an empty string rather than null, so writeToParcel sends "" and it reads
         * back as "", not as a missing scope.
         */
        private fun createYahoo(login: String?) = SocialConfiguration(
            id = PassportSocialConfiguration.MAILISH_YAHOO,
            type = Type.MAIL_OAUTH,
            scope = "",
            isBrowserRequired = false,
            extraQueryParams = mapOf(
                "application" to "yahoo-mail-ru",
                "login_hint" to login,
            ).filterNotNullValues()
        )

        /**
         * The Facebook client id for this preset comes from getApplicationId, not from any field
         * here.
         */
        private fun createFacebook() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_FACEBOOK,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        /**
         * Differs from createGoogleMail by type SOCIAL, no scope and no force_prompt parameter,
         * although both report the GOOGLE provider code.
         */
        private fun createGoogle() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_GOOGLE,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        /**
         * Shares the MAILRU provider code with createMailru but is a SOCIAL preset with no scope
         * or parameters.
         */
        private fun createMailruSocial() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_MAILRU,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        private fun createOdnoklassniki() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_ODNOKLASSNIKI,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        private fun createTwitter() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_TWITTER,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        /**
         * The VK client id is resolved separately through VkNativeSocialAuthActivity in
         * getApplicationId.
         */
        private fun createVkontakte() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_VKONTAKTE,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )

        /**
         * Reachable through forConfiguration only; fromAccount has no branch that builds it.
         */
        private fun createTv1001() = SocialConfiguration(
            id = PassportSocialConfiguration.SOCIAL_TV_1001,
            type = Type.SOCIAL,
            isBrowserRequired = true,
        )
    }
}
