/*
 * Contract for camera backends: start on a surface with a preview-size callback, pause, release,
 * and an error event stream.
 */
package ru.yandex.rasp.recognition.camera

import android.view.SurfaceHolder
import io.reactivex.subjects.PublishSubject
import ru.yandex.rasp.base.Size

interface ICameraSource {

    fun start(
        surfaceHolder: SurfaceHolder,
        onPreviewSizeCalculated: (Size) -> Unit
    )

    fun getEvents(): PublishSubject<CameraError>

    fun release()

    fun stop()
}
