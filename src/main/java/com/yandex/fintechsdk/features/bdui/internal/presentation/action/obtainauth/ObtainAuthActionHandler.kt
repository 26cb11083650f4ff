/*
 * Handles an ObtainAuthAction by first checking, on the calling thread, that the user is signed
 * in, that an account manager adapter exists and that a ViewModel scope is available. If any of
 * these is missing, it dispatches onError. Otherwise it launches a coroutine in that scope and
 * requests a new token on the injected dispatcher. On success it stores the token and dispatches
 * onSuccess. A null token or any failure other than cancellation dispatches onError instead.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.bdui.api.action.BduiAction
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionHandler
import com.yandex.fintechsdk.core.bdui.api.action.BduiHandlingContext
import com.yandex.fintechsdk.data.auth.api.AuthRepository
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.data.auth.api.TokenSource
import com.yandex.fintechsdk.entities.auth.AccountCredentials
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.features.bdui.internal.analytics.ReceivedOAuthFromAm
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Gets a token for the signed-in account from the account manager for the client [ObtainAuthAction.id]
 * (secret [ObtainAuthAction.token]). With customVariableName the token goes into that document
 * variable; without it, it becomes the SDK's own token.
 */
internal class ObtainAuthActionHandler(
    private val analytics: Analytics,
    private val repository: AuthRepository,
    private val context: Context,
    private val environment: DefaultEnvironment,
    private val adapter: FlexAdapter?,
    private val dispatcher: CoroutineDispatcher,
    private val passportAdapter: PassportAdapter?,
    private val viewModelScopeProvider: ViewModelScopeProvider,
) : BduiActionHandler {

    override fun handle(action: BduiAction, context: BduiHandlingContext) {
        if (action !is ObtainAuthAction) return
        // The current auth state is read once, so changes made while the request runs are not seen
        // here.
        val authState = repository.getAuthStateFlow().value
        val passport = passportAdapter
        val scope = viewModelScopeProvider.get()
        if (authState !is AuthState.Authorized || passport == null || scope == null) {
            action.onError?.let { context.actionDispatcher.dispatch(it) }
            return
        }
        // The uid is captured before launching, so the stored credentials below are built for the
        // account checked here.
        val uid = authState.credentials.uid

        scope.launch {
            val token = try {
                // Only the token request runs on the injected dispatcher. The rest of the
                // coroutine, including the dispatches, stays on the scope's own dispatcher.
                withContext(dispatcher) {
                    passport.requestNewToken(
                        context = this@ObtainAuthActionHandler.context,
                        uid = uid,
                        clientId = action.id,
                        secretId = action.token,
                        isTestEnvironment = environment == DefaultEnvironment.TESTING,
                        isDropTokenForced = false,
                    )
                }
            } catch (exception: CancellationException) {
                // Cancellation is rethrown so that when the scope is cancelled, the coroutine ends
                // without reporting an error or dispatching onError.
                throw exception
            } catch (exception: Exception) {
                analytics.reportError(ERROR_KEY, exception)
                null
            }
            // Both a failed request, which the catch above turns into null, and a null token from
            // the adapter take this path.
            if (token == null) {
                action.onError?.let { context.actionDispatcher.dispatch(it) }
                return@launch
            }
            analytics.reportEvent(ReceivedOAuthFromAm)

            val variableName = action.customVariableName
            if (variableName != null) {
                // The token goes only into the document variable and the repository's auth state
                // is left unchanged. With no adapter or state manager, the token is dropped and
                // onSuccess still runs.
                adapter?.stateManager?.update(mapOf(variableName to token), emptyList())
            } else {
                // Replaces the SDK's credentials with the new token for the same uid, tagged with
                // the PASSPORT token source.
                repository.setAuthState(
                    AuthState.Authorized(AccountCredentials(token, uid), TokenSource.PASSPORT)
                )
            }
            action.onSuccess?.let { context.actionDispatcher.dispatch(it) }
        }
    }

    private companion object {
        const val ERROR_KEY = "obtain_auth"
    }
}
