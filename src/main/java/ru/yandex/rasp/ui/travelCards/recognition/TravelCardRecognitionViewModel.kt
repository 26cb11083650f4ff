/*
 * Turns card boxes reported by several text detectors into one recognition result and a saved card
 * number. Each processor's listener pushes its recognizer's rotation, box and image into
 * resultSubject. handleResult accepts the first non-blank number, disables the multi-detector and
 * posts status 1. saveCardNumber then stores the digits, and pauseRecognition posts status 2 and
 * re-enables detection for the next attempt.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.vision.MultiDetector
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.atomic.AtomicBoolean
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.ui.travelCards.TravelCard
import ru.yandex.rasp.ui.travelCards.recognition.CardNumberRecognizer.CardBox
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.Prefs

class TravelCardRecognitionViewModel(private val travelCard: TravelCard,
                                     private val detectors: List<Pair<CardTextRecognizer, CardDetectorProcessor>>
) : BaseViewModel() {

    /**
     * Built during construction; resultSubject is declared below it but is read only inside the
     * listener callbacks, not by this call.
     */
    val multiDetector: CardMultiDetector = createMultiDetector()

    private val detectorResultData = MutableLiveData<DetectorResult>()
    val detectorResult: LiveData<DetectorResult> get() = detectorResultData

    private val cardNumberData = MutableLiveData<String>()
    val cardNumber: LiveData<String> get() = cardNumberData

    private val resultSubject: Subject<Triple<Int, CardBox?, Bitmap?>> = PublishSubject.create()
    private val nonDigits = Regex("\\D+")
    /**
     * Works with the status check: postValue updates detectorResultData later, so its value can
     * still lack status 1 when a second box arrives, and only one compareAndSet can win until
     * pauseRecognition resets the flag.
     */
    private val resultAccepted = AtomicBoolean(false)

    init {
        addDisposable(resultSubject.subscribe(::handleResult))
    }

    private fun handleResult(result: Triple<Int, CardBox?, Bitmap?>) {
        val oldResult = detectorResultData.value
        val cardBox = result.second
        val rotation = result.first
        // Once a number is accepted, later boxes are ignored until pauseRecognition posts status 2.
        // Blank numbers never count as a result.
        if (cardBox != null && cardBox.number.isNotBlank() && oldResult?.status != 1 &&
            resultAccepted.compareAndSet(false, true)) {
            multiDetector.setEnabled(false)
            detectorResultData.postValue(
                DetectorResult(
                    1, cardBox.number, cardBox.boxRect, result.third, toRotationDegrees(rotation)
                )
            )
        }
    }

    /**
     * Maps rotation codes 0 to 3 to quarter turns, so 2 gives 180f; any other value, including
     * null, gives 0f.
     */
    private fun toRotationDegrees(integer: Int?) = when (integer) {
        0 -> 0f
        1 -> 90f
        2 -> 180f
        3 -> 270f
        else -> 0f
    }

    private fun createMultiDetector(): CardMultiDetector {
        val detectorBuilder = MultiDetector.Builder()
        for ((detector, processor) in detectors) {
            processor.setListener(object : CardDetectorProcessor.Listener {
                override fun onCardDetected(numberBox: CardBox?, image: Bitmap?) {
                    // Rotation is read from this processor's own recognizer at the moment of each
                    // callback.
                    resultSubject.onNext(Triple(detector.getImageRotation(), numberBox, image))
                }
            })
            detector.setProcessor(processor)
            detectorBuilder.add(detector)
        }
        return CardMultiDetector(detectorBuilder.build())
    }

    fun resetCardNumber() {
        cardNumberData.postValue("")
        AnalyticsUtil.TravelCardsEvents.cardNumberReset()
    }

    fun saveCardNumber() {
        val result = detectorResultData.value?.cardNumber ?: ""
        // Keeps digits only, so "1234 5678" becomes "12345678"; with no result yet the saved
        // number is empty.
        val number = result.replace(nonDigits, "")
        Prefs.setTravelCardNumber(travelCard, number)
        cardNumberData.postValue(number)
        AnalyticsUtil.TravelCardsEvents.cardNumberSaved()
    }

    fun pauseRecognition() {
        detectorResultData.postValue(DetectorResult(2))
        // Resetting the flag is what lets handleResult accept a new box; the detector is
        // re-enabled only after that.
        resultAccepted.set(false)
        multiDetector.setEnabled(true)
        AnalyticsUtil.TravelCardsEvents.pauseRecognition()
    }
}
