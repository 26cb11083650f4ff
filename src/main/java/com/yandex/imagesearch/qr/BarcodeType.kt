/*
 * Wraps ZXing's BarcodeFormat in a public enum whose constants each carry their matching format.
 * The from converter maps a format back to its constant. The toFormatList converter turns a list
 * of constants into the list of ZXing formats they hold.
 */
package com.yandex.imagesearch.qr

import com.google.zxing.BarcodeFormat
import com.yandex.alicekit.core.annotations.PublicApi

@PublicApi
enum class BarcodeType constructor(val format: BarcodeFormat) {
    AZTEC(BarcodeFormat.AZTEC),
    CODABAR(BarcodeFormat.CODABAR),
    CODE_39(BarcodeFormat.CODE_39),
    CODE_93(BarcodeFormat.CODE_93),
    CODE_128(BarcodeFormat.CODE_128),
    DATA_MATRIX(BarcodeFormat.DATA_MATRIX),
    EAN_8(BarcodeFormat.EAN_8),
    EAN_13(BarcodeFormat.EAN_13),
    ITF(BarcodeFormat.ITF),
    MAXICODE(BarcodeFormat.MAXICODE),
    PDF_417(BarcodeFormat.PDF_417),
    QR_CODE(BarcodeFormat.QR_CODE),
    RSS_14(BarcodeFormat.RSS_14),
    RSS_EXPANDED(BarcodeFormat.RSS_EXPANDED),
    UPC_A(BarcodeFormat.UPC_A),
    UPC_E(BarcodeFormat.UPC_E),
    UPC_EAN_EXTENSION(BarcodeFormat.UPC_EAN_EXTENSION);

    companion object Converter {
        /**
         * JvmStatic lets Java callers write BarcodeType.from(format) without going through the
         * Converter companion instance.
         */
        @JvmStatic
        fun from(format: BarcodeFormat): BarcodeType =
                when (format) {
                    BarcodeFormat.AZTEC -> AZTEC
                    BarcodeFormat.CODABAR -> CODABAR
                    BarcodeFormat.CODE_39 -> CODE_39
                    BarcodeFormat.CODE_93 -> CODE_93
                    BarcodeFormat.CODE_128 -> CODE_128
                    BarcodeFormat.DATA_MATRIX -> DATA_MATRIX
                    BarcodeFormat.EAN_8 -> EAN_8
                    BarcodeFormat.EAN_13 -> EAN_13
                    BarcodeFormat.ITF -> ITF
                    BarcodeFormat.MAXICODE -> MAXICODE
                    BarcodeFormat.PDF_417 -> PDF_417
                    BarcodeFormat.QR_CODE -> QR_CODE
                    BarcodeFormat.RSS_14 -> RSS_14
                    BarcodeFormat.RSS_EXPANDED -> RSS_EXPANDED
                    BarcodeFormat.UPC_A -> UPC_A
                    BarcodeFormat.UPC_E -> UPC_E
                    BarcodeFormat.UPC_EAN_EXTENSION -> UPC_EAN_EXTENSION
                }

        @JvmStatic
        fun toFormatList(src: List<BarcodeType>): List<BarcodeFormat> =
                src.map(BarcodeType::format)
    }
}
