package ru.yandex.rasp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.YuvImage
import ru.yandex.rasp.base.Size
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.math.min

object BitmapUtils {

    private const val JPEG_QUALITY = 100

    private const val ROTATION_DEGREES = 90f

    @JvmStatic
    val instance: BitmapUtils
        get() = this

    /**
     * Cuts the largest centred circle out of the bitmap; the corners become transparent.
     */
    fun makeCircular(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val radius = size / 2f
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val left = (source.width - size) / 2
        val top = (source.height - size) / 2
        canvas.drawBitmap(source, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), paint)
        return output
    }

    /**
     * Turns a YUV camera frame (NV21 or YUY2) into a bitmap rotated to portrait and cropped to
     * the preview area; null when the frame can't be decoded or the crop doesn't fit it.
     */
    @JvmStatic
    fun yuvBufferToBitmap(
        buffer: ByteBuffer,
        format: Int,
        frameSize: Size,
        previewSize: Size,
        leftOffset: Int,
        topOffset: Int
    ): Bitmap? {
        val bytes = if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            buffer.array()
        } else {
            buffer.rewind()
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        }
        val out = ByteArrayOutputStream()
        val yuv = YuvImage(bytes, format, frameSize.width, frameSize.height, null)
        yuv.compressToJpeg(Rect(0, 0, frameSize.width, frameSize.height), JPEG_QUALITY, out)
        val imageBytes = out.toByteArray()
        val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return null
        val matrix = Matrix()
        matrix.postRotate(ROTATION_DEGREES)
        val rotated = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        val left = leftOffset.coerceIn(0, rotated.width - 1)
        val top = topOffset.coerceIn(0, rotated.height - 1)
        val width = min(previewSize.width, rotated.width - left)
        val height = min(previewSize.height, rotated.height - top)
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(rotated, left, top, width, height)
    }
}
