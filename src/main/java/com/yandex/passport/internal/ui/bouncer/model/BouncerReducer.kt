/*
 * Computes the next state from the current state and an action, with no side effects of its own.
 * Actions that only trigger middlewares or actors return the state unchanged. Restart keeps only
 * the login properties. Actions that start work store their input and switch to a loading screen
 * that cannot be cancelled. The Show actions put their screen into uiState, and OnResult stores
 * the result the renderer finishes on.
 */
package com.yandex.passport.internal.ui.bouncer.model

import com.yandex.passport.common.mvi.Reducer

/**
 * Folds the bouncer's actions into its state. Actions that hand work to a middleware or an actor
 * show the loading screen while it runs; the Show actions put their screen up; a result ends the
 * bouncer.
 */
internal class BouncerReducer : Reducer<BouncerState, BouncerAction> {

    /**
     * The when has no else branch, so adding a new BouncerAction fails to compile until it is
     * handled here.
     */
    override fun reduce(state: BouncerState, action: BouncerAction): BouncerState = when (action) {
        // Returning the same state leaves the screen as it is while the work runs elsewhere.
        BouncerAction.Idle,
        is BouncerAction.ProcessEvent,
        is BouncerAction.SortAccounts,
        is BouncerAction.CheckConnection -> state

        // For example, a state holding parameters, a challenge state and a result becomes a fresh
        // BouncerState with all of these at their defaults. Only loginProperties is carried over,
        // so loading can start again with the same properties.
        BouncerAction.Restart -> BouncerState(loginProperties = state.loginProperties)

        is BouncerAction.LoadAccounts -> state.copy(
            uiState = BouncerUiState.Loading(canCancel = false),
            loginProperties = action.loginProperties,
        )

        is BouncerAction.Route -> state.copy(
            uiState = BouncerUiState.Loading(canCancel = false),
            bouncerParameters = action.bouncerParameters,
        )

        is BouncerAction.ChallengeRequired -> state.copy(
            uiState = BouncerUiState.Loading(canCancel = false),
            challengeState = ChallengeState.REQUIRED,
        )

        is BouncerAction.ChallengeFinished -> state.copy(
            uiState = BouncerUiState.Loading(canCancel = false),
            challengeState = if (action.result) ChallengeState.PASSED else ChallengeState.DENIED,
        )

        is BouncerAction.StorePhoneNumber -> state.copy(phoneNumber = action.number)

        is BouncerAction.ShowChallenge -> state.copy(uiState = action.challenge)
        is BouncerAction.ShowRoundabout -> state.copy(uiState = action.roundabout)
        is BouncerAction.ShowSloth -> state.copy(uiState = action.sloth)
        is BouncerAction.Fallback -> state.copy(uiState = action.fallback)
        is BouncerAction.WaitConnection -> state.copy(uiState = action.waitConnection)
        is BouncerAction.ShowChooseMaster -> state.copy(
            uiState = BouncerUiState.ChooseMaster(
                createMasterEnterPhoneNumberOption = true,
                masters = action.masters,
            )
        )

        is BouncerAction.Error -> state.copy(
            uiState = BouncerUiState.Error(action.tag, action.publicDescription, action.th),
        )

        is BouncerAction.OnResult -> state.copy(result = action.bouncerResult)

        // The screen is swapped for the wrong-account slab, and every other field is kept.
        BouncerAction.DeclineAccount -> state.copy(uiState = BouncerUiState.WrongAccount)

        is BouncerAction.SelectAccountByUid,
        is BouncerAction.SetCurrentAccount,
        is BouncerAction.VerifyResult,
        is BouncerAction.ShowMansion,
        is BouncerAction.ClientTokenRequired,
        is BouncerAction.Relogin,
        is BouncerAction.ProcessFallbackResult,
        is BouncerAction.StartSloth,
        is BouncerAction.CreateProfile,
        is BouncerAction.FinishRegistration,
        is BouncerAction.AccountSelected,
        is BouncerAction.DeleteAccount,
        is BouncerAction.DeletedAccountAuth -> state.copy(uiState = BouncerUiState.Loading(canCancel = false))
    }
}
