/*
 * Builds one barcode payload from the UTF-8 bytes of an optional QR value, followed by the
 * Base64-decoded ticket bytes.
 */
package ru.yandex.rasp.movista

import android.util.Base64
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

object TicketUtils {
    @JvmStatic
    fun mergeTicketBarcodes(qrValue: String?, ticketBarcodeValue: String): String {
        val qrBytes: ByteArray? = qrValue?.toByteArray(StandardCharsets.UTF_8)
        val ticketBarcodeBytes: ByteArray = Base64.decode(ticketBarcodeValue, Base64.DEFAULT)
        // The buffer is sized exactly, e.g. 3 QR bytes plus 10 ticket bytes gives 13.
        val buffer = ByteBuffer.wrap(ByteArray(ticketBarcodeBytes.size + (qrBytes?.size ?: 0)))
        if (qrBytes != null) {
            buffer.put(qrBytes)
        }
        buffer.put(ticketBarcodeBytes)
        // ISO-8859-1 maps each byte to one char, so every byte value survives the conversion.
        return String(buffer.array(), StandardCharsets.ISO_8859_1)
    }
}
