/*
 * Hosts a camera preview surface and drives a CameraSource that feeds frames to a
 * CardMultiDetector. start builds the source and marks a start as requested. The actual start
 * waits until the surface exists and is retried from surfaceCreated and onLayout. After the camera
 * starts, the surface buffer is fixed to the camera preview size, and each surface change passes
 * the detector a rectangle derived from the XML offsets. stop, resume and release let the host
 * follow its lifecycle.
 */
package ru.yandex.rasp.ui.travelCards.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.widget.FrameLayout
import androidx.annotation.RequiresPermission
import com.google.android.gms.vision.CameraSource
import java.io.IOException
import kotlin.math.roundToInt
import ru.yandex.rasp.R
import ru.yandex.rasp.ui.travelCards.recognition.CardMultiDetector
import ru.yandex.rasp.ui.travelCards.recognition.CardMultiDetector.PreviewSize
import timber.log.Timber

class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr) {

    var cameraSource: CameraSource? = null

    private val surfaceView: AutoFitSurfaceView by lazy { AutoFitSurfaceView(context) }

    /**
     * Set by start and resume, and cleared after a successful camera start so that later layout
     * passes do not start the camera again.
     */
    private var startRequested = false
    private var surfaceAvailable = false
    private var fixedSizeSet = false

    private var detector: CardMultiDetector? = null

    private var offsetLeft = 0f
    private var offsetTop = 0f
    private var offsetBottom = 0f
    private var offsetRight = 0f

    init {
        readAttributes()
        surfaceView.holder.addCallback(createSurfaceCallback())
        addView(surfaceView)
    }

    /**
     * Scales view-pixel offsets into preview coordinates, horizontal ones by the preview height
     * and vertical ones by its width. For example, offsetLeft 100 in a 1000 px wide view with
     * preview height 720 gives left 72. Called only after surfaceChanged has checked that
     * cameraSource is not null.
     */
    private fun computePreviewSize(width: Int, height: Int): PreviewSize {
        val realPreviewSize = cameraSource!!.previewSize
        val left = (offsetLeft / width * realPreviewSize.height).roundToInt()
        val top = (offsetTop / height * realPreviewSize.width).roundToInt()
        // With measuredWidth 1000, offsetLeft 100 and offsetRight 50, (900 / 2 - 50) / 1000 * 720
        // gives 288.
        val right = (((measuredWidth - offsetLeft) / 2 - offsetRight) / width * realPreviewSize.height).roundToInt()
        val bottom = (((measuredHeight - offsetTop) / 2 - offsetBottom) / height * realPreviewSize.width).roundToInt()
        return PreviewSize(left, top, right, bottom)
    }

    private fun createSurfaceCallback(): SurfaceHolder.Callback {
        return object : SurfaceHolder.Callback {
            override fun surfaceCreated(surface: SurfaceHolder) {
                surfaceAvailable = true
                startCameraSafely()
            }

            override fun surfaceDestroyed(surface: SurfaceHolder) {
                surfaceAvailable = false
                cameraSource?.stop()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (cameraSource == null) return
                // detector is null until start is called, and in that case no size is sent.
                detector?.setPreviewSize(computePreviewSize(surfaceView.measuredWidth, surfaceView.measuredHeight))
            }
        }
    }

    private fun updateSurfaceSize() {
        if (fixedSizeSet && cameraSource != null) return

        val size = cameraSource!!.previewSize
        // Matches the surface buffer and the view's aspect ratio to the camera's preview size.
        surfaceView.holder.setFixedSize(size.width, size.height)
        surfaceView.setAspectRatio(size.width, size.height)
        fixedSizeSet = true
    }

    private fun readAttributes() {
        // Without XML attributes, all offsets stay 0.
        attributes ?: return
        val typedArray = context.theme.obtainStyledAttributes(
            attributes, R.styleable.CameraSourcePreview, defStyleAttr, 0
        )
        try {
            offsetLeft = typedArray.getDimensionPixelSize(R.styleable.CameraSourcePreview_rectOffsetLeft, 0).toFloat()
            offsetTop = typedArray.getDimensionPixelSize(R.styleable.CameraSourcePreview_rectOffsetTop, 0).toFloat()
            offsetBottom = typedArray.getDimensionPixelSize(R.styleable.CameraSourcePreview_rectOffsetBottom, 0).toFloat()
            offsetRight = typedArray.getDimensionPixelSize(R.styleable.CameraSourcePreview_rectOffsetRight, 0).toFloat()
        } finally {
            // The typed array is recycled even if reading a dimension throws.
            typedArray.recycle()
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    @Throws(IOException::class, SecurityException::class)
    private fun startCamera() {
        // Both flags are needed: a start requested before the surface exists is deferred until
        // surfaceCreated or the next layout.
        if (startRequested && surfaceAvailable) {
            cameraSource?.let {
                it.start(surfaceView.holder)
                startRequested = false
                updateSurfaceSize()
            }
        }
    }

    /**
     * Used from callbacks that cannot pass errors on, so failures are only logged and the source
     * is kept, unlike resume, which releases it.
     */
    private fun startCameraSafely() {
        try {
            startCamera()
        } catch (se: SecurityException) {
            Timber.e(se, "Do not have permission to start the camera")
        } catch (e: IOException) {
            Timber.e(e, "Could not start camera source.")
        }
    }

    fun release() {
        cameraSource?.release()
        // After release, resume does nothing until start builds a new source.
        cameraSource = null
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    fun start(detector: CardMultiDetector) {
        // Any previous source is stopped before it is replaced, but it is not released.
        stop()
        this.detector = detector

        CameraSource.Builder(context, detector).run {
            setFacing(CameraSource.CAMERA_FACING_BACK)
            setRequestedFps(30f)
            setAutoFocusEnabled(true)
            cameraSource = build()
        }

        startRequested = true
        startCamera()
    }

    fun resume() {
        if (cameraSource == null) return

        try {
            startRequested = true
            startCamera()
        } catch (se: SecurityException) {
            Timber.e(se, "Do not have permission to start the camera")
            release()
        } catch (e: IOException) {
            Timber.e(e, "Could not start camera source.")
            release()
        }
    }

    fun stop() {
        cameraSource?.stop()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        startCameraSafely()
    }
}
