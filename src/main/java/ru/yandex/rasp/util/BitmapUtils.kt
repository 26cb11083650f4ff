/*
 * Holds bitmap helpers for decoding, scaling, cutting out a circle and converting camera frames.
 * decodeFromUri opens the uri twice, once to read only the bounds and once to decode at the chosen
 * sample size. yuvBufferToBitmap goes from the raw frame through an in-memory JPEG to a bitmap,
 * then rotates it and crops the preview area out of it. The object keeps no state, and instance
 * returns the object itself for Java callers.
 */
package ru.yandex.rasp.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.YuvImage
import android.net.Uri
import ru.yandex.rasp.base.Size
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.nio.ByteBuffer
import kotlin.math.min

object BitmapUtils {

    private const val JPEG_QUALITY = 100

    private const val ROTATION_DEGREES = 90f

    @JvmStatic
    val instance: BitmapUtils
        get() = this

    /**
     * Reads the image behind the uri, sampled down by powers of two until it fits maxWidth x
     * maxHeight; null when it can't be opened or decoded.
     */
    fun decodeFromUri(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int, config: Bitmap.Config): Bitmap? {
        // This first pass reads only the dimensions; no pixels are allocated.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A null stream, a missing uri or a denied uri all end with null.
        try {
            (context.contentResolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: SecurityException) {
            return null
        }
        // Bounds of zero or less mean the stream held no decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        // Doubles the sample until both sides fit. For example, 4000x3000 with a limit of
        // 1024x1024 goes 1, 2, 4, and 4000/4=1000 and 3000/4=750 fit, so the image decodes at
        // about 1000x750.
        while (bounds.outWidth / sampleSize > maxWidth || bounds.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize
            inPreferredConfig = config
        }
        return try {
            // The stream is opened again because the first one was used up reading the bounds.
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /**
     * Applies the matrix and scales the result down so that neither side exceeds maxSize.
     */
    fun transform(source: Bitmap, matrix: Matrix, maxSize: Int): Bitmap {
        // With filter set to true, pixels are smoothed when the matrix scales or rotates.
        val transformed = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        val largestSide = maxOf(transformed.width, transformed.height)
        if (largestSide <= maxSize) return transformed
        // For example, 3000x2000 with maxSize 1000 gives a scale of 1/3 and a 1000x666 bitmap;
        // each side stays at least one pixel.
        val scale = maxSize.toFloat() / largestSide
        return Bitmap.createScaledBitmap(
            transformed,
            (transformed.width * scale).toInt().coerceAtLeast(1),
            (transformed.height * scale).toInt().coerceAtLeast(1),
            true
        )
    }

    /**
     * Cuts the largest centred circle out of the bitmap; the corners become transparent.
     */
    fun makeCircular(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val radius = size / 2f
        // The circle is drawn first. SRC_IN then keeps the source only where the circle's pixels
        // lie, leaving the corners transparent.
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A 200x100 source gives size 100 and left 50, so the middle square is used.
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
        // The backing array is used directly only when it begins at index 0, because YuvImage
        // reads from the start of the array.
        val bytes = if (buffer.hasArray() && buffer.arrayOffset() == 0) {
            buffer.array()
        } else {
            // Otherwise the buffer is copied from position 0 up to its limit.
            buffer.rewind()
            ByteArray(buffer.remaining()).also { buffer.get(it) }
        }
        val out = ByteArrayOutputStream()
        val yuv = YuvImage(bytes, format, frameSize.width, frameSize.height, null)
        // Compressing to JPEG turns the YUV data into bytes that BitmapFactory can decode.
        yuv.compressToJpeg(Rect(0, 0, frameSize.width, frameSize.height), JPEG_QUALITY, out)
        val imageBytes = out.toByteArray()
        val image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return null
        val matrix = Matrix()
        // A fixed quarter turn, so a 1280x720 frame becomes 720x1280.
        matrix.postRotate(ROTATION_DEGREES)
        val rotated = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        // Offsets are clamped into the rotated image and the crop shrinks to what remains. For
        // example, left 600 on a width of 720 with a preview width of 300 crops only 120 pixels
        // wide.
        val left = leftOffset.coerceIn(0, rotated.width - 1)
        val top = topOffset.coerceIn(0, rotated.height - 1)
        val width = min(previewSize.width, rotated.width - left)
        val height = min(previewSize.height, rotated.height - top)
        if (width <= 0 || height <= 0) return null
        return Bitmap.createBitmap(rotated, left, top, width, height)
    }
}
