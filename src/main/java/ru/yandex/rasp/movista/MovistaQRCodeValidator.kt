package ru.yandex.rasp.movista

import ru.yandex.rasp.recognition.decoder.IQRCodeValidator

/**
 * A Movista validator's QR code is one line of printable text; anything else (an empty code, a
 * multi-line text, control characters) is read as some other code.
 */
class MovistaQRCodeValidator : IQRCodeValidator {

    override fun isValid(qrValue: String): Boolean =
        qrValue.isNotBlank() && qrValue.none { it.isISOControl() }
}
