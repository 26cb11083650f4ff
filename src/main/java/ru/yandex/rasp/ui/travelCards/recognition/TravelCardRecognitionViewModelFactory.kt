/*
 * Builds TravelCardRecognitionViewModel from injected providers, calling each provider's get once
 * per create call.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import ru.yandex.rasp.ui.travelCards.TravelCard

class TravelCardRecognitionViewModelFactory(
    private val travelCardProvider: Provider<TravelCard>,
    private val detectorsProvider: Provider<List<Pair<CardTextRecognizer, CardDetectorProcessor>>>
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the cast is unchecked, so this factory fits only requests for
     * TravelCardRecognitionViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        TravelCardRecognitionViewModel(travelCardProvider.get(), detectorsProvider.get()) as T
}
