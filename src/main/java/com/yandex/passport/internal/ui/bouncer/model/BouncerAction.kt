/*
 * Defines the closed set of actions the bouncer flow can be asked to perform, each carrying only
 * the data its step needs. Because the interface is sealed, a when over BouncerAction can be
 * exhaustive, so adding a variant makes every such when handle it. Steps without inputs are
 * singleton objects, while the rest are data classes, so two actions with equal payloads compare
 * equal. ClientTokenRequired nests its own sealed family whose members share uid and loginAction.
 */
package com.yandex.passport.internal.ui.bouncer.model

import android.content.Intent
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.badges.Badge
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.sloth.data.SlothParams

internal sealed interface BouncerAction {
    object Idle : BouncerAction

    object Restart : BouncerAction
    data class Route(val bouncerParameters: BouncerParameters) : BouncerAction

    data class OnResult(val bouncerResult: BouncerResult) : BouncerAction

    data class ProcessEvent(val event: BouncerEvent) : BouncerAction

    data class ChallengeFinished(
        val bouncerParameters: BouncerParameters,
        val result: Boolean
    ) : BouncerAction

    data class SelectAccountByUid(val uid: Uid, val loginProperties: LoginProperties) : BouncerAction
    data class CheckConnection(val hideCLoseButton: Boolean) : BouncerAction
    data class WaitConnection(val waitConnection: BouncerUiState.WaitConnection) : BouncerAction
    data class SortAccounts(val bouncerParameters: BouncerParameters) : BouncerAction
    data class LoadAccounts(val loginProperties: LoginProperties) : BouncerAction
    object DeclineAccount : BouncerAction

    data class SetCurrentAccount(val successResult: BouncerResult.Success) : BouncerAction
    data class VerifyResult(val bouncerResult: BouncerResult.Success) : BouncerAction

    /**
     * Only properties is required. Calling ShowMansion(properties) means an empty account list, no
     * selected, bind-phone or profile account, relogin mode on and going back allowed.
     */
    data class ShowMansion(
        val properties: LoginProperties,
        val accounts: List<ModernAccount> = emptyList(),
        val selectedAccount: ModernAccount? = null,
        val bindPhoneAccount: ModernAccount? = null,
        val isRelogin: Boolean = true,
        val canGoBack: Boolean = true,
        val uidForProfile: Uid? = null
    ) : BouncerAction

    sealed interface ClientTokenRequired : BouncerAction {
        val uid: Uid
        val loginAction: PassportLoginAction

        /**
         * uid and masterUid are declared in the body, not the constructor. They are therefore left
         * out of equals, hashCode, toString and copy, and equality rests on modernAccount and
         * loginAction alone.
         */
        data class Account(
            val modernAccount: ModernAccount,
            override val loginAction: PassportLoginAction
        ) : ClientTokenRequired {
            /**
             * Read once at construction and stored, so it keeps the account's uid as it was when
             * the action was created.
             */
            override val uid: Uid = modernAccount.uid
            val masterUid = modernAccount.masterAccountUid()
        }

        data class MemberAccount(
            val accountUid: Uid,
            val masterUid: Uid,
            override val loginAction: PassportLoginAction
        ) : ClientTokenRequired {
            /**
             * A getter rather than a stored field, so each read returns accountUid and the two can
             * never differ.
             */
            override val uid: Uid
                get() = accountUid
        }
    }

    /**
     * isCheckAgain defaults to false, so a plain ChallengeRequired is a first check unless the
     * caller sets it.
     */
    data class ChallengeRequired(
        val bouncerParameters: BouncerParameters,
        val uid: Uid,
        val theme: PassportTheme,
        val isCheckAgain: Boolean = false
    ) : BouncerAction

    data class ShowChallenge(
        val challenge: BouncerUiState.Challenge
    ) : BouncerAction

    /**
     * canGoBack defaults to true, matching the ShowMansion default.
     */
    data class Relogin(val uid: Uid, val canGoBack: Boolean = true) : BouncerAction

    data class Fallback(val fallback: BouncerUiState.Fallback) : BouncerAction

    /**
     * Holds an integer result code and an optional Intent, which may be null when no data came
     * back.
     */
    data class ProcessFallbackResult(val code: Int, val data: Intent?) : BouncerAction

    data class ShowRoundabout(val roundabout: BouncerUiState.Roundabout): BouncerAction

    data class StartSloth(val slothParams: SlothParams) : BouncerAction
    data class ShowSloth(val sloth: BouncerUiState.Sloth) : BouncerAction

    data class CreateProfile(val masters: List<BouncerMasterAccount>) : BouncerAction
    data class StorePhoneNumber(val number: String) : BouncerAction

    data class ShowChooseMaster(val masters: List<BouncerMasterAccount>) : BouncerAction

    data class FinishRegistration(
        val bouncerResult: BouncerResult.Success,
        val isRelogin: Boolean,
    ) : BouncerAction

    data class AccountSelected(
        val modernAccount: ModernAccount,
        val badges: List<Badge>
    ) : BouncerAction

    data class DeleteAccount(
        val accountToDelete: ModernAccount
    ) : BouncerAction

    /**
     * Only tag and publicDescription are required. The throwable is optional and defaults to null.
     */
    data class Error(
        val tag: String,
        val publicDescription: String,
        val th: Throwable? = null
    ) : BouncerAction

    data class DeletedAccountAuth(val uid: Uid) : BouncerAction
}
