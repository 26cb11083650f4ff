package ru.yandex.rasp.movista

import androidx.annotation.DimenRes
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import ru.yandex.rasp.R

/**
 * How a ticket's barcode is drawn: the zxing format and hints, the size of the generated image
 * (null means as wide as the screen) and the size of the view that shows it.
 */
enum class BarcodeEncoder(
    val format: BarcodeFormat,
    val hints: Map<EncodeHintType, Any>?,
    val imageGeneratorSize: Size?,
    val imageViewSize: Size
) {
    PDF417_CPPK(
        BarcodeFormat.PDF_417,
        mapOf(EncodeHintType.MARGIN to 0, EncodeHintType.ERROR_CORRECTION to 2),
        null,
        Size(R.dimen.barcode_pdf417_width, R.dimen.barcode_pdf417_height)
    ),
    PDF417(
        BarcodeFormat.PDF_417,
        mapOf(EncodeHintType.MARGIN to 0),
        Size(R.dimen.barcode_pdf417_width, R.dimen.barcode_pdf417_height),
        Size(R.dimen.barcode_pdf417_width, R.dimen.barcode_pdf417_height)
    ),
    AZTEC(
        BarcodeFormat.AZTEC,
        mapOf(EncodeHintType.MARGIN to 0),
        Size(R.dimen.barcode_aztec_size, R.dimen.barcode_aztec_size),
        Size(R.dimen.barcode_aztec_size, R.dimen.barcode_aztec_size)
    );

    fun toAnalyticAttrs(): Map<String, Any> = mapOf("encoder" to name, "format" to format.name)

    data class Size(@DimenRes val width: Int, @DimenRes val height: Int)

    companion object {

        /**
         * Encoders for a ticket's barcode format ("pdf417", "aztec"), best first; an unknown format
         * has none.
         */
        fun allEncoders(barcodeFormat: String): List<BarcodeEncoder> =
            when (barcodeFormat.lowercase()) {
                "pdf417", "pdf_417" -> listOf(PDF417, PDF417_CPPK)
                "aztec" -> listOf(AZTEC)
                else -> emptyList()
            }
    }
}
