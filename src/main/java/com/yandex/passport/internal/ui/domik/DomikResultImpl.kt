/*
 * Carries a finished sign-in as a parcelable value: the account, its optional client token, how
 * the user signed in, and the set of finish-registration steps to skip.
 */
package com.yandex.passport.internal.ui.domik

import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.ClientToken
import java.util.EnumSet
import kotlinx.parcelize.Parcelize

/**
 * The plain result [DomikResult.create] makes; the login is the account's name.
 */
@Parcelize
internal data class DomikResultImpl(
    override val modernAccount: ModernAccount,
    override val clientToken: ClientToken?,
    override val loginAction: PassportLoginAction,
    override val skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities>,
) : DomikResult {
    /**
     * Computed on each read and never stored.
     */
    override val login: String
        get() = modernAccount.name
}
