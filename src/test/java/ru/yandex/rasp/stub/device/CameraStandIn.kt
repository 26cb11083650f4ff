// Stand-in for the phone's back camera, which can't be had here: Robolectric's camera2 shadows with a
// camera added, whose capture session answers each request and hands a picture file to the still capture.
package ru.yandex.rasp.stub.device

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.shadows.TotalCaptureResultBuilder
import org.robolectric.util.ReflectionHelpers

/**
 * [install] puts a back camera (no flash, fixed focus) on the device that sees the JPEG [picture];
 * a test using it lists [CameraDeviceStandIn], [CaptureSessionStandIn] and [ImageReaderStandIn] in
 * its `@Config(shadows = ...)`. Every capture request is answered with one result, exposure
 * converged, and a capture aimed at an ImageReader first hands it the picture as a JPEG image.
 * [showPreview] does what the screen does once it draws a TextureView: its surface becomes available.
 */
object CameraStandIn {

    /** The format a camera lists JPEG sizes under. */
    private const val HAL_PIXEL_FORMAT_BLOB = 0x21

    private val pictures = ConcurrentHashMap<ImageReader, ByteArray>()
    private val readers = ConcurrentHashMap<Surface, ImageReader>()

    @Volatile
    private var picture: ByteArray? = null

    fun install(picture: File) {
        this.picture = picture.readBytes()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(HAL_PIXEL_FORMAT_BLOB, Size(1280, 960))
                .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
                .addOutputSize(Size(640, 480))
                .build())
        }
        val cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(cameraManager).addCamera("0", characteristics)
    }

    fun showPreview(activity: Activity) = textureViews(activity.window.decorView).forEach {
        it.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(false), it.width, it.height)
    }

    private fun textureViews(view: View): List<TextureView> = when (view) {
        is TextureView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textureViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun expose(target: Surface) {
        val reader = readers[target] ?: return
        pictures[reader] = picture ?: return
        ReflectionHelpers.callStaticMethod<Unit>(ImageReader::class.java, "postEventFromNative",
            ReflectionHelpers.ClassParameter.from(Any::class.java, WeakReference(reader)))
    }

    private class JpegImage(private val bytes: ByteArray) : Image() {
        private val timestamp = SystemClock.elapsedRealtimeNanos()
        override fun getFormat() = ImageFormat.JPEG
        override fun getWidth() = 0
        override fun getHeight() = 0
        override fun getTimestamp() = timestamp
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = arrayOf(object : Plane() {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
        })
        override fun close() = Unit
    }

    /** Opens capture sessions as the device does: callbacks without a handler go to the caller's looper. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    class CameraDeviceStandIn : ShadowCameraDeviceImpl() {
        @Implementation
        override fun createCaptureSession(outputs: List<Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) =
            super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
    }

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    class CaptureSessionStandIn : ShadowCameraCaptureSessionImpl() {
        @RealObject
        private lateinit var session: CameraCaptureSession

        @Implementation
        override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            answer(request, callback, handler)
            return 1
        }

        @Implementation
        override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
            answer(request, callback, handler)
            return 1
        }

        @Implementation
        protected fun abortCaptures() = Unit

        @Implementation
        protected fun stopRepeating() = Unit

        /** The picture reaches its reader before the capture's result, as on a phone. */
        private fun answer(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?) {
            val looperHandler = handler ?: Handler(Looper.myLooper()!!)
            looperHandler.post {
                ReflectionHelpers.callInstanceMethod<Collection<Surface>>(request, "getTargets").forEach(::expose)
                looperHandler.post {
                    val result = TotalCaptureResultBuilder.newBuilder()
                        .set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED)
                        .set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)
                        .build()
                    callback?.onCaptureCompleted(session, request, result)
                }
            }
        }
    }

    /** An ImageReader that gets the camera's picture; its images are the picture's JPEG bytes. */
    @Implements(ImageReader::class)
    class ImageReaderStandIn : ShadowImageReader() {
        @RealObject
        private lateinit var reader: ImageReader

        @Implementation
        override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { readers[it] = reader }

        @Implementation
        protected fun acquireNextImage(): Image? = pictures.remove(reader)?.let(::JpegImage)

        @Implementation
        protected fun acquireLatestImage(): Image? = acquireNextImage()
    }
}
