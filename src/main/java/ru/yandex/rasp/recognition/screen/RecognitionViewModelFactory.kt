/*
 * ViewModelProvider factory that ignores the requested class and always builds a
 * TicketRecognitionViewModel. It asks each of its four providers once per create call.
 */
package ru.yandex.rasp.recognition.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.interactors.SuburbsTicketInfoInteractor
import ru.yandex.rasp.recognition.camera.ICameraSource
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer

/**
 * Builds the ticket QR recognition model; every dependency is taken from its provider when the
 * model is created.
 */
class RecognitionViewModelFactory(
    private val cameraSource: Provider<ICameraSource>,
    private val recognitionConfig: Provider<RecognitionConfig>,
    private val frameInfoRecognizer: Provider<FrameInfoRecognizer>,
    private val suburbsTicketInfoInteractor: Provider<SuburbsTicketInfoInteractor>
) : ViewModelProvider.Factory {

    /**
     * Providers are read in argument order: camera source, config, recognizer, interactor; the
     * result is returned under T whichever class was asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TicketRecognitionViewModel(
            cameraSource.get(),
            recognitionConfig.get(),
            frameInfoRecognizer.get(),
            suburbsTicketInfoInteractor.get()
        ) as T
}
