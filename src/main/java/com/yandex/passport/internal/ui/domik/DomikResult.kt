/*
 * Carries the outcome of sign-in (account, optional client token, login, login action and the
 * steps to skip) between screens as a Parcelable kept under one Bundle key; create builds it as a
 * DomikResultImpl.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.entities.ClientToken
import java.util.EnumSet

interface DomikResult : Parcelable {
    val modernAccount: ModernAccount
    val clientToken: ClientToken?
    val login: String
    val loginAction: PassportLoginAction

    /**
     * Finish-registration activities to be skipped for this result.
     */
    val skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities>

    /**
     * Writes under "domik-result", the same key fromBundle reads, so the two must stay in step.
     */
    fun toBundle(): Bundle = bundleOf("domik-result" to this)

    companion object {
        // The skip set defaults to empty, so no finish-registration step is skipped unless the
        // caller passes one.
        fun create(
            modernAccount: ModernAccount,
            clientToken: ClientToken?,
            loginAction: PassportLoginAction,
            skipFinishRegistrationActivities: EnumSet<FinishRegistrationActivities> = EnumSet.noneOf(FinishRegistrationActivities::class.java)
        ): DomikResult = DomikResultImpl(
            modernAccount = modernAccount,
            clientToken = clientToken,
            loginAction = loginAction,
            skipFinishRegistrationActivities = skipFinishRegistrationActivities,
        )

        // Same lookup as fromBundle, but a missing result throws IllegalStateException instead of
        // returning null.
        fun requireFromBundle(bundle: Bundle): DomikResult =
            fromBundle(bundle) ?: throw IllegalStateException("no domik-result in the bundle")

        fun fromBundle(bundle: Bundle): DomikResult? = bundle.getParcelable("domik-result")
    }
}
