/*
 * Carries a login-based sign-in between screens as a parcelable value. create builds the first
 * track from LoginProperties. Each screen then moves it forward by calling a with* method and
 * passing the returned copy on, because no field changes in place. The shared fields (properties,
 * trackId, login, password, phoneNumber) are overridden constructor properties, so the values copy
 * produces are the ones BaseTrack code reads. The selected uid, when present, decides the
 * environment.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.account.passportUidToUid
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.response.AccountType
import com.yandex.passport.internal.network.response.AuthMethod
import com.yandex.passport.internal.properties.LoginProperties
import kotlinx.parcelize.Parcelize

/**
 * A sign-in by login: what the user typed and what the backend's authorization start told about
 * the login. Immutable: every with* method returns a changed copy.
 */
@Parcelize
internal data class AuthTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    val isRelogin: Boolean,
    override val password: String?,
    val authCookieToken: String?,
    val captchaAnswer: String?,
    val accountType: AccountType?,
    val tempCredentials: String?,
    val magicLinkEmail: String?,
    val analyticsFrom: AnalyticsFromValue?,
    override val phoneNumber: String?,
    val forceRegistration: Boolean,
    val xTokenAuthSucceeded: String?,
    val xTokenAuthFailed: String?,
    val secretPath: String?,
    val secretAnswer: String?,
    val unsubscribeMailingStatus: UnsubscribeMailingStatus,
    val isNativeToBrowserAuthRequested: Boolean,
    val maskedLogin: String? = null,
    val avatarUrl: String? = null,
    val displayName: String? = null,
    val authMethods: List<AuthMethod> = emptyList(),
    val suggestedLanguage: String? = null,
    val selectedUid: Uid? = null,
    val isNativeToBrowserChecked: Boolean = false
) : BaseTrack(properties, trackId, login, password, phoneNumber) {

    /**
     * The relogin account's environment when one is selected, else the filter's primary one.
     */
    override val environment: Environment
        get() = selectedUid?.environment ?: properties.filter.primaryEnvironment

    /**
     * Another name for properties; it returns the same object.
     */
    val loginProperties: LoginProperties
        get() = properties

    /**
     * The masked login the backend gave, else what the user typed.
     */
    fun getFormattedLogin(): String? = maskedLogin ?: login

    /**
     * Already an AuthTrack, so no conversion or copy takes place.
     */
    override fun toAuthTrack(): AuthTrack = this

    /**
     * Each with* call keeps every other field unchanged, so call order matters only for a field
     * set twice.
     */
    fun withTrackId(trackId: String?) = copy(trackId = trackId)

    fun withLogin(login: String?) = copy(login = login)

    fun withPassword(password: String?) = copy(password = password)

    fun withPhoneNumber(phoneNumber: String?) = copy(phoneNumber = phoneNumber)

    fun withCaptchaAnswer(captchaAnswer: String?) = copy(captchaAnswer = captchaAnswer)

    fun withAccountType(accountType: AccountType?) = copy(accountType = accountType)

    fun withAuthMethods(authMethods: List<AuthMethod>) = copy(authMethods = authMethods)

    /**
     * The masked login, avatar and display name setters take non-null values, so they cannot clear
     * a value already set.
     */
    fun withMaskedLogin(maskedLogin: String) = copy(maskedLogin = maskedLogin)

    fun withAvatarUrl(avatarUrl: String) = copy(avatarUrl = avatarUrl)

    fun withDisplayName(displayName: String) = copy(displayName = displayName)

    fun withSuggestedLanguage(suggestedLanguage: String?) = copy(suggestedLanguage = suggestedLanguage)

    fun withAnalyticsFromValue(analyticsFrom: AnalyticsFromValue) = copy(analyticsFrom = analyticsFrom)

    /**
     * Changing the uid changes environment too, but leaves isRelogin and properties as they were.
     */
    fun withSelectedUid(uid: Uid?) = copy(selectedUid = uid)

    /**
     * Independent of isNativeToBrowserChecked; requesting does not mark it checked.
     */
    fun withNativeToBrowserAuthRequested(requested: Boolean) = copy(isNativeToBrowserAuthRequested = requested)

    /**
     * One-way: nothing here sets isNativeToBrowserChecked back to false.
     */
    fun withNativeToBrowserChecked() = copy(isNativeToBrowserChecked = true)

    // Combines the given status with the current one.
    fun withUnsubscribeMailingStatus(value: UnsubscribeMailingStatus) =
        copy(unsubscribeMailingStatus = unsubscribeMailingStatus + value)

    /**
     * Example: properties with a uid and loginHint "a" but no login give login "a", isRelogin
     * true, and selectedUid from that uid. That uid's environment then wins over the filter's
     * primary one.
     */
    companion object {

        /**
         * A fresh track: the login properties' login or hint prefilled, a relogin when they name
         * an account.
         */
        @JvmStatic
        fun create(properties: LoginProperties): AuthTrack = AuthTrack(
            properties = properties,
            trackId = null,
            login = properties.login ?: properties.loginHint,
            isRelogin = properties.uid != null,
            password = null,
            authCookieToken = null,
            captchaAnswer = null,
            accountType = null,
            tempCredentials = null,
            magicLinkEmail = null,
            analyticsFrom = null,
            phoneNumber = null,
            forceRegistration = false,
            xTokenAuthSucceeded = null,
            xTokenAuthFailed = null,
            secretPath = null,
            secretAnswer = null,
            unsubscribeMailingStatus = UnsubscribeMailingStatus.NOT_SHOWED,
            isNativeToBrowserAuthRequested = false,
            selectedUid = properties.uid?.passportUidToUid()
        )
    }
}
