/*
 * Feeds camera frames from an ImageReader surface into barcode recognition. The reader calls
 * onImageAvailable on the background handler, the ownership object acquires the latest image, and
 * the dispatcher hands it to WorkerImpl, where the recognizer decodes it and any barcode found is
 * passed to the result controller. destroy releases the ownership, which closes the reader at once
 * or, if an image is still open, when that image is given back.
 */
package com.yandex.imagesearch.qr;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.zxing.Result;
import com.yandex.imagesearch.preview.PreviewSurfaceController;
import com.yandex.imagesearch.qr.backend.QrRecognizer;
import com.yandex.imagesearch.qr.ui.QrResultAdapter;
import com.yandex.imagesearch.qr.ui.QrResultController;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class QrSurfaceController implements PreviewSurfaceController {
    @NonNull
    private final ImageReaderOwnership ownership;
    @NonNull
    private final QrRecognizer recognizer;
    @NonNull
    private final ImageProcessingDispatcher dispatcher;
    @NonNull
    private final QrResultController resultController;

    /**
     * Given surface should survive until destroy is called.
     */
    QrSurfaceController(@NonNull Size previewSize, @NonNull Handler backgroundHandler, @NonNull QrResultController qrResultController) {
        // YUV_420_888 is used because the recognizer reads only the first plane as luminance; at
        // most two images may be acquired from this reader at a time.
        ImageReader reader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
        ownership = new ImageReaderOwnership(reader);
        dispatcher = new ImageProcessingDispatcher(new WorkerImpl(), ownership);

        resultController = qrResultController;
        recognizer = createRecognizer(resultController);
        // The listener is registered last, so frames arrive only after the recognizer and
        // dispatcher exist.
        reader.setOnImageAvailableListener(this::onImageAvailable, backgroundHandler);
    }

    @NonNull
    private static QrRecognizer createRecognizer(@NonNull QrResultController qrResultController) {
        // Without an adapter the recognizer falls back to its default list of barcode formats.
        final QrResultAdapter adapter = qrResultController.getAdapter();
        if (adapter == null) {
            return new QrRecognizer();
        }
        return new QrRecognizer(BarcodeType.toFormatList(adapter.getSupportedTypes()));
    }

    @WorkerThread
    private void onImageAvailable(@NonNull ImageReader reader) {
        // Null when the reader has been released or no frame is ready; then there is nothing to
        // dispatch.
        final Image image = ownership.acquireImage();
        if (image != null) {
            dispatcher.dispatchImage(image);
        }
    }

    @Override
    public void destroy() {
        // If an image is still being processed, the reader is closed later by that image's
        // releaseImage call.
        ownership.release();
    }

    @NonNull
    @Override
    public Surface getSurface() {
        return ownership.getSurface();
    }

    private class WorkerImpl implements ImageProcessingDispatcher.Worker {
        @Override
        public void process(@NonNull Image image) {
            // Null both when no barcode is found and when the recognizer skips the frame.
            final Result result = recognizer.recognize(image);
            if (result != null) {
                resultController.onBarcodeDetected(result);
            }
        }
    }
}
