/*
 * Login screen settings: the public PassportLoginProperties values plus three internal flags, with
 * a Builder and conversions from the public interface and to and from a Bundle. Parceling goes
 * through the bundle: writeToParcel writes toBundle, and CREATOR reads it with fromBundle, which
 * refills a fresh Builder. Only what toBundle writes survives that trip (login, hint, source,
 * theme, social configuration, filter, uid and two of the three internal flags); every other field
 * comes back at its Builder default. from keeps an existing LoginProperties and otherwise copies
 * each interface field through copyFrom.
 */
package com.yandex.passport.internal.properties

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportAnimationTheme
import com.yandex.passport.api.PassportBindPhoneProperties
import com.yandex.passport.api.PassportFilter
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportScreenOrientation
import com.yandex.passport.api.PassportSocialConfiguration
import com.yandex.passport.api.PassportSocialRegistrationProperties
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.api.PassportTurboAuthParams
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportVisualProperties
import com.yandex.passport.api.PassportWebAmProperties
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.impl.PassportApiImpl

/**
 * How the login screens are to be shown and which accounts they may offer.
 */
data class LoginProperties(
    override val additionalParams: Map<String?, String?>?,
    override val animationTheme: PassportAnimationTheme?,
    override val bindPhoneProperties: PassportBindPhoneProperties?,
    override val extras: Map<String?, String?>?,
    override val filter: Filter,
    override val isFinishAfterLogin: Boolean,
    override val isPhoneAuthAllowed: Boolean,
    override val isRegistrationEnabled: Boolean,
    override val isSkipRegistration: Boolean,
    override val login: String?,
    override val loginHint: String?,
    override val returnUrl: String?,
    override val screenOrientation: PassportScreenOrientation?,
    override val socialConfiguration: PassportSocialConfiguration?,
    override val socialRegistrationProperties: PassportSocialRegistrationProperties?,
    override val source: String?,
    override val theme: PassportTheme,
    override val turboAuthParams: PassportTurboAuthParams?,
    override val uid: PassportUid?,
    override val visualProperties: PassportVisualProperties?,
    override val webAmProperties: PassportWebAmProperties?,
    val isWebAmForbidden: Boolean = false,
    val forceNative: Boolean = false,
    val isAuthInWebView: Boolean = false,
) : PassportLoginProperties, Parcelable {

    /**
     * How the sign-in starts, for the analytics session: again for a known account, through another
     * service, or from scratch.
     */
    val loginMode: String
        get() = when {
            // uid is checked first, so a sign-in with both a uid and a social configuration
            // reports relogin.
            uid != null -> "relogin"
            socialConfiguration != null -> "social"
            else -> "login"
        }

    /**
     * The extras of the login screens' intents; [fromBundle] reads them back. The uid and the
     * environment go under the keys the bouncer reads too.
     */
    fun toBundle(): Bundle = bundleOf(
        KEY_LOGIN_PROPERTIES to true,
        PassportApiImpl.EXTRA_LOGIN_PROPERTIES_UID to (uid?.value ?: 0L),
        PassportApiImpl.EXTRA_LOGIN_PROPERTIES_ENVIRONMENT to filter.primaryEnvironment.integer,
        KEY_LOGIN to login,
        KEY_LOGIN_HINT to loginHint,
        KEY_SOURCE to source,
        KEY_THEME to theme.name,
        KEY_SOCIAL_CONFIGURATION to socialConfiguration?.name,
        KEY_WEB_AM_FORBIDDEN to isWebAmForbidden,
        KEY_FORCE_NATIVE to forceNative,
        KEY_FILTER to filter,
    )

    override fun describeContents(): Int = 0

    // Written as its bundle, so a track carries what the login screens' intents carry.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The bundle goes in as one value, so CREATOR has to read it back with readBundle before
        // anything else.
        dest.writeBundle(toBundle())
    }

    /**
     * Mutable builder used by the public API and by fromBundle; fields left null get defaults in
     * build: a production-only filter and the FOLLOW_SYSTEM theme.
     */
    class Builder() : PassportLoginProperties.Builder {
        /**
         * Internal flags with no counterpart in PassportLoginProperties, so copyFrom cannot carry
         * them; the LoginProperties constructor copies them by hand.
         */
        internal var isWebAmForbidden = false
        internal var forceNative = false
        internal var isAuthInWebView = false

        constructor(loginProperties: LoginProperties) : this() {
            copyFrom(loginProperties)
            isWebAmForbidden = loginProperties.isWebAmForbidden
            forceNative = loginProperties.forceNative
            isAuthInWebView = loginProperties.isAuthInWebView
        }

        /**
         * Sets loginHint, the same field that copyFrom and fromBundle fill.
         */
        fun setSuggestedLogin(suggestedLogin: String?): Builder = apply { loginHint = suggestedLogin }

        fun setWebAmForbidden(isWebAmForbidden: Boolean): Builder = apply { this.isWebAmForbidden = isWebAmForbidden }

        /**
         * Copies every interface field; filter, social registration, uid and visual properties go
         * through setters because their builder properties are read-only. The filter is stored as
         * given and is converted to Filter only in build.
         */
        internal fun copyFrom(passportLoginProperties: PassportLoginProperties) {
            additionalParams = passportLoginProperties.additionalParams
            animationTheme = passportLoginProperties.animationTheme
            bindPhoneProperties = passportLoginProperties.bindPhoneProperties
            extras = passportLoginProperties.extras
            setFilter(passportLoginProperties.filter)
            isFinishAfterLogin = passportLoginProperties.isFinishAfterLogin
            isPhoneAuthAllowed = passportLoginProperties.isPhoneAuthAllowed
            isRegistrationEnabled = passportLoginProperties.isRegistrationEnabled
            isSkipRegistration = passportLoginProperties.isSkipRegistration
            login = passportLoginProperties.login
            loginHint = passportLoginProperties.loginHint
            returnUrl = passportLoginProperties.returnUrl
            screenOrientation = passportLoginProperties.screenOrientation
            socialConfiguration = passportLoginProperties.socialConfiguration
            setSocialRegistrationProperties(passportLoginProperties.socialRegistrationProperties)
            source = passportLoginProperties.source
            theme = passportLoginProperties.theme
            turboAuthParams = passportLoginProperties.turboAuthParams
            setUid(passportLoginProperties.uid)
            setVisualProperties(passportLoginProperties.visualProperties)
            webAmProperties = passportLoginProperties.webAmProperties
        }

        override var additionalParams: Map<String?, String?>? = null
        override var animationTheme: PassportAnimationTheme? = null
        override var bindPhoneProperties: PassportBindPhoneProperties? = null
        override var extras: Map<String?, String?>? = null
        /**
         * Backing field for filter; null until set, in which case build falls back to a production
         * filter.
         */
        private var filterValue: PassportFilter? = null
        override val filter: PassportFilter?
            get() = filterValue
        /**
         * Defaults for a Builder made from nothing; fromBundle relies on them for every field the
         * bundle does not carry.
         */
        override var isFinishAfterLogin: Boolean = true
        override var isPhoneAuthAllowed: Boolean = true
        override var isRegistrationEnabled: Boolean = true
        override var isSkipRegistration: Boolean = false
        override var login: String? = null
        override var loginHint: String? = null
        override var returnUrl: String? = null
        override var screenOrientation: PassportScreenOrientation? = null
        override var socialConfiguration: PassportSocialConfiguration? = null
        private var socialRegistrationPropertiesValue: PassportSocialRegistrationProperties? = null
        override val socialRegistrationProperties: PassportSocialRegistrationProperties?
            get() = socialRegistrationPropertiesValue
        override var source: String? = null
        /**
         * Null means not chosen; build turns it into FOLLOW_SYSTEM, so the built theme is never
         * null.
         */
        override var theme: PassportTheme? = null
        override var turboAuthParams: PassportTurboAuthParams? = null
        private var uidValue: PassportUid? = null
        override val uid: PassportUid?
            get() = uidValue
        private var visualPropertiesValue: PassportVisualProperties? = null
        override val visualProperties: PassportVisualProperties?
            get() = visualPropertiesValue
        override var webAmProperties: PassportWebAmProperties? = null

        /**
         * Example: a Builder with only withUid set builds a filter whose primary environment is
         * PRODUCTION, theme FOLLOW_SYSTEM, finish-after-login, phone auth and registration on,
         * skip registration off and all three internal flags false.
         */
        override fun build(): LoginProperties = LoginProperties(
            additionalParams, animationTheme, bindPhoneProperties, extras,
            filter?.let { Filter.from(it) } ?: Filter.Builder().apply { primaryEnvironment = Environment.PRODUCTION }.build(),
            isFinishAfterLogin, isPhoneAuthAllowed, isRegistrationEnabled, isSkipRegistration, login, loginHint,
            returnUrl, screenOrientation, socialConfiguration, socialRegistrationProperties, source, theme ?: PassportTheme.FOLLOW_SYSTEM,
            turboAuthParams, uid, visualProperties, webAmProperties, isWebAmForbidden, forceNative, isAuthInWebView,
        )

        override fun setFilter(filter: PassportFilter?) {
            this.filterValue = filter
        }

        override fun setSocialRegistrationProperties(socialRegistrationProperties: PassportSocialRegistrationProperties?) {
            this.socialRegistrationPropertiesValue = socialRegistrationProperties
        }

        override fun setUid(uid: PassportUid?) {
            this.uidValue = uid
        }

        override fun setVisualProperties(visualProperties: PassportVisualProperties?) {
            this.visualPropertiesValue = visualProperties
        }

        /**
         * The setX methods above return Unit; these with variants make the same assignment and
         * return the builder for chaining.
         */
        override fun withFilter(filter: PassportFilter?): PassportLoginProperties.Builder = apply { this.filterValue = filter }

        override fun withTheme(theme: PassportTheme?): PassportLoginProperties.Builder = apply { this.theme = theme }

        override fun withTurboAuthParams(turboAuthParams: PassportTurboAuthParams?): PassportLoginProperties.Builder =
            apply { this.turboAuthParams = turboAuthParams }

        override fun withUid(uid: PassportUid?): PassportLoginProperties.Builder = apply { this.uidValue = uid }

        override fun withVisualProperties(visualProperties: PassportVisualProperties?): PassportLoginProperties.Builder =
            apply { this.visualPropertiesValue = visualProperties }
    }

    companion object {
        /**
         * Marker key only: hasLoginProperties checks for it, and fromBundle never reads it.
         */
        private const val KEY_LOGIN_PROPERTIES = "passport-login-properties"
        private const val KEY_LOGIN = "passport-login-properties-login"
        private const val KEY_LOGIN_HINT = "passport-login-hint"
        private const val KEY_SOURCE = "passport-login-properties-source"
        private const val KEY_THEME = "passport-login-properties-theme"
        private const val KEY_SOCIAL_CONFIGURATION = "passport-login-properties-social-configuration"
        private const val KEY_WEB_AM_FORBIDDEN = "passport-login-properties-web-am-forbidden"
        private const val KEY_FORCE_NATIVE = "passport-login-properties-force-native"
        private const val KEY_FILTER = "passport-login-properties-filter"

        /**
         * Reads the single bundle that writeToParcel wrote, with this class's loader so the Filter
         * inside can be unparceled; a parcel holding no bundle makes checkNotNull throw.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginProperties> {
            override fun createFromParcel(source: Parcel): LoginProperties =
                fromBundle(checkNotNull(source.readBundle(LoginProperties::class.java.classLoader)))

            override fun newArray(size: Int): Array<LoginProperties?> = arrayOfNulls(size)
        }

        fun hasLoginProperties(bundle: Bundle): Boolean = bundle.containsKey(KEY_LOGIN_PROPERTIES)

        /**
         * Reads back what [toBundle] wrote; an environment that is not there reads as production.
         */
        fun fromBundle(bundle: Bundle): LoginProperties {
            // The environment is read even when a Filter is stored, because the uid below is
            // rebuilt against it.
            val environment = Environment.from(bundle.getInt(PassportApiImpl.EXTRA_LOGIN_PROPERTIES_ENVIRONMENT, 0))
            // 0 is what toBundle writes for a null uid, so 0 reads back as no uid.
            val uid = bundle.getLong(PassportApiImpl.EXTRA_LOGIN_PROPERTIES_UID, 0L)
            return Builder().apply {
                @Suppress("DEPRECATION")
                setFilter(bundle.getParcelable<Filter>(KEY_FILTER) ?: Filter.Builder().setPrimaryEnvironment(environment).build())
                if (uid != 0L) setUid(PassportUid.create(environment, uid))
                login = bundle.getString(KEY_LOGIN)
                loginHint = bundle.getString(KEY_LOGIN_HINT)
                source = bundle.getString(KEY_SOURCE)
                // A name that matches no PassportTheme constant makes valueOf throw; a missing one
                // leaves theme null, which build turns into FOLLOW_SYSTEM.
                theme = bundle.getString(KEY_THEME)?.let { PassportTheme.valueOf(it) }
                socialConfiguration = bundle.getString(KEY_SOCIAL_CONFIGURATION)?.let { PassportSocialConfiguration.valueOf(it) }
                // getBoolean gives false for a missing key, the same value the Builder starts
                // with.
                isWebAmForbidden = bundle.getBoolean(KEY_WEB_AM_FORBIDDEN)
                forceNative = bundle.getBoolean(KEY_FORCE_NATIVE)
            }.build()
        }

        /**
         * When a copy is made, the internal flags stay false, because the public interface has
         * none of them.
         */
        fun from(passportLoginProperties: PassportLoginProperties): LoginProperties =
            passportLoginProperties as? LoginProperties ?: Builder().also { it.copyFrom(passportLoginProperties) }.build()
    }
}
