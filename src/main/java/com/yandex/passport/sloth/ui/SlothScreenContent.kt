/*
 * Builds the Compose screen for the sloth web flow from the given dependencies. It assembles two
 * Dagger components, obtains a SlothViewModel and turns the view model's one-shot effects into web
 * view controls, activity actions or wishes sent to the wish consumer. In the other direction, web
 * view callbacks and network status changes become wishes on the view model. The zero page is
 * composed only while the collected state holds a zeroPageState.
 */
package com.yandex.passport.sloth.ui

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.ui.SlothViewModel.Effect
import com.yandex.passport.sloth.ui.SlothViewModel.Wish
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies
import com.yandex.passport.sloth.ui.webview.SlothWebViewError

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
internal fun SlothScreenContent(
    slothComposeDependencies: SlothComposeDependencies,
    slothViewModelStoreKey: String = SlothViewModel::class.qualifiedName ?: ""
) {
    // Keyed on the dependencies object, so the component is built again only when a different
    // instance is passed, not on every recomposition.
    val component = remember(slothComposeDependencies) {
        DaggerSlothComposeComponent.builder()
            .setDependencies(slothComposeDependencies)
            .build()
    }
    // The factory comes from its own component, which takes just the interactor, URL provider and
    // reporter from the dependencies.
    val slothViewModelFactory = remember(slothComposeDependencies) {
        DaggerSlothViewModelFactoryComponent.builder()
            .withUiInteractor(slothComposeDependencies.slothUiInteractor)
            .withUrlProvider(slothComposeDependencies.slothUrlProvider)
            .withComposeUiReporter(slothComposeDependencies.slothComposeUIReporter)
            .build()
            .viewModelFactory
    }
    // An existing view model stored under the key is returned as it is, so the factory only
    // matters on first creation. Without an owner in the composition this throws.
    val slothViewModel = viewModel<SlothViewModel>(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        key = slothViewModelStoreKey,
        factory = slothViewModelFactory
    )

    val context = LocalContext.current
    val reporter = component.reporter
    // Recreated when the context or reporter changes. The string repository and debug delegate are
    // read from the component at that moment.
    val activityInteractor = remember(context, reporter) {
        SlothActivityInteractor(
            context,
            reporter,
            component.stringRepository,
            component.debugInformationDelegate
        )
    }
    // Collecting as state makes the screen recompose on each new state, which is how the zero page
    // appears and disappears.
    var state = slothViewModel.state.collectAsState()
    val wishConsumer = component.wishConsumer
    // The launcher result is parsed by the interactor, and the callback sends the same
    // OnPhoneNumber wish that the ShowPhoneHint branch uses.
    val hintLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        activityInteractor.handlePhoneNumberResult(result.data) { phoneNumber ->
            slothViewModel.onWish(
                Wish.OnPhoneNumber(
                    phoneNumber
                )
            )
        }
    }
    // The last control is replayed, so the first page reaches the web view even when it is sent
    // before the web view starts collecting.
    val webViewControlFlow: MutableSharedFlow<WebViewControl> = remember {
        MutableSharedFlow(replay = 1)
    }
    val slothNetworkStatus = component.slothNetworkStatus
    // Runs once while the screen stays composed. Collection is cancelled with the effect scope,
    // and BlockOnLoading is deliberately ignored.
    LaunchedEffect(Unit) {
        slothViewModel.events.onEach { effect ->
            when (effect) {
                is Effect.LoadUrl -> webViewControlFlow.emit(WebViewControl.LoadUrl(effect.url))
                is Effect.BlockOnLoading -> {}
                is Effect.Exit -> wishConsumer.accept(SlothUiWish.CANCEL)
                is Effect.OpenExternalUrl -> activityInteractor.openExternalUrlAndReport(
                    effect.url, effect.event, effect.uid
                )

                is Effect.ExecJs -> webViewControlFlow.emit(WebViewControl.ExecJs(effect.js))
                is Effect.ShowDebugUi -> activityInteractor.showDebugInformation()
                is Effect.ShowPhoneHint -> {
                    // The interactor gets both the launcher and a callback, so a number can come
                    // back through either path.
                    activityInteractor.requestPhoneNumberHint(hintLauncher) { phoneNumber ->
                        slothViewModel.onWish(Wish.OnPhoneNumber(phoneNumber))
                    }
                }
                is Effect.RefreshWebPage -> webViewControlFlow.emit(WebViewControl.Refresh)
            }
        }.launchIn(this)
    }
    // Started once per entry into the composition, not on recomposition.
    LaunchedEffect(Unit) {
        activityInteractor.sendOtpIntentToWhatsApp()
    }
    // Collection restarts only if a different network status object is supplied.
    LaunchedEffect(slothNetworkStatus) {
        slothNetworkStatus.statusFlow.onEach {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "SlothNetworkStatus $it")
            }
            // A lost connection is reported as a Connection web view error, reconnection becomes
            // OnAgainConnected, and a null status sends nothing.
            when (it) {
                NetworkStatus.CONNECTED -> slothViewModel.onWish(Wish.OnAgainConnected)
                NetworkStatus.DISCONNECTED -> slothViewModel.onWish(Wish.OnWebViewError(SlothWebViewError.Connection))
                null -> Unit
            }
        }.launchIn(this)
    }

    // The callbacks are positional, so their order must match SlothContent's parameters. Closing
    // sends CANCEL, while dismissing the fatal error dialog sends BACK.
    SlothContent(
        component,
        webViewControlFlow,
        component.applicationDetailsProvider,
        { url: CommonUrl ->
            activityInteractor.openUrl(url)
        },
        {
            wishConsumer.accept(SlothUiWish.CANCEL)
        },
        { message: String ->
            activityInteractor.showFatalErrorDialog(message) {
                wishConsumer.accept(SlothUiWish.BACK)
            }
        },
        {
            slothViewModel.onWish(Wish.ShowProgress)
        },
        {
            wishConsumer.accept(SlothUiWish.FINISH_LOGIN)
        },
        {
            slothViewModel.onWish(Wish.UiEvent(SlothUiEvent.ChooseAccount))
        },
        {
            slothViewModel.onWish(Wish.ShowWebView)
        },
        { error ->
            slothViewModel.onWish(Wish.OnWebViewError(error))
        },
        { javaScriptCommand ->
            slothViewModel.onWish(Wish.OnJsCommand(javaScriptCommand))
        },
        needReload = false,
    )
    // Closing the zero page cancels the flow, the same as an Exit effect.
    state.value.zeroPageState?.let {
        SlothComposeZeroPage(
            state = it,
            stringRepository = component.stringRepository,
            progressProperties = component.progressProperties,
            closeWebView = {
                wishConsumer.accept(SlothUiWish.CANCEL)
            },
            onUiEvent = { event ->
                slothViewModel.onWish(Wish.UiEvent(event))
            }
        )
    }
}
