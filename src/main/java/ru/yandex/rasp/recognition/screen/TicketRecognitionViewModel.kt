/*
 * Listens to the recognizer's result stream on the main thread and puts each result into the
 * screen data. For results with text, it starts a sync, and on success it clears the recognizer's
 * enabled flag before routing. reloadData and onResumed set the flag again, onPaused clears it,
 * and onCleared releases the recognizer.
 */
package ru.yandex.rasp.recognition.screen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.base.ui.ScreenLifecycleObserver
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.recognition.RecognitionViewModel
import ru.yandex.rasp.recognition.camera.ICameraSource
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer
import timber.log.Timber

/**
 * Reads the ticket's QR code: every result is shown on the overlay, and the first valid one is
 * handed back to the screen with RouteAction.RETURN_RESULT. Each read, valid or not, is recorded
 * for the ticket through syncActivationInfo.
 */
class TicketRecognitionViewModel(
    private val cameraSource: ICameraSource,
    private val config: RecognitionConfig,
    private val frameInfoRecognizer: FrameInfoRecognizer,
    private val suburbsTicketInfoInteractor: SuburbsTicketInfoInteractor
) : RecognitionViewModel() {

    private var recognitionDisposable: Disposable? = null

    override fun getFrameInfoRecognizer(): FrameInfoRecognizer = frameInfoRecognizer

    override fun getCameraSource(): ICameraSource = cameraSource

    override fun reloadData() {
        frameInfoRecognizer.enabled = true
    }

    override fun startRecognition() {
        // A second start (the surface came back) keeps the running subscription.
        if (recognitionDisposable?.isDisposed == false) return
        frameInfoRecognizer.enabled = true
        recognitionDisposable = frameInfoRecognizer.observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ optional ->
                val result = optional.orElse(null) ?: return@subscribe
                getMutableMainData().value = result
                // A result with no text is still shown but neither synced nor routed.
                val text = result.textResult ?: return@subscribe
                recordActivation(text, result.isSuccess)
                // Example: an invalid read is shown and synced as false while reading goes on; a
                // valid one is synced as true, clears enabled and posts RETURN_RESULT with its
                // text.
                if (result.isSuccess) {
                    frameInfoRecognizer.enabled = false
                    getMutableRouteData().value = RouteAction.RETURN_RESULT to text
                }
            }, { Timber.e(it) })
        addDisposable(recognitionDisposable)
    }

    /**
     * Runs the sync on the io scheduler and logs failures; each call stands alone, so the same
     * invalid code read on consecutive frames is sent each time.
     */
    private fun recordActivation(text: String, isSuccess: Boolean) {
        addDisposable(
            suburbsTicketInfoInteractor.syncActivationInfo(config.ticketId, text, isSuccess)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { Timber.e(it) })
        )
    }

    override fun createCallbackHandler(): ScreenLifecycleObserver.CallbackHandler =
        object : ScreenLifecycleObserver.CallbackHandler {
            override fun onResumed() {
                frameInfoRecognizer.enabled = true
            }

            override fun onPaused() {
                frameInfoRecognizer.enabled = false
            }
        }

    override fun onCleared() {
        frameInfoRecognizer.release()
        super.onCleared()
    }
}
