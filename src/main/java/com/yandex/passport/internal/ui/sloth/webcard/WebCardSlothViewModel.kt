/*
 * Runs a web-card sloth session for a screen. On construction it resolves the session parameters,
 * either from notification extras or from the given sloth params, and may first submit a picture
 * chosen in a picture push. It then creates and launches the session. The session's messages, its
 * results and the web-card events are republished through replay-one shared flows that the UI
 * collects. Ready and perf-metric events feed a time tracker, which is reported when the view
 * model is cleared, before the session is closed.
 */
package com.yandex.passport.internal.ui.sloth.webcard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.yandex.passport.api.exception.PassportChallengeRequiredException
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.internal.push.NotificationHelper
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.report.reporters.WebCardReporter
import com.yandex.passport.internal.sloth.performers.webcard.WebCardEvent
import com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender
import com.yandex.passport.internal.ui.bouncer.perfMetricName
import com.yandex.passport.internal.usecase.SelectPushPictureUseCase
import com.yandex.passport.sloth.SlothEvent
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.SlothSession
import com.yandex.passport.sloth.data.PicturePushState
import com.yandex.passport.sloth.data.PushType
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.ui.SlothUiData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class WebCardSlothViewModel(
    private val inputParams: WebCardInputParams,
    private val slothSessionFactory: SlothSessionFactory,
    private val notificationHelper: NotificationHelper,
    private val webCardEventSender: WebCardEventSender,
    private val webCardReporter: WebCardReporter,
    private val selectPushPictureUseCase: SelectPushPictureUseCase,
) : ViewModel() {

    /**
     * Assigned only in the first setup coroutine, so it stays uninitialized if setup fails or has
     * not finished; onCleared checks for that before closing.
     */
    private lateinit var slothSession: SlothSession
    private lateinit var slothParams: SlothParams
    private val timeTracker = TimeTracker()

    /**
     * Replay of one lets a collector that subscribes late still receive the latest value, while
     * older values are not replayed.
     */
    private val sessionEventsMutable = MutableSharedFlow<SlothExternalRequest>(replay = 1)
    val sessionEvents: SharedFlow<SlothExternalRequest> = sessionEventsMutable.asSharedFlow()

    private val sessionResultsMutable = MutableSharedFlow<SlothResult>(replay = 1)
    val sessionResults: SharedFlow<SlothResult> = sessionResultsMutable.asSharedFlow()

    private val webCardEventsMutable = MutableSharedFlow<WebCardEvent>(replay = 1)
    val webCardEvents: SharedFlow<WebCardEvent> = webCardEventsMutable.asSharedFlow()

    private val uiDataMutable = MutableSharedFlow<SlothUiData>(replay = 1)
    val uiData: Flow<SlothUiData> = uiDataMutable.asSharedFlow()

    init {
        // Restarting here makes every tracked event time count from the creation of the view
        // model.
        timeTracker.restart()

        // Any failure during setup is reported to the UI as an error event
        val handler = CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch {
                webCardEventsMutable.emit(WebCardEvent.ShowError(throwable))
            }
        }

        viewModelScope.launch(handler) {
            // The session must exist before anything below touches it
            launch {
                // Order matters: reportPushSource reads slothParams, and the session is built from
                // the resolved params.
                slothParams = getSlothParams()
                reportPushSource()
                slothSession = slothSessionFactory.createSession(slothParams)
            }.join()

            // The session runs in this child's context, so it is cancelled together with
            // viewModelScope.
            launch {
                slothSession.launch(coroutineContext)
            }

            // Called only after the join above, so slothSession is initialized by the time its
            // flows are read.
            collectEvents()

            launch {
                // The UI data goes out last, after the event collectors have been started.
                uiDataMutable.emit(SlothUiData(slothSession.uiInteractor))
            }
        }
    }

    private fun collectEvents() {
        viewModelScope.launch {
            slothSession.messages.onEach { message ->
                KLog.d { "New sloth commandRequest: $message" }
            }.collect(sessionEventsMutable)
        }

        viewModelScope.launch {
            slothSession.events.onEach { result ->
                KLog.d { "New sloth result: $result" }
            }.collect(sessionResultsMutable)
        }

        viewModelScope.launch {
            slothSession.uiInteractor.stateFlow.collect { sloth ->
                KLog.d { "New sloth event: $sloth" }
                // Only Ready and SendPerfMetric are recorded as tracker events; all other states
                // are only logged.
                when (sloth) {
                    is SlothEvent.Ready -> timeTracker.addEvent(EVENT_READY)
                    is SlothEvent.SendPerfMetric -> timeTracker.addEvent(perfMetricName(sloth.event))
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            webCardEventSender.flow.onEach { event ->
                KLog.d { "New web card event: $event" }
            }.collect(webCardEventsMutable)
        }
    }

    /**
     * The action runs only when events were recorded, but the tracker is reset either way, so a
     * second call reports nothing until new events arrive.
     */
    private fun reportTracker(action: (TimeTracker) -> Unit) {
        if (timeTracker.hasEvents()) {
            action(timeTracker)
        }
        timeTracker.reset()
    }

    private suspend fun getSlothParams(): SlothParams {
        // Notification input delegates entirely to the helper; sloth input may need its variant
        // adjusted first.
        return when (inputParams) {
            is WebCardInputParams.NotificationPush -> {
                notificationHelper.getSlothParams(inputParams.extras)
            }

            is WebCardInputParams.Sloth -> {
                val variant = inputParams.slothParams.variant
                if (variant is SlothVariant.PicturePush) {
                    // For a picture push the matching notification is cancelled before the state
                    // is examined.
                    notificationHelper.cancelNotification(variant.notificationId)
                    KLog.d { "variant: $variant" }
                    // Only a Picture state leads to submitting the selection; any other state
                    // passes through with the params unchanged.
                    val pictureState = variant.state as? PicturePushState.Picture
                    if (pictureState != null) {
                        pictureState.selectedPicture.let { picture ->
                            processSelectedPicture(variant, picture)
                                .fold(
                                    onFailure = { exception ->
                                        val updatedVariant = when (exception) {
                                            is PassportChallengeRequiredException -> {
                                                // If a challenge is required, the card moves to the
                                                // Number state. Any other failure keeps the original
                                                // variant, still in the Picture state. Success
                                                // replaces the state with Success holding the same
                                                // picture id.
                                                variant.copy(state = PicturePushState.Number)
                                            }

                                            else -> {
                                                variant
                                            }
                                        }
                                        inputParams.slothParams.copy(variant = updatedVariant)
                                    },
                                    onSuccess = {
                                        inputParams.slothParams.copy(
                                            variant = variant.copy(
                                                state = PicturePushState.Success(picture)
                                            )
                                        )
                                    }
                                )
                        }
                    } else {
                        inputParams.slothParams
                    }
                } else {
                    inputParams.slothParams
                }
            }
        }
    }

    /**
     * Wraps the use case with this push's uid and trackId; the Result it returns is consumed by
     * the fold in getSlothParams.
     */
    private suspend fun processSelectedPicture(picturePush: SlothVariant.PicturePush, selectedPicture: Int): Result<Unit> {
        KLog.d { "selected picture: $selectedPicture" }
        return selectPushPictureUseCase.execute(
            SelectPushPictureUseCase.Params(
                pictureId = selectedPicture,
                uid = picturePush.uid,
                trackId = picturePush.trackId,
            )
        )
    }

    /**
     * Reports a 2FA source only for WebUrlPush variants: a Data push maps to DataPush and a
     * Notification push to NotificationPush. For any other variant the chain yields null and
     * nothing is reported.
     */
    private fun reportPushSource() {
        (slothParams.variant as? SlothVariant.WebUrlPush)?.let {
            when (it.pushType) {
                PushType.Data -> WebCardReporter.Source2Fa.DataPush
                PushType.Notification -> WebCardReporter.Source2Fa.NotificationPush
            }
        }?.let(webCardReporter::reportSource2Fa)
    }

    override fun onCleared() {
        reportTracker { timeTracker ->
            webCardReporter.reportPerf(
                timeTracker.eventTimes,
                timeTracker.eventMaps,
                timeTracker.params
            )
        }
        // The session may not exist if setup threw or was still in progress when the view model
        // was cleared.
        if (this::slothSession.isInitialized) {
            slothSession.close()
        }

        super.onCleared()
    }

    class Factory(
        private val inputParams: WebCardInputParams,
        private val slothSessionFactory: SlothSessionFactory,
        private val notificationHelper: NotificationHelper,
        private val webCardEventSender: WebCardEventSender,
        private val webCardReporter: WebCardReporter,
        private val selectPushPictureUseCase: SelectPushPictureUseCase,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and builds this view model from the dependencies held by the factory.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WebCardSlothViewModel(
                inputParams,
                slothSessionFactory,
                notificationHelper,
                webCardEventSender,
                webCardReporter,
                selectPushPictureUseCase,
            ) as T
        }
    }

    private companion object {
        /**
         * Tracker event name recorded when the session reports Ready.
         */
        private const val EVENT_READY = "native.show_webview"
    }
}
