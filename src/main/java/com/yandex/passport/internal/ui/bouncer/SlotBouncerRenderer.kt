/*
 * Maps each BouncerState to the screen. A result other than Pending becomes a
 * PassportAuthorizationResult that is set as the activity's result. Otherwise the UI state picks a
 * slab, which is inserted into the single slot and bound. For the fallback, a loading slab that
 * cannot be cancelled stays underneath while the activity launches the native screens. The
 * roundabout posts an add-account wish back to the store, and states with no screen here show the
 * error slab.
 */
package com.yandex.passport.internal.ui.bouncer

import com.evraro.slab.BindableSlab
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionSlab
import com.yandex.passport.internal.ui.bouncer.model.BouncerResult
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.model.describeState
import com.yandex.passport.internal.ui.setActivityResult

/**
 * The view-based renderer: each state's slab goes into the activity's single slot; the fallback
 * opens the native sign-in through [BouncerActivity.launchFallback]; a result other than pending
 * ends the activity.
 */
internal class SlotBouncerRenderer(
    private val activity: BouncerActivity,
    private val ui: BouncerActivityUi,
    private val wishSource: BouncerWishSource,
    private val loadingSlab: LoadingSlab,
    private val loadingWithBackgroundSlab: LoadingWithBackgroundSlab,
    private val errorSlab: ErrorSlab,
    private val wrongAccountSlab: WrongAccountSlab,
    private val waitConnectionSlab: WaitConnectionSlab,
) : BouncerRenderer {

    override fun render(state: BouncerState) {
        // The state description string is built only when logging is enabled.
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "render ${state.uiState.describeState()}, result ${state.result}")
        }
        // A result takes priority over any UI state: once the store reports anything but Pending,
        // the result goes to the activity and nothing is drawn.
        if (state.result != BouncerResult.Pending) {
            finishWithResult(state.result)
            return
        }
        when (val uiState = state.uiState) {
            is BouncerUiState.Loading ->
                if (uiState.showBackground) show(loadingWithBackgroundSlab, uiState) else show(loadingSlab, uiState)
            is BouncerUiState.Error -> show(errorSlab, uiState)
            BouncerUiState.WrongAccount -> show(wrongAccountSlab, BouncerUiState.WrongAccount)
            is BouncerUiState.WaitConnection -> show(waitConnectionSlab, uiState)
            is BouncerUiState.Fallback -> {
                // The progress stays under the native screens while they are in front.
                show(loadingSlab, BouncerUiState.Loading(canCancel = false))
                activity.launchFallback(uiState)
            }
            // The account list's host slab is not in this build: the list goes to the native
            // screens, which show their own chooser over the accounts (as its "add account" row).
            is BouncerUiState.Roundabout -> wishSource.postWish(BouncerWish.AddNewAccount())
            // The web, challenge and master-chooser screens are not in this build.
            is BouncerUiState.Sloth,
            is BouncerUiState.Challenge,
            is BouncerUiState.ChooseMaster ->
                show(errorSlab, BouncerUiState.Error(TAG, "No screen for ${uiState.describeState()}", null))
        }
    }

    /**
     * The type B ties each slab to the data it binds, so the compiler rejects pairing a slab with
     * the wrong state. The slab is inserted first and bound second.
     */
    private fun <B> show(slab: BindableSlab<*, *, B>, data: B) {
        ui.slot.insert(slab)
        slab.bind(data)
    }

    private fun finishWithResult(result: BouncerResult) {
        val authorizationResult = when (result) {
            // render already filters out Pending; this branch keeps the when exhaustive and leaves
            // the activity untouched.
            BouncerResult.Pending -> return
            is BouncerResult.Success -> PassportAuthorizationResult.LoggedIn(
                result.account.uid.toPassportUidImpl(),
                result.account.toPassportAccountImpl(),
                result.loginAction,
                result.additionalActionResponse,
                result.phoneNumber,
            )
            // A user cancel and a bouncer error both reach the caller as Cancelled, so the error's
            // details are not passed on.
            BouncerResult.Cancelled,
            is BouncerResult.Error -> PassportAuthorizationResult.Cancelled
            BouncerResult.Forbidden -> PassportAuthorizationResult.Forbidden
            is BouncerResult.Exception -> PassportAuthorizationResult.FailedWithException(result.throwable)
            is BouncerResult.OpenUrl -> PassportAuthorizationResult.OpenUrl(result.url.urlString, result.purpose)
        }
        // toActivityResult turns the authorization result into the result code and intent that
        // setActivityResult applies to the activity.
        setActivityResult(activity, authorizationResult.toActivityResult())
    }

    private companion object {
        /**
         * The tag given to the error state that is built for screens with no slab.
         */
        const val TAG = "SlotBouncerRenderer"
    }
}
