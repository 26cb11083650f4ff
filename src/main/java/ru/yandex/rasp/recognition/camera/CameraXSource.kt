/*
 * Runs the back camera through CameraX, with a preview bound to the caller's surface and an
 * analysis stream. Analysis frames in YUV are converted to NV21 and passed to the frame
 * recognizer. A private lifecycle owner drives the camera: start resumes it and binds on the first
 * call only, stop drops it to CREATED, and release destroys it. Binding waits for the process
 * camera provider on the main thread and then reports the analysis resolution. Camera-in-use
 * errors are republished as events.
 */
package ru.yandex.rasp.recognition.camera

import android.content.Context
import android.graphics.ImageFormat
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.google.common.util.concurrent.ListenableFuture
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import ru.yandex.rasp.recognition.decoder.FrameInfo
import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer

class CameraXSource(
        private val context: Context,
        private val recognizer: FrameInfoRecognizer,
        private val utils: CameraXSourceUtils
) : ICameraSource {

    /**
     * Set on the first start and never cleared, so later starts only resume the lifecycle over the
     * existing binding.
     */
    private var previewStarted = false
    private var imageAnalysis: ImageAnalysis? = null
    private val lifecycleOwner = CameraLifecycleOwner()
    /**
     * One thread serves both the preview surface request and frame analysis, so frames are handled
     * one at a time. It is shut down in release.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val eventSubject = PublishSubject.create<CameraError>()

    override fun start(
        surfaceHolder: SurfaceHolder,
        onPreviewSizeCalculated: (ru.yandex.rasp.base.Size) -> Unit
    ) {
        // Resume comes before the guard, so a start after stop reactivates the bound camera
        // without binding again.
        lifecycleOwner.resume()
        if (previewStarted) return
        previewStarted = true
        bindCamera(surfaceHolder, onPreviewSizeCalculated)
    }

    override fun getEvents(): PublishSubject<CameraError> {
        return eventSubject
    }

    override fun release() {
        imageAnalysis?.clearAnalyzer()
        lifecycleOwner.destroy()
        analysisExecutor.shutdown()
    }

    override fun stop() {
        lifecycleOwner.pause()
    }

    private fun bindCamera(
        surfaceHolder: SurfaceHolder,
        onPreviewSizeCalculated: (ru.yandex.rasp.base.Size) -> Unit
    ) {
        // This is a future; the provider is used only once it completes, in listenForProvider.
        val cameraProvider = ProcessCameraProvider.getInstance(context)
        val preview = Preview.Builder()
                .setTargetResolution(previewSize)
                .build()
        preview.setSurfaceProvider { request ->
            request.provideSurface(
                    surfaceHolder.surface,
                    analysisExecutor,
                    Consumer<SurfaceRequest.Result> {}
            )
        }
        // Analysis uses the same target size as the preview. With keep-only-latest, frames
        // arriving during analysis replace one another and only the newest waits.
        imageAnalysis = ImageAnalysis.Builder()
                .setTargetRotation(Surface.ROTATION_90)
                .setTargetResolution(previewSize)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    setAnalyzer(analysisExecutor, { imageProxy: ImageProxy ->
                        analyzeFrame(imageProxy)
                    })
                }
        listenForProvider(cameraProvider, preview, onPreviewSizeCalculated)
    }

    private fun listenForProvider(
            cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
            preview: Preview,
            onPreviewSizeCalculated: (ru.yandex.rasp.base.Size) -> Unit
    ) {
        cameraProviderFuture.addListener(
            Runnable {
                val cameraProvider: ProcessCameraProvider
                try {
                    // If the provider cannot be obtained, the listener gives up silently: nothing
                    // is bound and onPreviewSizeCalculated is never called.
                    cameraProvider = cameraProviderFuture.get()
                } catch (e: Exception) {
                    return@Runnable
                }
                // A source released before the provider was ready binds nothing: CameraX refuses
                // a destroyed lifecycle.
                if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return@Runnable
                // Clears any earlier binding on the process-wide provider before binding preview
                // and analysis to this owner.
                cameraProvider.unbindAll()
                val cameraInfo = cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        preview,
                        imageAnalysis
                )
                        .cameraInfo
                observeCameraState(cameraInfo)
                // CameraX may pick a resolution other than the 1024x768 target. The attached
                // resolution is reported when known, and the target otherwise.
                val size = imageAnalysis?.attachedSurfaceResolution ?: previewSize
                onPreviewSizeCalculated(ru.yandex.rasp.base.Size(size.width, size.height))
            },
                ContextCompat.getMainExecutor(context)
        )
    }

    private fun analyzeFrame(imageProxy: ImageProxy) {
        // Returns early when there is no image. Otherwise it records whether the frame is
        // YUV_420_888 with three planes, the layout extractBytes expects.
        val isYUV420 = imageProxy.image?.let {
            it.format == ImageFormat.YUV_420_888 && it.planes.size == 3
        } ?: return

        if (isYUV420) {
            val data = utils.extractBytes(imageProxy.image!!)
            val width = imageProxy.image!!.width
            val height = imageProxy.image!!.height
            val buffer = ByteBuffer.wrap(data)
            // Rotation 0 and NV21 describe the converted buffer: luma followed by interleaved V
            // and U.
            recognizer.processFrame(FrameInfo(buffer, width, height, 0, ImageFormat.NV21))
        }
        // Closing hands the image back to CameraX; until then no further frame reaches the
        // analyzer.
        imageProxy.close()
    }

    private fun observeCameraState(cameraInfo: CameraInfo) {
        // Observed through the private owner, so state changes are delivered only while it is
        // started or resumed. Only ERROR_CAMERA_IN_USE becomes an event; other errors and normal
        // states emit nothing.
        cameraInfo.cameraState.observe(lifecycleOwner, Observer { cameraState ->
            val errorCode = cameraState.error?.code
            val event = if (errorCode == CameraState.ERROR_CAMERA_IN_USE) CameraError.CAMERA_IN_USE else null
            event?.let { eventSubject.onNext(it) }
        })
    }

    /**
     * Starts in CREATED, so bound use cases stay idle until the first resume.
     */
    private class CameraLifecycleOwner : LifecycleOwner {

        private val registry = LifecycleRegistry(this)

        init {
            registry.currentState = Lifecycle.State.CREATED
        }

        fun resume() {
            registry.currentState = Lifecycle.State.RESUMED
        }

        fun pause() {
            registry.currentState = Lifecycle.State.CREATED
        }

        fun destroy() {
            // Going to DESTROYED unbinds the use cases and removes the state observer.
            registry.currentState = Lifecycle.State.DESTROYED
        }

        override val lifecycle: Lifecycle get() = registry
    }

    companion object {
        /**
         * Target resolution for both preview and analysis.
         */
        private val previewSize = android.util.Size(1024, 768)
    }
}
