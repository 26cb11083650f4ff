/*
 * Drives the wait-for-connection screen of the bouncer. Binding fades in the progress indicator
 * and the error message, then starts two collectors in the caller's coroutine context. One rewires
 * the back button on each distinct waitConnectFlow value. The other watches network status and
 * posts a Restart wish once it reports CONNECTED. onDetach releases the held disposable.
 */
package com.yandex.passport.internal.ui.bouncer.loading

import android.view.View
import android.widget.LinearLayout
import com.evraro.size.displayMetrics
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.yandex.passport.common.Disposable
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.sloth.ui.NetworkStatus
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

internal class WaitConnectionSlab(
    override val ui: WaitConnectionUi,
    private val wishSource: BouncerWishSource,
    private val networkObserver: SlothNetworkStatusImpl,
) : BindableSlab<LinearLayout, WaitConnectionUi, BouncerUiState.WaitConnection>() {


    private var disposable: Disposable? = null

    override suspend fun bindSuspend(data: BouncerUiState.WaitConnection) {
        val progress = ui.progress
        if (progress.visibility == View.VISIBLE) {
            // Alpha is reset to zero first so animateIn starts from fully transparent, and only
            // views that are already visible are animated.
            progress.alpha = 0f
            progress.animateIn()
        }
        val errorMessage = ui.errorMessage
        if (errorMessage.visibility == View.VISIBLE) {
            errorMessage.alpha = 0f
            // This is a top padding of 17 dp converted to pixels and truncated, so a density of
            // 1.5 gives 25 px.
            errorMessage.setPadding(0, (17 * displayMetrics.density).toInt(), 0, 0)
            errorMessage.animateIn()
        }

        // distinctUntilChanged stops repeated equal values from rerunning the button setup below.
        val changes = data.interactor.waitConnectFlow.distinctUntilChanged()
        // Launched in the calling coroutine's context, so the collector runs as its child and is
        // cancelled with it, and bindSuspend does not wait for it.
        CoroutineScope(coroutineContext).launch {
            changes.collect {
                val buttonBack = ui.buttonBack
                // The back button only cancels when cancelling is not disabled for this state
                if (!data.hideCLoseButton) {
                    buttonBack.onClick { wishSource.postWish(BouncerWish.Cancel) }
                    if (buttonBack.visibility == View.VISIBLE) {
                        buttonBack.alpha = 0f
                        buttonBack.animateIn()
                    }
                }
            }
        }

        val statusFlow = networkObserver.statusFlow
        CoroutineScope(coroutineContext).launch {
            statusFlow.collect { status ->
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, null, "SlothNetworkStatus $status")
                }
                when (status) {
                    NetworkStatus.DISCONNECTED -> Unit
                    // Only CONNECTED acts; DISCONNECTED and null are ignored, so the screen stays
                    // until the network returns.
                    NetworkStatus.CONNECTED -> wishSource.postWish(BouncerWish.Restart)
                    null -> Unit
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        disposable?.close()
        // Cleared after closing so a later detach does not close it again.
        disposable = null
    }
}
