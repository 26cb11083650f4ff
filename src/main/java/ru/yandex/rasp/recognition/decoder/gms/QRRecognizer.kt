/*
 * Wraps a QR-only BarcodeDetector behind the Detector interface and creates it lazily on first
 * use. Each non-null frame is rebuilt with only its id, timestamp and bitmap, so the raw buffer
 * and rotation set by the caller are not passed on to detection.
 */
package ru.yandex.rasp.recognition.decoder.gms

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

class QRRecognizer(context: Context) : Detector<Barcode>() {

    private val detectorLazy = lazy { createDetector(context) }
    private val detector: BarcodeDetector
        get() = detectorLazy.value

    override fun detect(frame: Frame?): SparseArray<Barcode> {
        if (frame == null) {
            return detector.detect(frame)
        }

        val actualFrame = Frame.Builder()
            .setId(frame.metadata.id)
            .setTimestampMillis(frame.metadata.timestampMillis)
            .setBitmap(frame.bitmap)
            .build()
        return detector.detect(actualFrame)
    }

    override fun isOperational(): Boolean {
        return detector.isOperational
    }

    /**
     * Reading detector here creates it if it was never used, and releases it before the base class
     * cleanup.
     */
    override fun release() {
        detector.release()
        super.release()
    }

    companion object {
        private fun createDetector(context: Context): BarcodeDetector {

            // Для распознавания используем возможности QRCode
            return BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build()
        }
    }
}
