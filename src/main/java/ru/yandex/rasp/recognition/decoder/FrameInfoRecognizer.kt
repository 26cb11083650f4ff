/*
 * Converts camera frames to bitmaps and passes them to a recognition delegate, then republishes
 * the delegate's results as an Rx stream. The constructor registers a listener on the delegate, so
 * every delegate callback becomes an Optional, and null results arrive as empty values. Frames are
 * dropped while disabled or until previewSize is set.
 */
package ru.yandex.rasp.recognition.decoder

import android.graphics.Bitmap
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ru.yandex.rasp.base.Size
import ru.yandex.rasp.recognition.PreviewSize
import ru.yandex.rasp.util.BitmapUtils
import ru.yandex.rasp.util.rx.Optional

class FrameInfoRecognizer(private val recognitionDelegate: IRecognitionDelegate?) {

    /**
     * A PublishSubject replays nothing, so subscribers see only results emitted after they
     * subscribe.
     */
    private val subject = PublishSubject.create<Optional<Result>>()

    val observable: Observable<Optional<Result>>
        get() = subject

    var enabled = true
    var previewSize: PreviewSize? = null

    /**
     * Returns null when previewSize is unset; otherwise the preview size and its left and top
     * offsets go to the conversion.
     */
    private fun toBitmap(frameInfo: FrameInfo): Bitmap? =
        previewSize?.let { size ->
            BitmapUtils.yuvBufferToBitmap(
                frameInfo.byteBuffer,
                frameInfo.frameFormat,
                Size(frameInfo.width, frameInfo.height),
                Size(size.width, size.height),
                size.leftOffset,
                size.topOffset
            )
        }

    init {
        recognitionDelegate?.setResultListener(object : DetectResultListener {
            override fun onResult(result: Result?) {
                subject.onNext(Optional.ofNullable(result))
            }
        })
    }

    fun processFrame(frameInfo: FrameInfo) {
        if (!enabled || this.previewSize == null) return
        val bitmap = toBitmap(frameInfo) ?: return
        recognitionDelegate?.recognize(bitmap, frameInfo)
    }

    fun release() {
        recognitionDelegate?.release()
    }
}
