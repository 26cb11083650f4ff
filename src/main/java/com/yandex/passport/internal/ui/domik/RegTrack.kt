package com.yandex.passport.internal.ui.domik

import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.chooselogin.BaseChooseLoginFragment
import kotlinx.parcelize.Parcelize

/**
 * A registration (or a restore that ends in one): the phone, names and password gathered so far,
 * where the registration started from and the sign-in track it grew out of. Immutable: every with*
 * method returns a changed copy.
 */
@Parcelize
internal data class RegTrack(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val login: String?,
    override val password: String?,
    override val phoneNumber: String?,
    val firstName: String?,
    val lastName: String?,
    val regOrigin: RegOrigin,
    val confirmMethod: ConfirmMethod?,
    val previousTrack: AuthTrack?,
    val unsubscribeMailing: UnsubscribeMailingStatus,
    val selectedUid: Uid?,
    val isUpgrade: Boolean = false,
    override val suggestions: List<String> = emptyList(),
) : BaseTrack(properties, trackId, login, password, phoneNumber), BaseChooseLoginFragment.TrackRequirements {

    override val environment: Environment
        get() = selectedUid?.environment ?: properties.filter.primaryEnvironment

    val loginProperties: LoginProperties
        get() = properties

    val isLegalTextHidden: Boolean
        get() = regOrigin.isRestore

    fun shouldHideLegalText(): Boolean = isLegalTextHidden

    /**
     * The mailing checkbox is offered only on a real registration.
     */
    fun shouldShowUnsubscribeMailing(): Boolean = !regOrigin.isRestore

    /**
     * The track this registration came from, or a fresh one with what was gathered here.
     */
    override fun toAuthTrack(): AuthTrack = (previousTrack ?: AuthTrack.create(properties))
        .withTrackId(trackId)
        .withLogin(login)
        .withPhoneNumber(phoneNumber)

    /**
     * The same registration turned into a plain one, as when a restore finds no account.
     */
    fun toRegistrationTrack() = copy(regOrigin = RegOrigin.REGISTRATION)

    fun withTrackId(trackId: String?) = copy(trackId = trackId)

    fun withLogin(login: String?) = copy(login = login)

    fun withPassword(password: String?) = copy(password = password)

    fun withPhoneNumber(phoneNumber: String?) = copy(phoneNumber = phoneNumber)

    fun withName(firstName: String?, lastName: String?) = copy(firstName = firstName, lastName = lastName)

    fun withRegOrigin(regOrigin: RegOrigin) = copy(regOrigin = regOrigin)

    fun withConfirmMethod(confirmMethod: ConfirmMethod) = copy(confirmMethod = confirmMethod)

    fun withSelectedUid(selectedUid: Uid?) = copy(selectedUid = selectedUid)

    fun withUnsubscribeMailing(value: UnsubscribeMailingStatus) = copy(unsubscribeMailing = value)

    // Combines the given status with the current one.
    fun withUnsubscribeMailingStatus(value: UnsubscribeMailingStatus) =
        copy(unsubscribeMailing = unsubscribeMailing + value)

    enum class RegOrigin(val isRestore: Boolean) {
        REGISTRATION(false),
        REGISTRATION_ACCOUNT_NOT_FOUND(false),
        LOGIN_RESTORE(true),
        NEOPHONISH_RESTORE(true),
        NEOPHONISH_RESTORE_PASSWORD(true),
        TURBO_AUTH_AUTH(false),
        TURBO_AUTH_REG(false)
    }

    companion object {

        /**
         * A registration grown out of a sign-in track: its track id, login, phone and password
         * carry over, and the sign-in track is kept to go back to.
         */
        @JvmStatic
        fun from(authTrack: AuthTrack, regOrigin: RegOrigin): RegTrack = RegTrack(
            properties = authTrack.properties,
            trackId = authTrack.trackId,
            login = authTrack.login,
            password = authTrack.password,
            phoneNumber = authTrack.phoneNumber,
            firstName = null,
            lastName = null,
            regOrigin = regOrigin,
            confirmMethod = null,
            previousTrack = authTrack,
            unsubscribeMailing = authTrack.unsubscribeMailingStatus,
            selectedUid = authTrack.selectedUid
        )

        @JvmStatic
        fun fromAuthTrack(authTrack: AuthTrack, regOrigin: RegOrigin): RegTrack = from(authTrack, regOrigin)
    }
}
