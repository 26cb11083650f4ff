/*
 * Turns each bitmap into luminance, binarizes it and asks the ZXing reader for a code. A decoded
 * text becomes a Result for the listener given to setResultListener. release sends that listener a
 * null result and then forgets it, so later reads reach nobody.
 */
package ru.yandex.rasp.recognition.decoder.zxing

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.Reader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import ru.yandex.rasp.recognition.decoder.DetectResultListener
import ru.yandex.rasp.recognition.decoder.FrameInfo
import ru.yandex.rasp.recognition.decoder.IQRCodeValidator
import ru.yandex.rasp.recognition.decoder.IRecognitionDelegate
import ru.yandex.rasp.recognition.decoder.Result
import timber.log.Timber

/**
 * Reads QR codes with ZXing where Play Services are not available. A frame without a code gives
 * no result; a decoded code is reported with the box of its finder points and the validator's
 * answer as isSuccess.
 */
class ZxingRecognitionDelegate(
    private val reader: Reader,
    private val validator: IQRCodeValidator
) : IRecognitionDelegate {

    private var resultListener: DetectResultListener? = null

    override fun recognize(bitmap: Bitmap, frameInfo: FrameInfo) {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // Copies every ARGB pixel, so a 1280×720 bitmap needs 921,600 ints per frame.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))
        val decoded = try {
            reader.decode(binaryBitmap)
        } catch (e: ReaderException) {
            return
        } finally {
            // Runs on success and failure alike, clearing reader state before the next frame.
            reader.reset()
        }
        val text = decoded.text ?: return
        Timber.d("zxing recognized a code")
        resultListener?.onResult(
            Result(
                textResult = text,
                boxRect = boxOf(decoded.resultPoints),
                bitmap = bitmap,
                rotation = frameInfo.rotation.toFloat(),
                isSuccess = validator.isValid(text)
            )
        )
    }

    override fun setResultListener(listener: DetectResultListener) {
        resultListener = listener
    }

    override fun release() {
        resultListener?.onResult(null)
        resultListener = null
    }

    /**
     * Bounding box of the non-null points, truncated to ints: (10.5,20), (110,25), (12,120.9)
     * gives Rect(10,20,110,120); null or all-null points give no box.
     */
    private fun boxOf(points: Array<com.google.zxing.ResultPoint?>?): Rect? {
        val present = points?.filterNotNull().orEmpty()
        if (present.isEmpty()) return null
        return Rect(
            present.minOf { it.x }.toInt(),
            present.minOf { it.y }.toInt(),
            present.maxOf { it.x }.toInt(),
            present.maxOf { it.y }.toInt()
        )
    }
}
