/*
 * Turns each login state into what the activity shows. A state whose result is not Pending
 * finishes the activity with a result code and data. Otherwise the UI state selects one slab,
 * binds it with that state's data and inserts it into the UI's slot. A challenge state also passes
 * its uid and web case to the wish source before the web view slab is bound.
 */
package com.yandex.passport.internal.ui.login

import android.app.Activity
import android.content.Intent
import com.dorvivex.darkside.mvi.Renderer
import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.internal.sloth.ui.AbstractSlothSlab
import com.yandex.passport.internal.ui.common.web.WebViewSlab
import com.yandex.passport.internal.ui.login.error.ErrorSlab
import com.yandex.passport.internal.ui.login.fallback.FallbackSlab
import com.yandex.passport.internal.ui.login.loading.LoadingSlab
import com.yandex.passport.internal.ui.login.loading.LoadingWithBackgroundSlab
import com.yandex.passport.internal.ui.login.model.LoginResult
import com.yandex.passport.internal.ui.login.model.LoginState
import com.yandex.passport.internal.ui.login.model.LoginUiState
import com.yandex.passport.internal.ui.login.model.loginStateToString
import com.yandex.passport.internal.ui.login.roundabout.RoundaboutSlab
import com.yandex.passport.internal.ui.login.sloth.SlothSlab

internal class LoginActivityRenderer(
    private val activity: Activity,
    private val ui: LoginActivityUi,
    private val wishSource: LoginWishSource,
    private val roundaboutSlab: RoundaboutSlab,
    private val slothSlab: SlothSlab,
    private val loadingSlab: LoadingSlab,
    private val loadingWithBackgroundSlab: LoadingWithBackgroundSlab,
    private val errorSlab: ErrorSlab,
    private val fallbackSlab: FallbackSlab,
    private val webViewSlab: WebViewSlab,
) : Renderer<LoginState> {
    override fun invoke(state: LoginState) {
        // The state is turned into a string only when logging is enabled.
        if (KLog.logEnabled)
            KLog.log(LogLevel.DEBUG, null, "render state ${loginStateToString(state)}")
        // Any finished result ends rendering here, and no slab is inserted for that state.
        if (state.result != LoginResult.Pending) {
            finishWithResult(state.result)
            return
        }
        val uiState = state.uiState

        // As an expression, this when must cover every LoginUiState case, so a new case needs a
        // slab here.
        val slab: Slab<*> = when (uiState) {
            is LoginUiState.Error -> {
                val slab = errorSlab
                slab.bind(uiState)
                slab
            }
            is LoginUiState.Loading -> {
                // The background flag picks between the two loading slabs; both are bound with the
                // same state.
                if (uiState.isShowBackground) {
                    val slab = loadingWithBackgroundSlab
                    slab.bind(uiState)
                    slab
                } else {
                    val slab = loadingSlab
                    slab.bind(uiState)
                    slab
                }
            }
            is LoginUiState.Roundabout -> {
                val slab = roundaboutSlab
                slab.bind(uiState)
                slab
            }
            is LoginUiState.Sloth -> {
                val slab = slothSlab
                // The sloth slab takes Data built from the state's params and interactor rather
                // than the state itself.
                slab.bind(uiState.toSlothData())
                slab
            }
            is LoginUiState.Fallback -> {
                val slab = fallbackSlab
                slab.bind(uiState)
                slab
            }
            is LoginUiState.Challenge -> {
                val slab = webViewSlab
                val next = uiState.webCase
                // The challenge uid and web case are wired into the wish source before the web
                // view slab is bound with that case.
                wishSource.wireChallengeResult(uiState.uid, next)
                slab.bind(next)
                slab
            }
        }

        // Exactly one slab, already bound, is placed into the slot for each pending state.
        ui.slot.insert(slab)
    }

    private fun LoginUiState.Sloth.toSlothData() = AbstractSlothSlab.Data(
        params = params,
        interactor = interactor
    )

    /**
     * Maps each result to setResult plus finish. Error and Cancelled give RESULT_CANCELED with no
     * data, and Forbidden gives code 6. Exception gives code 13 with the throwable under
     * "exception", and Success gives RESULT_OK. Pending does nothing, and invoke never passes it
     * here.
     */
    private fun finishWithResult(result: LoginResult) {
        val activity = activity
        when (result) {
            LoginResult.Pending -> Unit
            LoginResult.Error,
            LoginResult.Cancelled -> {
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
            LoginResult.Forbidden -> {
                activity.setResult(6)
                activity.finish()
            }
            is LoginResult.Exception -> {
                val data = Intent().apply {
                    putExtra("exception", result.throwable)
                }
                activity.setResult(13, data)
                activity.finish()
            }
            is LoginResult.Success -> {
                val result1 = result
                val data = Intent().apply {
                    putExtras(
                        com.yandex.passport.internal.entities.LoginResult(result1.account.getUid(), result1.action, result1.actionResponse).toBundle()
                    )
                }
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }
}
