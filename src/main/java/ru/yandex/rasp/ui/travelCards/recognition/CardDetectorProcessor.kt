/*
 * Receives text-block detections, turns them into card boxes and asks the recognizer for the card
 * number box, giving it the size of the current bitmap. It passes that box and the bitmap to the
 * listener. If the bitmap is null or nothing was detected, the result is null.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.graphics.Bitmap
import android.util.SparseArray

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.text.TextBlock

import androidx.core.util.valueIterator

class CardDetectorProcessor(
        private val cardNumberRecognizer: CardNumberRecognizer
) : Detector.Processor<TextBlock> {

    var bitmap: Bitmap? = null
    var listener: Listener? = null

    override fun release() {
        // Release clears the bitmap and reports two nulls to the listener, so the listener sees it
        // the same way as a frame with nothing found.
        bitmap = null
        listener?.onCardDetected(null, null)
    }

    override fun receiveDetections(detections: Detector.Detections<TextBlock>?) {
        val detectedItems = detections?.detectedItems
        val cardBox = if (detectedItems != null && detectedItems.size() != 0 && bitmap != null)
            cardNumberRecognizer.recognize(
                detectedItems.toCardBoxes(),
                CardNumberRecognizer.Size(width = bitmap!!.width, height = bitmap!!.height)
            )
        else null
        listener?.onCardDetected(cardBox, bitmap)
    }

    private fun SparseArray<TextBlock>.toCardBoxes(): List<CardNumberRecognizer.CardBox> = valueIterator().asSequence().toList().map {
        CardNumberRecognizer.CardBox(it.value, it.boundingBox)
    }

    interface Listener {
        fun onCardDetected(cardBox: CardNumberRecognizer.CardBox?, bitmap: Bitmap?)
    }
}
