/*
 * Defines the closed set of actions for the login model. Each action is either a payload-free
 * singleton or a data class carrying the inputs for one step. The steps cover account loading and
 * sorting, routing, selection, result checks, roundabout, sloth, fallback and challenge screens,
 * account deletion, events and errors. Because the interface is sealed, a `when` over LoginAction
 * can be exhaustive, so adding a subtype makes every such `when` handle it. Data classes compare
 * by payload, so two actions built from equal values are equal.
 */
package com.yandex.passport.internal.ui.login.model

import android.content.Intent
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.sloth.SlothParams

internal sealed interface LoginAction {
    /**
     * Idle and Error are objects with no payload, so each is one shared instance and equality is
     * identity.
     */
    object Idle : LoginAction

    data class LoadAccounts(
        val loginProperties: LoginProperties,
    ) : LoginAction

    data class SortAccounts(
        val loginParameters: LoginParameters,
    ) : LoginAction

    data class Route(
        val loginParameters: LoginParameters,
    ) : LoginAction

    data class AccountSelected(
        val masterAccount: MasterAccount,
    ) : LoginAction

    data class ChildSelected(
        val childAccount: RoundaboutAccount.ChildAccount,
        val loginProperties: LoginProperties,
    ) : LoginAction

    data class ClientTokenRequired(
        val loginResult: LoginResult.Success,
    ) : LoginAction

    data class VerifyResult(
        val loginResult: LoginResult.Success,
    ) : LoginAction

    data class OnResult(
        val loginResult: LoginResult,
    ) : LoginAction

    data class FinishRegistration(
        val selectedAccount: MasterAccount,
        val isRelogin: Boolean,
    ) : LoginAction

    data class ShowRoundabout(
        val roundabout: LoginUiState.Roundabout,
    ) : LoginAction

    data class StartSloth(
        val slothParams: SlothParams,
    ) : LoginAction

    data class ShowSloth(
        val sloth: LoginUiState.Sloth,
    ) : LoginAction

    data class Fallback(
        val fallback: LoginUiState.Fallback,
    ) : LoginAction

    /**
     * The Int code is paired with a nullable Intent, so a handler must accept a code that arrives
     * without data.
     */
    data class ProcessFallbackResult(
        val code: Int,
        val data: Intent?,
    ) : LoginAction

    data class ShowChallenge(
        val challenge: LoginUiState.Challenge,
    ) : LoginAction

    /**
     * Only properties is required. ShowNewAccount(properties) means no preselected account, with
     * account change, relogin and going back all true; passing just selectedAccount keeps those
     * three flags true.
     */
    data class ShowNewAccount(
        val properties: LoginProperties,
        val selectedAccount: MasterAccount? = null,
        val isAccountChangeAllowed: Boolean = true,
        val isRelogin: Boolean = true,
        val canGoBack: Boolean = true,
    ) : LoginAction

    data class DeleteAccount(
        val accountToDelete: MasterAccount,
    ) : LoginAction

    /**
     * isCheckAgain defaults to false, so a repeat check has to be requested explicitly.
     */
    data class ChallengeRequired(
        val loginParameters: LoginParameters,
        val uid: Uid,
        val isCheckAgain: Boolean = false,
    ) : LoginAction

    data class ChallengeFinished(
        val loginParameters: LoginParameters,
        val result: Boolean,
    ) : LoginAction

    data class SetCurrentAccount(
        val successResult: LoginResult.Success,
    ) : LoginAction

    /**
     * Wraps a LoginEvent so events travel through the same action type as the other steps.
     */
    data class ProcessEvent(
        val event: LoginEvent,
    ) : LoginAction

    object Error : LoginAction
}
