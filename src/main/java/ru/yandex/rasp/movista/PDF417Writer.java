/*
 * Encodes a string as a PDF417 barcode and returns it as a BitMatrix with a blank margin on every
 * side. The hint-taking encode copies optional settings into a PDF417 encoder or into local
 * values. It then calls encodeToMatrix, which builds the barcode, picks a whole-number scale that
 * fits the requested size, and passes the scaled rows to bitsToMatrix to be placed inside the
 * margin.
 */
package ru.yandex.rasp.movista;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.pdf417.encoder.Compaction;
import com.google.zxing.pdf417.encoder.Dimensions;
import com.google.zxing.pdf417.encoder.PDF417;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link BitMatrix}.
 */
public final class PDF417Writer implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
            Map hints) throws WriterException {

        // The check runs before any encoding work, so an unsupported format costs nothing beyond
        // the exception.
        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        PDF417 encoder = new PDF417();
        // defaults used when no hints override them
        int margin = 30;
        int errorCorrectionLevel = 2;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Each hint value is read through toString, so a Boolean or a String both work;
                // any text other than "true" (in any case) turns compact mode off.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // The text must match a Compaction constant name exactly, or valueOf throws
                // IllegalArgumentException.
                encoder.setCompaction(Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // This hint must hold a Dimensions object; any other value type fails the cast
                // with ClassCastException.
                Dimensions dimensions = (Dimensions) hints.get(EncodeHintType.PDF417_DIMENSIONS);
                encoder.setDimensions(dimensions.getMaxCols(), dimensions.getMinCols(), dimensions.getMaxRows(), dimensions.getMinRows());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // A value that is not numeric makes parseInt throw NumberFormatException, and
                // nothing is encoded.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setEncoding(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return encodeToMatrix(encoder, contents, errorCorrectionLevel, width, height, margin);
    }

    private static BitMatrix encodeToMatrix(PDF417 pdf417, String contents, int ecLevel, int width, int height, int margin)
            throws WriterException {

        pdf417.generateBarcodeLogic(contents, ecLevel);
        // The base scale is 1 horizontally and 4 vertically, and it is used to measure how many
        // times the barcode fits in the requested size.
        byte[][] originalScale = pdf417.getBarcodeMatrix().getScaledMatrix(1, 4);
        // Integer division per axis, keeping the smaller one: width 600 over 150 columns gives 4,
        // height 200 over 80 rows gives 2, so the factor is 2.
        int aspectRatio = Math.min(width / originalScale[0].length, height / originalScale.length);

        // A factor of 0 or 1 keeps the base scale, so the output can be larger than requested; the
        // margin is added after scaling in either case.
        if (aspectRatio > 1) {
            return bitsToMatrix(pdf417.getBarcodeMatrix().getScaledMatrix(aspectRatio, aspectRatio * 4), margin);
        } else {
            return bitsToMatrix(originalScale, margin);
        }
    }

    private static BitMatrix bitsToMatrix(byte[][] bits, int margin) {
        // Each side gains margin on both ends, e.g. 150 columns with margin 30 gives width 210.
        BitMatrix matrix = new BitMatrix(bits[0].length + margin * 2, bits.length + margin * 2);
        matrix.clear();
        // Rows are written from the bottom up, so the first array row lands lowest: with 10 rows
        // and margin 30 the height is 70, and y runs from 39 down to 30.
        for (int y = matrix.getHeight() - margin - 1, i = 0; i < bits.length; i++, y--) {
            byte[] bitsY = bits[i];
            for (int x = 0; x < bits[0].length; x++) {
                if (bitsY[x] == 1) {
                    matrix.set(x + margin, y);
                }
            }
        }
        return matrix;
    }
}
