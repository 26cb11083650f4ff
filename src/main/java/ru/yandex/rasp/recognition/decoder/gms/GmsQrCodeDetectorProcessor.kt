/*
 * Reads the first barcode from each detection batch and, when it has a raw value, sends it to the
 * listener as a Result whose isSuccess comes from the validator. A null or empty batch, or a null
 * raw value, produces no callback.
 */
package ru.yandex.rasp.recognition.decoder.gms

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import ru.yandex.rasp.recognition.decoder.IQRCodeValidator
import ru.yandex.rasp.recognition.decoder.Result
import timber.log.Timber

/**
 * Класс для распознавания QRCode'ов
 * @param qrCodeValidator механизм, который проверяет валидность QRCode'а
 */
class GmsQrCodeDetectorProcessor(
    private val qrCodeValidator: IQRCodeValidator
) : GmsDetectorProcessor<Barcode>() {

    override fun receiveDetections(detections: Detector.Detections<Barcode>?) {
        var qrCode: String? = null
        val objects = detections?.detectedItems
        if (objects != null && objects.size() != 0) {
            // Only the entry at index 0 of the SparseArray is used; any other barcodes in the same
            // frame are ignored.
            val barcode = objects.valueAt(0)
            qrCode = barcode?.rawValue
        }

        Timber.d("receiveDetections qrCode.isNull = ${qrCode == null}")
        qrCode?.also { nonNullQrCode ->
            resultListener?.also {
                it.onResult(
                    Result(
                        nonNullQrCode,
                        isSuccess = qrCodeValidator.isValid(nonNullQrCode)
                    )
                )
            }
        }
    }
}
