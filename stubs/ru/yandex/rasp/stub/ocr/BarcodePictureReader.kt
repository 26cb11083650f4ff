// Part of the OCR server's stand-in (the server can't be had here): reads the barcodes in a
// picture with zxing, where the real server would read printed text.
package ru.yandex.rasp.stub.ocr

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader
import java.io.ByteArrayInputStream
import java.io.IOException
import javax.imageio.ImageIO
import kotlin.math.roundToInt

/**
 * Decodes a picture (JPEG, PNG, GIF or BMP, as javax.imageio reads them) and reads every barcode
 * zxing finds in it, the picture taken as it is and then turned by a quarter, a half and three
 * quarters until some are found: the app sends camera pictures in any orientation.
 */
object BarcodePictureReader {

    /** One barcode: its text and its place on the picture as sent, in pixels. */
    class Code(val text: String, val x: Int, val y: Int, val width: Int, val height: Int)

    private val hints = mapOf(DecodeHintType.TRY_HARDER to true)

    /** Empty when the bytes are no picture javax.imageio reads or it holds no barcode. */
    fun read(picture: ByteArray): List<Code> {
        val image = try {
            ImageIO.read(ByteArrayInputStream(picture))
        } catch (e: IOException) {
            null
        } ?: return emptyList()
        val width = image.width
        val height = image.height
        val pixels = image.getRGB(0, 0, width, height, null, 0, width)
        for (quarterTurns in 0..3) {
            val turnedWidth = if (quarterTurns % 2 == 0) width else height
            val turnedHeight = if (quarterTurns % 2 == 0) height else width
            val turned = if (quarterTurns == 0) pixels else IntArray(turnedWidth * turnedHeight) { index ->
                val (x, y) = original(index % turnedWidth, index / turnedWidth, quarterTurns, width, height)
                pixels[y * width + x]
            }
            val results = decode(RGBLuminanceSource(turnedWidth, turnedHeight, turned))
            if (results.isNotEmpty()) {
                return results.map { code(it, quarterTurns, width, height) }
            }
        }
        return emptyList()
    }

    private fun decode(source: RGBLuminanceSource): List<Result> = try {
        GenericMultipleBarcodeReader(MultiFormatReader())
            .decodeMultiple(BinaryBitmap(HybridBinarizer(source)), hints)
            .filter { !it.text.isNullOrEmpty() }
            .distinctBy { it.text }
    } catch (e: NotFoundException) {
        emptyList()
    }

    /**
     * Where a point of the picture turned clockwise by [quarterTurns] quarters lies on the picture
     * as sent, which is [width] by [height].
     */
    private fun original(x: Int, y: Int, quarterTurns: Int, width: Int, height: Int): Pair<Int, Int> =
        when (quarterTurns) {
            1 -> Pair(y, height - 1 - x)
            2 -> Pair(width - 1 - x, height - 1 - y)
            3 -> Pair(width - 1 - y, x)
            else -> Pair(x, y)
        }

    /** A linear barcode's points lie on the one row zxing scanned, so its box has no height. */
    private fun code(result: Result, quarterTurns: Int, width: Int, height: Int): Code {
        val points = result.resultPoints.orEmpty().filterNotNull()
            .map { original(it.x.roundToInt(), it.y.roundToInt(), quarterTurns, width, height) }
        if (points.isEmpty()) {
            return Code(result.text, 0, 0, width, height)
        }
        val left = points.minOf { it.first }
        val top = points.minOf { it.second }
        return Code(result.text, left, top, points.maxOf { it.first } - left, points.maxOf { it.second } - top)
    }
}
