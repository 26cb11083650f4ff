/*
 * Wraps a MultiDetector so that frames pass through only while the wrapper is enabled and a
 * preview size is set, and each frame that passes carries a bitmap of the preview area. The
 * rebuilt frame keeps the original id, rotation, timestamp and grayscale data. It adds a bitmap
 * made by encoding the YUV data as JPEG, decoding it, rotating it by rotationDegrees and cropping
 * it with the preview offsets and size. Detection, the operational check and release go straight
 * to the delegate.
 */
@file:JvmName("CardMultiDetectorKt")

package ru.yandex.rasp.ui.travelCards.recognition

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.SparseArray

import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.MultiDetector

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class CardMultiDetector(private val delegate: MultiDetector) : Detector<Any>() {

    var previewSize: PreviewSize? = null
    var enabled: Boolean = true

    override fun detect(frame: Frame?): SparseArray<Any> = delegate.detect(frame)

    override fun isOperational(): Boolean = delegate.isOperational

    override fun receiveFrame(frame: Frame?) {
        // Frames that arrive while disabled or before previewSize is set are dropped and never
        // reach the delegate, and a null frame is forwarded as null.
        if (enabled && previewSize != null) delegate.receiveFrame(
            if (frame == null) null
            else rebuildFrame(frame)
        )
    }

    override fun release() = delegate.release()

    // Copies the frame and attaches a rotated bitmap cropped to the preview area
    private fun rebuildFrame(frame: Frame): Frame {
        val builder = Frame.Builder()
        builder.setId(frame.metadata.id)
        builder.setRotation(frame.metadata.rotation)
        builder.setTimestampMillis(frame.metadata.timestampMillis)
        val buffer = frame.grayscaleImageData
        builder.setBitmap(
            toCroppedBitmap(
                buffer,
                frame.metadata.format,
                frame.metadata.width,
                frame.metadata.height
            )
        )
        builder.setImageData(
            frame.grayscaleImageData,
            frame.metadata.width,
            frame.metadata.height,
            frame.metadata.format
        )
        return builder.build()
    }

    private fun toCroppedBitmap(buffer: java.nio.ByteBuffer, format: Int, width: Int, height: Int): Bitmap {
        // The backing array is used directly only when it starts at offset zero. Otherwise,
        // capacity bytes are copied out of the buffer.
        val bytes = if (buffer.hasArray() && buffer.arrayOffset() == 0)
            buffer.array()
        else ByteArray(buffer.capacity()).also { buffer.get(it) }
        val out = ByteArrayOutputStream()
        val yuv = YuvImage(bytes, format, width, height, null)
        yuv.compressToJpeg(Rect(0, 0, width, height), jpegQuality, out)
        val imageBytes = out.toByteArray()
        val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees)
        val rotatedBitmap =
                Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)

        // The crop is taken in the rotated image's coordinates, so each offset plus its width or
        // height must fit inside it. For example, a 640x480 frame rotates to 480x640, so
        // leftOffset + width must not exceed 480.
        return Bitmap.createBitmap(
            rotatedBitmap,
            previewSize!!.leftOffset,
            previewSize!!.topOffset,
            previewSize!!.width,
            previewSize!!.height
        )
    }

    data class PreviewSize(
            val width: Int,
            val height: Int,
            val leftOffset: Int,
            val topOffset: Int
    )
}

internal val rotationDegrees: Float = 90f

internal val jpegQuality = 100
