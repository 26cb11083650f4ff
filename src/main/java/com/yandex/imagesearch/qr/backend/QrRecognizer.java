/*
 * Decodes barcodes from the luminance plane of camera images with ZXing. recognize copies plane 0
 * into a byte array, decode wraps the central viewport of it in a luminance source and binarizer,
 * runs MultiFormatReader, and reports the outcome to the delay controller, which decides whether
 * later frames are decoded at all. The luminance source, binarizer and its bit matrix are kept and
 * reused across frames while the crop size stays the same, and these fields are changed without
 * any locking.
 */
package com.yandex.imagesearch.qr.backend;

import android.graphics.Rect;
import android.media.Image;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.yandex.alicekit.core.utils.Clock;
import com.yandex.alicekit.core.utils.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class QrRecognizer {
    private static final String TAG = "QrRecognizer";

    @NonNull
    private static final List<BarcodeFormat> DEFAULT_FORMATS;
    @NonNull
    private final QrRecognitionDelayController delayController;
    @NonNull
    private final ViewportProvider viewport;
    @Nullable
    private StorageReusingHybridBinarizer binarizer;
    @NonNull
    private MultiFormatReader reader;
    @Nullable
    private InplacePlanarYuvLuminanceSource luminanceSource;

    static {
        // Default formats used when no list is given.
        List<BarcodeFormat> formats = new ArrayList<>(4);
        formats.add(BarcodeFormat.AZTEC);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        formats.add(BarcodeFormat.PDF_417);
        DEFAULT_FORMATS = Collections.unmodifiableList(formats);
    }

    public QrRecognizer() {
        this(DEFAULT_FORMATS);
    }

    public QrRecognizer(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // A copy of the list is passed as a hint, so only these formats are tried.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, new ArrayList<>(formats));

        reader = new MultiFormatReader();
        reader.setHints(hints);
        delayController = new QrRecognitionDelayController(Clock.get());
        viewport = new ViewportProvider();
    }

    @Nullable
    private InplacePlanarYuvLuminanceSource createLuminanceSource(byte[] dataBuffer, int dataWidth, int previewHeight, int rowStride) {
        // The viewport is recomputed only when the image size changes; the returned rect is
        // shared, not copied.
        viewport.updateViewport(dataWidth, previewHeight);
        Rect reusedRect = viewport.getViewport();
        try {
            // Reuses the source when the crop size matches; update throws the same exception as
            // the constructor for a crop that does not fit.
            if (luminanceSource != null && luminanceSource.getWidth() == reusedRect.width() && luminanceSource.getHeight() == reusedRect.height()) {
                luminanceSource.update(dataBuffer, dataWidth, previewHeight, rowStride, reusedRect.left, reusedRect.top, reusedRect.width(), reusedRect.height());
            } else {
                luminanceSource = new InplacePlanarYuvLuminanceSource(dataBuffer, dataWidth, previewHeight, rowStride, reusedRect.left, reusedRect.top, reusedRect.width(), reusedRect.height());
                // Clearing the binarizer makes decode build a new one, whose block grid and bit
                // matrix match the new size.
                binarizer = null; // width or height changed, you can't reuse results
            }

            return luminanceSource;
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return null;
        }
    }

    @Nullable
    private Result decode(byte[] dataBuffer, int dataWidth, int previewHeight, int rowStride) {
        Result result;
        LuminanceSource source = createLuminanceSource(dataBuffer, dataWidth, previewHeight, rowStride);
        if (source != null) {
            // The binarizer is replaced on a size change; otherwise recycle keeps its bit matrix
            // for reuse and forces a fresh binarization of the new frame.
            if (binarizer == null || binarizer.getWidth() != source.getWidth() || binarizer.getHeight() != source.getHeight()) {
                binarizer = new StorageReusingHybridBinarizer(source);
            } else {
                binarizer.recycle();
            }
            BinaryBitmap bitmap = new BinaryBitmap(binarizer);
            try {
                result = reader.decodeWithState(bitmap);
            } catch (NotFoundException ignored) {
                result = null;
            } catch (Exception e) {
                Log.e(TAG, "", e);
                result = null;
            } finally {
                // The reader is reset after every attempt, successful or not, before the next
                // frame.
                reader.reset();
            }
        } else {
            result = null;
        }
        // A null from any path, a miss, an error or an unusable crop, starts the four-frame skip;
        // a result starts the timed pause.
        delayController.onResult(result);
        return result;
    }

    @Nullable
    public Result recognize(@Nullable Image image) {
        // Skipped frames return null without touching the delay state.
        if (image == null || delayController.shouldSkip()) {
            return null;
        }
        // Plane 0 of a YUV_420_888 image holds the luminance samples.
        final Image.Plane imagePlane = image.getPlanes()[0];
        ByteBuffer buffer = imagePlane.getBuffer();
        // The copy can be longer than width times height because rows are padded to the row
        // stride, which is passed on for indexing.
        byte[] dataBuffer = new byte[buffer.remaining()];
        buffer.get(dataBuffer);

        return decode(dataBuffer, image.getWidth(), image.getHeight(), imagePlane.getRowStride());
    }
}
