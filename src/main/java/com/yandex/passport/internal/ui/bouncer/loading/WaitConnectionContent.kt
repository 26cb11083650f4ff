/*
 * Renders the screen shown while a connection is missing: a progress indicator, a lost-connection
 * message and, when allowed, a back button. Two effects run alongside the layout. One copies
 * boolean emissions from the state's info flow into saved state that controls the button. The
 * other watches network status and posts a Restart wish whenever it reports CONNECTED. The back
 * button posts a Cancel wish.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.yandex.passport.R
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.RendererComponent
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.common.component.PassportButton
import com.yandex.passport.sloth.ui.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Composable
internal fun WaitConnectionContent(
    component: RendererComponent,
    data: BouncerUiState.WaitConnection
) {
    val wishSource: BouncerWishSource = component.wishSource
    val networkObserver = component.networkObserver
    val progressProperties = component.progressProperties
    // Saved across recreation and starts false, so the button stays hidden until the flow emits
    // true.
    var isButtonReadyToShow by rememberSaveable { mutableStateOf(false) }
    // Keyed on data, so a new WaitConnection state cancels the old collection and starts one on
    // the new flow; launchIn(this) ends it when the effect leaves composition.
    LaunchedEffect(data) {
        // Repeated values are dropped, so emissions true, true, false update the flag only twice.
        data.info.flow.distinctUntilChanged().onEach {
            isButtonReadyToShow = it
        }.launchIn(this)
    }
    // Keyed on component, so collection restarts only when the component instance changes; the
    // child coroutine shares the effect's context and is cancelled with it.
    LaunchedEffect(component) {
        // Collect in a child coroutine so the effect body itself returns immediately
        CoroutineScope(currentCoroutineContext()).launch {
            networkObserver.statusFlow.collect { networkStatus ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "SlothNetworkStatus $networkStatus")
                }
                when (networkStatus) {
                    // Nothing is posted here, so the screen keeps waiting.
                    NetworkStatus.DISCONNECTED -> {
                        // нет интернета
                    }

                    // Each CONNECTED emission posts its own Restart, since this flow is not
                    // filtered for repeats.
                    NetworkStatus.CONNECTED -> {
                        // интернет появился, отправляем Рестарт
                        wishSource.postWish(BouncerWish.Restart)
                    }

                    // A null status is ignored.
                    null -> Unit
                }
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Progress sits above the message, with a 2dp gap below each.
        ProgressScreen(
            progressProperties = progressProperties,
            modifier = Modifier.padding(bottom = 2.dp)
        )
        Text(
            stringResource(R.string.passport_webview_coonection_lost_error_text),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(bottom = 2.dp)
        )
        // The back button appears only once the flow has reported true and the state is
        // cancelable.
        if (isButtonReadyToShow && data.isCancelable) {
            PassportButton(
                text = stringResource(R.string.passport_webview_back_button_text),
                onClick = { wishSource.postWish(BouncerWish.Cancel) },
                modifier = Modifier.height(48.dp)
            )
        }
    }
}
