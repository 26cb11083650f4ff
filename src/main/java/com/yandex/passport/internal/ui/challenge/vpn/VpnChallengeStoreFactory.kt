/*
 * Builds an MVIKotlin store for a VPN challenge page: it holds the page URL, a loading flag, a
 * settings flag and a final result. On start the bootstrapper sends an Init action, and the
 * executor stores the URL and begins collecting the VPN status flow. Wishes from the page are
 * reported and turned into messages, and the reload wish makes a one-off status request.
 * ReducerImpl applies each message to an immutable State by copying, and a Closed result is set
 * either when the status becomes Allowed or on a JS close.
 */
package com.yandex.passport.internal.ui.challenge.vpn

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.mvi.SafeCoroutineExecutor
import com.yandex.passport.internal.entities.VpnStatus
import com.yandex.passport.internal.report.reporters.VpnChallengeReporter
import com.yandex.passport.internal.usecase.vpn.CheckVpnStatusUseCase
import com.yandex.passport.internal.usecase.vpn.GetAntirobotAnswerUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class VpnChallengeStoreFactory(
    private val checkVpnStatusUseCase: CheckVpnStatusUseCase,
    private val getAntirobotAnswerUseCase: GetAntirobotAnswerUseCase,
    private val reporter: VpnChallengeReporter,
) {

    /**
     * Messages go only from ExecutorImpl to ReducerImpl, and each one changes exactly one State
     * field.
     */
    private sealed interface Msg {
        data class SetUrl(val value: String) : Msg
        data object SetLoaded : Msg
        data class SetResult(val value: VpnChallengeViewModel.Result) : Msg
        data class SetOpenSettings(val value: Boolean) : Msg
    }

    private fun createExecutor() = ExecutorImpl(
        checkVpnStatusUseCase = checkVpnStatusUseCase,
        getAntirobotAnswerUseCase = getAntirobotAnswerUseCase,
        reporter = reporter,
    )

    /**
     * Each call builds a fresh store whose bootstrapper sends Init(initialUrl) once at start, so
     * the URL reaches State only through the executor, not through initialState.
     */
    fun createStore(
        initialUrl: String
    ): Store<VpnChallengeViewModel.Wish, VpnChallengeViewModel.State, VpnChallengeViewModel.Result> = DefaultStoreFactory().create(
        name = "VpnChallengeStore",
        initialState = VpnChallengeViewModel.State(),
        executorFactory = ::createExecutor,
        reducer = ReducerImpl,
        bootstrapper = SimpleBootstrapper(Action.Init(initialUrl)),
    )

    private sealed interface Action {
        // Equality, hash and string form depend only on url, so two Init actions with the same URL
        // compare equal.
        class Init(val url: String) : Action {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Init) return false

                if (url != other.url) return false

                return true
            }

            override fun hashCode(): Int {
                return url.hashCode()
            }

            override fun toString(): String {
                return "Init(url=$url)"
            }
        }
    }

    private class ExecutorImpl(
        private val checkVpnStatusUseCase: CheckVpnStatusUseCase,
        private val getAntirobotAnswerUseCase: GetAntirobotAnswerUseCase,
        private val reporter: VpnChallengeReporter,
    ) : SafeCoroutineExecutor<Action, VpnChallengeViewModel.Wish, Msg, VpnChallengeViewModel.State, VpnChallengeViewModel.Result>() {

        /**
         * Holds the status collection; it is non-null once observation has started, which keeps a
         * second Init from launching another collector.
         */
        private var job: Job? = null

        override suspend fun handleAction(action: Action) {
            when (action) {
                is Action.Init -> {
                    dispatch(Msg.SetUrl(action.url))
                    observeVpnStatus()
                }
            }
        }

        /**
         * Each wish except SettingsOpened is reported before its state change; OpenUrl is only
         * reported and leaves State untouched.
         */
        override suspend fun handleIntent(wish: VpnChallengeViewModel.Wish) {
            when (wish) {
                is VpnChallengeViewModel.Wish.OpenUrl -> {
                    reporter.reportOpenUrl(wish.url)
                }
                VpnChallengeViewModel.Wish.PageLoaded -> {
                    reporter.reportShow()
                    dispatch(Msg.SetLoaded)
                }
                VpnChallengeViewModel.Wish.JsClose -> {
                    reporter.reportClose()
                    dispatch(Msg.SetResult(VpnChallengeViewModel.Result.Closed))
                }
                VpnChallengeViewModel.Wish.JsReload -> {
                    reporter.reportReload()
                    reloadVpnStatus()
                }
                // The settings flag stays true until a SettingsOpened wish clears it.
                VpnChallengeViewModel.Wish.JsSettings -> {
                    reporter.reportSettings()
                    dispatch(Msg.SetOpenSettings(true))
                }
                VpnChallengeViewModel.Wish.SettingsOpened -> {
                    dispatch(Msg.SetOpenSettings(false))
                }
            }
        }

        /**
         * Errors passed here are dropped without reporting or changing state.
         */
        override suspend fun handleError(throwable: Throwable) {}

        override fun dispose() {
            // The collector is cancelled before the base dispose runs, so no status arrives after
            // disposal.
            job?.cancel()
            super.dispose()
        }

        private fun observeVpnStatus() {
            if (job != null) return
            job = scope.launch {
                // collectLatest cancels handling of an older status when a newer one arrives, and
                // the collection keeps running after an Allowed status.
                checkVpnStatusUseCase.vpnStatusFlow().collectLatest { status ->
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.DEBUG, null, "observeVpnStatus new status: $status")
                    }
                    // Only Allowed closes the challenge; any other status is logged and ignored.
                    if (status == VpnStatus.Allowed) {
                        reporter.reportHide()
                        dispatch(Msg.SetResult(VpnChallengeViewModel.Result.Closed))
                    }
                }
            }
        }

        /**
         * The request always targets the production environment, whatever the store was built
         * with.
         */
        private suspend fun reloadVpnStatus() {
            // A failed request is treated as an allowed status
            val currentStatus = getAntirobotAnswerUseCase.run(
                GetAntirobotAnswerUseCase.Params(
                    environment = Environment.PRODUCTION
                )
            ).getOrNull() ?: VpnStatus.Allowed
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "reloadVpnStatus: $currentStatus")
            }

            // A non-Allowed answer leaves State as is, so the page stays open and a later reload
            // or flow update can still close it.
            if (currentStatus == VpnStatus.Allowed) {
                dispatch(Msg.SetResult(VpnChallengeViewModel.Result.Closed))
            }
        }
    }

    /**
     * A stateless singleton is enough, since reduce reads nothing but the incoming state and
     * message.
     */
    private object ReducerImpl : Reducer<VpnChallengeViewModel.State, Msg> {
        override fun VpnChallengeViewModel.State.reduce(msg: Msg): VpnChallengeViewModel.State = when (msg) {
            is Msg.SetUrl -> copy(url = msg.value)
            // Loading only ever moves from its initial value to false; no message sets it back to
            // true.
            Msg.SetLoaded -> copy(loading = false)
            is Msg.SetResult -> copy(result = msg.value)
            is Msg.SetOpenSettings -> copy(shouldOpenSettings = msg.value)
        }
    }

}
