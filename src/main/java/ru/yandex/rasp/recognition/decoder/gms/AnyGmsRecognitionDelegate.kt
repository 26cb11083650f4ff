/*
 * Combines several vision detectors into one MultiDetector and feeds it frames built from both the
 * bitmap and the raw camera buffer. Each processor gets a listener that logs, reports an analytics
 * event for non-null results, and forwards to the delegate's listener. That listener is looked up
 * when a result arrives, so setResultListener can be called after construction. Release reports
 * analytics and then releases the combined detector.
 */
package ru.yandex.rasp.recognition.decoder.gms

import android.graphics.Bitmap
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.MultiDetector
import ru.yandex.rasp.recognition.decoder.DetectResultListener
import ru.yandex.rasp.recognition.decoder.FrameInfo
import ru.yandex.rasp.recognition.decoder.IRecognitionDelegate
import ru.yandex.rasp.recognition.decoder.Result
import ru.yandex.rasp.util.AnalyticsUtil
import timber.log.Timber

/**
 * Класс, использующий "родное" Gms сканирование для различных задач
 * @param detectorList список Pair из [Detector], реализующий поиск баркода и его смещения на экране
 * и [GmsDetectorProcessor], для обработки результатов поиска и возвращения их в [DetectResultListener]
 */
class AnyGmsRecognitionDelegate<T>(
    detectorList: List<Pair<Detector<T>, GmsDetectorProcessor<T>>>
) : IRecognitionDelegate {

    private val detector: Detector<Any>

    private var resultListener: DetectResultListener? = null

    init {
        AnalyticsUtil.CameraRecognitionEvent.reportRecognitionDelegateInit()

        val detectorBuilder = MultiDetector.Builder()

        // Each detector-processor pair is wired the same way, so all processors share one
        // forwarding path to the delegate's listener.
        for ((barcodeDetector, processor) in detectorList) {
            processor.resultListener = object : DetectResultListener {
                override fun onResult(result: Result?) {
                    Timber.d("recognize got result (isNull = ${result == null})")
                    if (result != null) {
                        AnalyticsUtil.CameraRecognitionEvent.reportRecognitionDelegateWasResult()
                    }
                    // Read at call time rather than captured in init; if no listener is set yet,
                    // the result is dropped.
                    getListener()?.also { it.onResult(result) }
                }
            }
            barcodeDetector.setProcessor(processor)
            detectorBuilder.add(barcodeDetector)
        }

        // The unchecked cast lets recognize pass frames without knowing T.
        detector = detectorBuilder.build() as Detector<Any>
    }

    override fun recognize(bitmap: Bitmap, frameInfo: FrameInfo) {
        Timber.d("recognize was began")
        // The frame carries both the bitmap and the raw buffer with its format, so a detector can
        // use either; rotation comes from the camera frame.
        val googleApiFrame = Frame.Builder()
            .setRotation(frameInfo.rotation)
            .setBitmap(bitmap)
            .setImageData(
                frameInfo.byteBuffer,
                frameInfo.width,
                frameInfo.height,
                frameInfo.frameFormat
            )
            .build()

        detector.receiveFrame(googleApiFrame)

        Timber.d("recognize was finished")
    }

    override fun setResultListener(listener: DetectResultListener) {
        this.resultListener = listener
    }

    /**
     * Used by the per-processor listeners built in init.
     */
    fun getListener(): DetectResultListener? = resultListener

    override fun release() {
        Timber.d("detector was released")
        AnalyticsUtil.CameraRecognitionEvent.reportRecognitionDelegateRelease()
        detector.release()
    }
}
