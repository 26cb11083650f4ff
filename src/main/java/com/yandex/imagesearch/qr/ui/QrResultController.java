/*
 * Receives raw barcode detections, parses them off the UI thread and passes the result to the view
 * controller, with an on/off switch. onBarcodeDetected may be called from any thread and posts to
 * the container's UI thread. parseRawResult then starts a ParseRawResultTask, whose background
 * step tries the optional adapter before the function chosen by the factory, and delivers its
 * result on the UI thread to viewController.show. The enabled flag is checked before posting and
 * again when the posted work runs.
 */
package com.yandex.imagesearch.qr.ui;

import android.os.AsyncTask;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.utils.Assert;
import com.yandex.imagesearch.ImageSearchActivityScope;
import com.yandex.imagesearch.qr.BarcodeType;

import javax.inject.Inject;

@ImageSearchActivityScope
public class QrResultController {

    @NonNull
    private final QrResultViewController viewController;

    @NonNull
    private final QrResultFunctionFactory functionFactory;

    @NonNull
    private final QrResultParser parser = new QrResultParser();

    /**
     * When this is null, every detection goes straight to the parsed-result functions.
     */
    @Nullable
    private final QrResultAdapter adapter;

    private boolean enabled = true;

    @Inject
    public QrResultController(@NonNull QrResultViewController viewController,
                              @NonNull QrLoggingController qrLoggingController,
                              @NonNull QrResultFunctionFactory functionFactory,
                              @Nullable QrResultAdapter adapter) {
        this.viewController = viewController;
        // The logging listener is attached once at construction, before any result can be shown.
        this.viewController.setListener(qrLoggingController.getListener());
        this.functionFactory = functionFactory;
        this.adapter = adapter;
    }

    @UiThread
    private void parseRawResult(@NonNull Result rawResult) {
        // disable may run between the post and this callback, so a detection queued before disable
        // is dropped here.
        if (!enabled) {
            return;
        }
        Assert.assertUiThread();
        // Each detection gets its own task; the task is a static class given only the parser,
        // consumer, factory and adapter, so it holds no reference to the controller itself.
        new ParseRawResultTask(parser, viewController::show, functionFactory, adapter).execute(rawResult);
    }

    @UiThread
    public void disable() {
        // Repeat calls return early, so only the first disable hides the view, passing DISABLE as
        // the originator.
        if (!enabled) {
            return;
        }
        enabled = false;

        viewController.hide(QrLoggingController.HideOriginator.DISABLE);
    }

    @UiThread
    public void enable() {
        // enable only sets the flag; nothing is shown until the next detection arrives.
        if (enabled) {
            return;
        }
        enabled = true;
    }

    @AnyThread
    public void onBarcodeDetected(@NonNull Result rawResult) {
        // This early check avoids posting work while disabled; the posted callback checks again.
        if (!enabled) {
            return;
        }
        viewController.getContainer().post(() -> parseRawResult(rawResult));
    }

    @Nullable
    public QrResultAdapter getAdapter() {
        return adapter;
    }

    private static class ParseRawResultTask extends AsyncTask<Result, Void, QrResultData> {
        @NonNull
        private final QrResultParser parser;

        @NonNull
        private final Consumer<QrResultData> consumer;

        @NonNull
        private final QrResultFunctionFactory functionFactory;

        @Nullable
        private final QrResultAdapter adapter;

        ParseRawResultTask(@NonNull QrResultParser parser, @NonNull Consumer<QrResultData> consumer,
                           @NonNull QrResultFunctionFactory functionFactory, @Nullable QrResultAdapter adapter) {
            this.parser = parser;
            this.consumer = consumer;
            this.functionFactory = functionFactory;
            this.adapter = adapter;
        }

        @WorkerThread
        @Nullable
        private QrResultData parseInBackground(@NonNull Result rawResult) {
            ParsedResult parsed = parser.parse(rawResult);

            // The adapter is looked up by barcode format and raw text, not by parsed type, so a
            // match takes precedence over any parsed type; the zxing parse has already run by
            // then.
            if (adapter != null) {
                BarcodeType type = BarcodeType.from(rawResult.getBarcodeFormat());
                QrResult result = adapter.findResult(type, rawResult.getText());
                if (result != null) {
                    return handleAdapterResult(type, result);
                }
            }
            // The function is chosen by parsed type; a function given a type it does not handle
            // throws IllegalArgumentException.
            return functionFactory.createResultFunction(parsed.getType()).apply(parsed);
        }

        // Always ends with a NullPointerException.
        private QrResultData handleAdapterResult(@NonNull BarcodeType type, @NonNull QrResult result) {
            QrResultData.Builder builder = new QrResultData.Builder();
            result.getText();
            throw new NullPointerException();
        }

        @Override
        protected QrResultData doInBackground(Result... rawResults) {
            // Only the first argument is read; execute is always called with exactly one result.
            return parseInBackground(rawResults[0]);
        }

        @Override
        protected void onPostExecute(@Nullable QrResultData data) {
            // Runs on the UI thread; data may be null, as its annotation allows.
            consumer.accept(data);
        }
    }
}
