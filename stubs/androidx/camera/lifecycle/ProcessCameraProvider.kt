// Stand-in for CameraX, which can't be had here; hands the code a picture.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase
import androidx.camera.core.standInFrame
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The camera sees [picture]: while a bound lifecycle is resumed, every bound ImageAnalysis gets
 * that picture as a frame, the next one [FRAME_INTERVAL_MS] after the previous one is closed.
 * With no picture set the camera delivers nothing.
 */
class ProcessCameraProvider private constructor() {

    private val bindings = mutableListOf<Binding>()

    /**
     * The selector is ignored and Preview use cases get no frames; CameraX opens the camera the
     * selector picks and throws when none matches.
     */
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera {
        val binding = Binding(owner, useCases.filterIsInstance<ImageAnalysis>())
        bindings += binding
        binding.analyses.forEach { it.attachedSurfaceResolution = pictureSize(it) }
        mainHandler.post { owner.lifecycle.addObserver(binding) }
        return binding
    }

    fun unbindAll() {
        // Observers are removed on a later main-looper pass; CameraX's unbindAll unbinds at once
        // on the calling main thread.
        bindings.forEach { binding -> mainHandler.post { binding.unbind() } }
        bindings.clear()
    }

    private fun pictureSize(analysis: ImageAnalysis): Size =
        picture?.let { Size(it.width and 1.inv(), it.height and 1.inv()) } ?: analysis.resolution()

    private class Binding(
        private val owner: LifecycleOwner,
        val analyses: List<ImageAnalysis>
    ) : Camera, CameraInfo, DefaultLifecycleObserver {

        private val state = MutableLiveData(CameraState(CameraState.Type.CLOSED))
        private var resumed = false
        private var bound = true

        override val cameraInfo: CameraInfo get() = this

        override val cameraState: LiveData<CameraState> get() = state

        override fun onResume(owner: LifecycleOwner) {
            resumed = true
            state.value = CameraState(CameraState.Type.OPEN)
            analyses.forEach { sendFrame(it) }
        }

        override fun onPause(owner: LifecycleOwner) {
            resumed = false
            state.value = CameraState(CameraState.Type.CLOSED)
        }

        fun unbind() {
            bound = false
            resumed = false
            owner.lifecycle.removeObserver(this)
        }

        private fun sendFrame(analysis: ImageAnalysis) {
            if (!bound || !resumed) return
            val frame = picture?.let { standInFrame(it) { mainHandler.postDelayed({ sendFrame(analysis) }, FRAME_INTERVAL_MS) } }
                ?: return
            analysis.deliver(frame)
        }
    }

    companion object {
        const val FRAME_INTERVAL_MS = 100L

        private val mainHandler = Handler(Looper.getMainLooper())
        private val instance = ProcessCameraProvider()

        /** What the camera sees; null is a camera that shows nothing. */
        @JvmStatic
        @Volatile
        var picture: Bitmap? = null

        /**
         * The context is ignored and the future is already done; CameraX's future completes only
         * after camera initialisation.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = ReadyProvider

        /** The provider is ready at once: listeners run straight away on their executor. */
        private object ReadyProvider : ListenableFuture<ProcessCameraProvider> {
            override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
            override fun cancel(mayInterruptIfRunning: Boolean) = false
            override fun isCancelled() = false
            override fun isDone() = true
            override fun get(): ProcessCameraProvider = instance
            override fun get(timeout: Long, unit: TimeUnit): ProcessCameraProvider = instance
        }
    }
}
