/*
 * Opens the first camera with the requested facing and sets NV21, a supported focus mode and the
 * nearest fps range. It then feeds preview frames to the recognizer through one reused buffer. The
 * camera field is shared: start reuses a camera already held, stop only halts the preview, and
 * release detaches the callback and frees the device so the next start opens it anew. Open
 * failures go to getEvents subscribers, who see only events emitted after they subscribe.
 */
package ru.yandex.rasp.recognition.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.nio.ByteBuffer
import ru.yandex.rasp.base.Size
import ru.yandex.rasp.recognition.decoder.FrameInfo
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer
import timber.log.Timber

/**
 * Camera source on the old android.hardware.Camera API. Preview frames arrive as NV21 and go to
 * the recognizer; a camera that can't be opened is reported as CAMERA_IN_USE.
 */
class CameraOldSource private constructor(
    private val context: Context,
    private val recognizer: FrameInfoRecognizer,
    private val facing: Int,
    private val requestedFps: Float,
    private val focusMode: String?
) : ICameraSource {

    private var camera: Camera? = null
    private val eventSubject = PublishSubject.create<CameraError>()

    override fun start(surfaceHolder: SurfaceHolder, onPreviewSizeCalculated: (Size) -> Unit) {
        // A null from openCamera ends start quietly: no camera with that facing sends no event,
        // while a failed open has already sent CAMERA_IN_USE.
        val opened = camera ?: openCamera() ?: return
        camera = opened
        // If the display can't be attached the preview never starts, but the opened camera stays
        // in the field for release to free.
        try {
            opened.setPreviewDisplay(surfaceHolder)
        } catch (e: IOException) {
            Timber.e(e)
            return
        }
        // Read after openCamera applied its parameters, so this is the size the frames will have.
        val previewSize = opened.parameters.previewSize
        // Preview buffers are reused, so at most one frame waits in the recognizer at a time.
        opened.setPreviewCallbackWithBuffer { data, cam ->
            recognizer.processFrame(
                FrameInfo(ByteBuffer.wrap(data), previewSize.width, previewSize.height, 0, ImageFormat.NV21)
            )
            // Handing the array back lets the camera refill it for the next frame; ByteBuffer.wrap
            // does not copy, so these same bytes are overwritten then.
            cam.addCallbackBuffer(data)
        }
        // NV21 has 12 bits per pixel, so a 1280×720 preview needs 1280 × 720 × 12 / 8 = 1,382,400
        // bytes.
        opened.addCallbackBuffer(ByteArray(previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8))
        opened.startPreview()
        onPreviewSizeCalculated(Size(previewSize.width, previewSize.height))
    }

    private fun openCamera(): Camera? {
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
            Camera.CameraInfo().also { Camera.getCameraInfo(id, it) }.facing == facing
        } ?: return null
        val opened = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            Timber.e(e)
            eventSubject.onNext(CameraError.CAMERA_IN_USE)
            return null
        }
        val parameters = opened.parameters
        parameters.previewFormat = ImageFormat.NV21
        // An unset or unsupported mode leaves the device's own focus mode in place.
        if (focusMode != null && parameters.supportedFocusModes?.contains(focusMode) == true) {
            parameters.focusMode = focusMode
        }
        // The fps range closest to the requested rate; ranges are in thousandths of a frame.
        val wanted = (requestedFps * 1000).toInt()
        // The score is the sum of both ends' gaps: for 30 fps (30000), [15000,30000] scores 15000
        // and [30000,30000] scores 0, so the fixed range wins; a null list leaves the fps
        // untouched.
        parameters.supportedPreviewFpsRange
            ?.minByOrNull { Math.abs(wanted - it[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) + Math.abs(wanted - it[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]) }
            ?.let { parameters.setPreviewFpsRange(it[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], it[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) }
        // Parameters are a copy, so nothing set above takes effect until it is written back here.
        opened.parameters = parameters
        return opened
    }

    override fun getEvents(): PublishSubject<CameraError> = eventSubject

    override fun release() {
        camera?.apply {
            // The callback is detached first so no frame reaches the recognizer while the device
            // shuts down.
            setPreviewCallbackWithBuffer(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun stop() {
        camera?.stopPreview()
    }

    class Builder(private val context: Context, private val recognizer: FrameInfoRecognizer) {

        private var facing = Camera.CameraInfo.CAMERA_FACING_BACK
        private var requestedFps = 30f
        private var focusMode: String? = null

        fun setFacing(facing: Int) = apply { this.facing = facing }

        fun setRequestedFps(fps: Float) = apply { requestedFps = fps }

        fun setFocusMode(mode: String) = apply { focusMode = mode }

        fun build() = CameraOldSource(context, recognizer, facing, requestedFps, focusMode)
    }
}
