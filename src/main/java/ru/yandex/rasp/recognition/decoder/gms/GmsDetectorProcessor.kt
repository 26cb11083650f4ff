package ru.yandex.rasp.recognition.decoder.gms

import com.google.android.gms.vision.Detector
import ru.yandex.rasp.recognition.decoder.DetectResultListener

/**
 * Абстрактный класс, который слушает [Detector] и передаёт результаты в [DetectResultListener]
 */
abstract class GmsDetectorProcessor<T : Any?> : Detector.Processor<T> {

    var resultListener: DetectResultListener? = null

    /**
     * Этот метод вызывается, когда детектор больше не работает
     */
    override fun release() {
        // Null tells listeners that detection has ended.
        resultListener?.also { it.onResult(null) }
    }
}
