/*
 * Creates a sloth session for the managing-plus-devices screen and turns its results into integer
 * codes on a shared flow. `bind` builds the session from the process-wide Dagger component and
 * starts it in the caller's coroutine context. It then collects the session's events and messages,
 * reports device removals and failures, and emits a code for each. Closing is tied to the caller's
 * Job, so the session lives as long as the coroutine that bound it.
 */
package com.yandex.passport.internal.ui.sloth.plusdevices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.sloth.DaggerSlothSessionComponent
import com.yandex.passport.sloth.DeviceUnbinded
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.ui.SlothUiInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

public class ManagingPlusDevicesSlothViewModel : ViewModel(), CoroutineScope {

    private val _events = MutableSharedFlow<Int>()
    /**
     * Exposes the mutable flow itself, so outside code can also emit. With no replay, codes
     * emitted while nobody is collecting are lost.
     */
    val events: MutableSharedFlow<Int>
        get() = _events

    /**
     * Coroutines launched on this ViewModel are cancelled when it is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * The completion cause is ignored, so the session is closed the same way on success,
     * cancellation or failure.
     */
    private fun closeSession(session: SlothSession, throwable: Throwable?) {
        session.close()
    }

    public suspend fun <T: SlothUiInteractor> bind(
        slothParams: SlothParams
    ): T {
        val variant = slothParams.variant
        // Null for any other variant; the reporters then receive null service, brand and uid.
        val plusDevicesVariant = variant as? SlothVariant.ManagingPlusDevices
        val daggerComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        val session = DaggerSlothSessionComponent.builder()
            .params(slothParams)
            .performConfiguration(daggerComponent.slothStandalonePerformConfiguration.configuration)
            .dependencies(daggerComponent.slothDependenciesFactory.create())
            .build()
            .session.apply { launch(currentCoroutineContext()) }

        // Collected in a scope built from the caller's context, so this collector is a child of
        // the caller's Job and stops when it is cancelled.
        session.events.onEach { event: SlothResult ->
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.DEBUG, null, "New event: $event")
            }
            if (event is DeviceUnbinded) {
                daggerComponent.managingPlusDevicesReporter.reportRemovedDevice(
                    plusDevicesVariant?.service,
                    plusDevicesVariant?.brand,
                    plusDevicesVariant?.uid,
                    event.deviceId
                )
                // -1 signals a successfully unbound device
                _events.emit(-1)
            }
        }.launchIn(CoroutineScope(currentCoroutineContext()))

        session.messages.onEach { message: SlothExternalRequest ->
            if (KLog.isEnabled()) {
                KLog.print(LogLevel.DEBUG, null, "New request: $message")
            }
            if (message is SlothExternalRequest.Failed) {
                daggerComponent.managingPlusDevicesReporter.reportManagingClosed(
                    plusDevicesVariant?.service,
                    plusDevicesVariant?.brand,
                    plusDevicesVariant?.uid,
                    message.tag
                )
                // 401 for an invalid token, otherwise a generic failure code
                val resultCode = if (message.throwable is InvalidTokenException)
                    401 else 1112
                _events.emit(resultCode)
            }
        }.launchIn(CoroutineScope(currentCoroutineContext()))

        // If the context has no Job, this hook is never installed and the session is not closed
        // here.
        currentCoroutineContext()[Job]?.invokeOnCompletion { closeSession(session, it) }

        // The cast is unchecked because of erasure, so a wrong T fails later with
        // ClassCastException where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return session.uiInteractor as T
    }
}
