/*
 * Wraps a lazily built Google Vision text recognizer as a Detector: each frame is rebuilt with the
 * fixed imageRotation and the same id, timestamp and bitmap. Its bitmap is handed to a
 * CardDetectorProcessor, if one is set, before text detection runs.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.text.TextBlock
import com.google.android.gms.vision.text.TextRecognizer

class CardTextRecognizer(
    private val context: Context,
    val imageRotation: Int
) : Detector<TextBlock>() {
    private val delegateLazy = lazy { TextRecognizer.Builder(context).build() }
    private val delegate by delegateLazy

    private var processor: CardDetectorProcessor? = null

    override fun detect(frame: Frame?): SparseArray<TextBlock> {
        frame ?: return delegate.detect(null)

        val newFrame = Frame.Builder().also {
            it.setId(frame.metadata.id)
            it.setRotation(imageRotation)
            it.setTimestampMillis(frame.metadata.timestampMillis)
            it.setBitmap(frame.bitmap)
        }.build()

        // Saving the bitmap to pass it to the processor.
        processor?.bitmap = frame.bitmap

        val result = delegate.detect(newFrame)

        return result
    }

    override fun setProcessor(newProcessor: Detector.Processor<TextBlock>?) {
        super.setProcessor(newProcessor)

        // Any other processor type leaves this reference null, so no bitmap is forwarded.
        processor = newProcessor as? CardDetectorProcessor
    }

    /**
     * Calling either method creates the underlying recognizer if it does not exist yet.
     */
    override fun isOperational() = delegate.isOperational()
    override fun release() {
        super.release()
        delegate.release()
    }
}
