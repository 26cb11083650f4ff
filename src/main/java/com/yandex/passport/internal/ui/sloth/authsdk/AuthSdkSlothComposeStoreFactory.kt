/*
 * Builds the MVIKotlin store behind the auth SDK sloth screen. Each wish goes to the executor,
 * which turns sloth results, external requests and UI wishes into messages; the reducer writes
 * each message into State, as either a result or an error. The store emits no labels, so State is
 * its only output. selectedUid is fixed at construction and fills the account-choice result.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComposeViewModel.State
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComposeViewModel.Wish
import com.yandex.passport.sloth.FailedToProcessCurrentAuth
import com.yandex.passport.sloth.SlothAuthSdkResult
import com.yandex.passport.sloth.SlothClosedResult
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.ui.SlothUiWish

/**
 * The auth SDK screen's store: it turns what the sloth page gives back (the client's token, a
 * request to sign in again or to choose another account, a closing) into the screen's result for
 * the caller; a sign-in the page can't go on with shows the error screen.
 */
internal class AuthSdkSlothComposeStoreFactory(
    private val storeFactory: StoreFactory,
    private val selectedUid: Uid,
) {

    /**
     * Each call builds a separate store with a fresh executor.
     */
    fun create(): Store<Wish, State, Nothing> = storeFactory.create(
        name = "AuthSdkSlothStore",
        initialState = State(),
        executorFactory = { ExecutorImpl(selectedUid) },
        reducer = ReducerImpl,
    )

    /**
     * Result fills State.result, Error fills State.error.
     */
    private sealed interface Msg {
        data class Result(val result: AuthSdkResult) : Msg
        data class Error(val throwable: Throwable) : Msg
    }

    private object ReducerImpl : Reducer<State, Msg> {
        /**
         * Each message replaces only its own field through copy, so a later result overwrites an
         * earlier one while any error already set stays.
         */
        override fun State.reduce(msg: Msg): State = when (msg) {
            is Msg.Result -> copy(result = msg.result)
            is Msg.Error -> copy(error = msg.throwable)
        }
    }

    private class ExecutorImpl(
        private val selectedUid: Uid,
    ) : CoroutineExecutor<Wish, Nothing, State, Msg, Nothing>() {

        override fun executeIntent(intent: Wish) {
            when (intent) {
                is Wish.SlothResultWish -> onSlothResult(intent.result)
                is Wish.SlothExternalRequestWish -> onExternalRequest(intent.request)
                is Wish.SlothExternalUiWish -> when (intent.externalWish) {
                    // Back and cancel end the screen exactly as Wish.Close does.
                    SlothUiWish.BACK, SlothUiWish.CANCEL -> dispatch(Msg.Result(AuthSdkResult.Closed))
                    // Finishing the login needs no state change here.
                    SlothUiWish.FINISH_LOGIN -> Unit
                }
                Wish.Close -> dispatch(Msg.Result(AuthSdkResult.Closed))
            }
        }

        /**
         * Results not listed below are ignored and leave State unchanged.
         */
        private fun onSlothResult(result: SlothResult) {
            when (result) {
                is SlothAuthSdkResult -> dispatch(
                    Msg.Result(AuthSdkResult.SuccessResult(result.accessToken, result.tokenType, result.expiresIn))
                )
                SlothClosedResult -> dispatch(Msg.Result(AuthSdkResult.Closed))
                // Unlike SlothErrorResult, which becomes a FailedWithException result, this case
                // goes to State.error and sets no result.
                FailedToProcessCurrentAuth -> dispatch(Msg.Error(IllegalStateException("Failed to process current auth")))
                is SlothErrorResult -> dispatch(
                    Msg.Result(AuthSdkResult.FailedWithException(IllegalStateException(result.errors.joinToString())))
                )
                else -> Unit
            }
        }

        private fun onExternalRequest(request: SlothExternalRequest) {
            when (request) {
                // The account-choice request names no uid, so the store's selectedUid is used;
                // relogin takes the uid the request carries.
                SlothExternalRequest.ChooseAccount -> dispatch(Msg.Result(AuthSdkResult.ChooseAccount(selectedUid)))
                is SlothExternalRequest.Relogin -> dispatch(Msg.Result(AuthSdkResult.Relogin(request.uid)))
                is SlothExternalRequest.Failed -> dispatch(Msg.Result(AuthSdkResult.FailedWithException(request.throwable)))
                else -> Unit
            }
        }
    }
}
