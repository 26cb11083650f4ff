/*
 * Turns a string into a PDF417 or Aztec barcode bitmap. generateBitmap picks the pixel size, taken
 * either from the dimension resources in the encoder's size spec or from the screen width. It then
 * hands off to renderBitmap, which encodes the text into a bit matrix and copies each cell into a
 * black or white pixel. Unsupported formats and encoding errors give null instead of an exception.
 */
package ru.yandex.rasp.movista

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.view.WindowManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.WriterException
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.common.BitMatrix
import timber.log.Timber

object BarcodeGenerator {
    fun generateBitmap(windowManager: WindowManager,
                       resources: Resources,
                       valueToEncode: String,
                       barcodeEncoder: BarcodeEncoder): Bitmap? {
        // The spec's width and height are resource ids, turned into pixels by
        // getDimensionPixelSize below.
        val spec = barcodeEncoder.imageGeneratorSize ?: run {
            // Without a size spec the barcode takes the full screen width and half of it as height
            val point = getSize(windowManager)
            // This return leaves generateBitmap itself, not only the run block; a 1080 px wide
            // screen gives a 1080 by 540 request.
            return renderBitmap(valueToEncode,
                    barcodeEncoder.format,
                    point.x,
                    (point.x / 2f).toInt(),
                    barcodeEncoder.hints
            )
        }
        return renderBitmap(valueToEncode,
                barcodeEncoder.format,
                resources.getDimensionPixelSize(spec.width),
                resources.getDimensionPixelSize(spec.height),
                barcodeEncoder.hints)
    }

    private fun getSize(windowMgr: WindowManager): Point {
        val point = Point()
        // Fills the point with the default display's width and height in pixels.
        windowMgr.defaultDisplay.getSize(point)
        return point
    }

    private fun renderBitmap(text: String,
                             barcodeFormat: BarcodeFormat,
                             imgWidth: Int,
                             imgHeight: Int,
                             hints: Map<EncodeHintType, Any>?): Bitmap? {
        val bitMatrix: BitMatrix = try {
            val writer: Writer
            // Only PDF_417 and AZTEC have a writer here; any other format returns null before
            // encoding.
            writer = when (barcodeFormat) {
                BarcodeFormat.PDF_417 -> PDF417Writer()
                BarcodeFormat.AZTEC -> AztecWriter()
                else -> return null
            }
            writer.encode(text, barcodeFormat, imgWidth, imgHeight, hints)
        } catch (err: IllegalArgumentException) {
            Timber.tag("BarcodeGenerator").v(err, "Failed generating barcode")
            return null
        } catch (err: WriterException) {
            Timber.tag("BarcodeGenerator").v(err, "Failed generating barcode")
            return null
        }
        // The bitmap is sized from the matrix, not from the requested width and height.
        val width: Int = bitMatrix.width
        val height: Int = bitMatrix.height
        // Pixels are row-major: cell (x, y) goes to index y * width + x, so x=3, y=2 in a 10-wide
        // matrix is index 23.
        val pixels = IntArray(width * height)
        var y = 0
        while (y < height) {
            val offset: Int = y * width
            var x = 0
            while (x < width) {
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                x++
            }
            y++
        }
        val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444)
        // The stride equals the width because rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }
}
