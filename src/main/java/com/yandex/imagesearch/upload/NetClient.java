/*
 * Sends a picture to an upload endpoint and reports the outcome through a Listener. upload
 * compresses the bitmap to JPEG, reports its size, posts it with an X-Request-Id header taken from
 * the intent parameters when one is set, and blocks until the reply arrives. parseUrl turns that
 * reply into a url or null. Each source string passed to onError equals one of the
 * ImageSearchReporting.Error values. The address is static and volatile, so setUploadUrl affects
 * every instance and any upload started after it on another thread.
 */
package com.yandex.imagesearch.upload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.imagesearch.ImageSearchIntentParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Uploads a picture as JPEG and answers with the url the server keeps it under. The server
 * replies with JSON like {"url": "..."}.
 */
public class NetClient {

    public interface Listener {

        @WorkerThread
        void reportSizeKb(int sizeKb);

        @WorkerThread
        void onSuccess(@NonNull String url);

        @WorkerThread
        void onError(@NonNull String source, @NonNull Exception exception);
    }

    private static final MediaType JPEG = MediaType.get("image/jpeg");
    private static final int JPEG_QUALITY = 90;

    /**
     * Where pictures go; a test or a debug setting may point it at a local server.
     */
    @NonNull
    private static volatile String uploadUrl = "http://127.0.0.1:8080/images/upload";

    @NonNull
    private final ImageSearchIntentParameters intentParameters;
    @NonNull
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    @Inject
    NetClient(@NonNull ImageSearchIntentParameters intentParameters) {
        this.intentParameters = intentParameters;
    }

    public static void setUploadUrl(@NonNull String url) {
        uploadUrl = url;
    }

    /**
     * Runs on the calling thread; the listener hears the size first, then the outcome.
     */
    @WorkerThread
    public void upload(@NonNull Bitmap bitmap, @NonNull Listener listener) {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        final byte[] bytes = stream.toByteArray();
        // Integer division rounds down: 150,000 bytes report 146, and anything under 1,024 bytes
        // reports 0. The size goes out before the network call, so the listener hears it even when
        // the upload fails.
        listener.reportSizeKb(bytes.length / 1024);

        final Request.Builder request = new Request.Builder()
                .url(uploadUrl)
                .post(RequestBody.create(bytes, JPEG));
        final String requestId = intentParameters.getRequestId();
        if (requestId != null && !requestId.isEmpty()) {
            request.header("X-Request-Id", requestId);
        }
        // The response is closed when this block ends, so parseUrl has to read the body inside it.
        try (Response response = client.newCall(request.build()).execute()) {
            final String url = parseUrl(response);
            if (url == null) {
                listener.onError("IMAGE_SEARCH_ERROR_UPLOAD_INVALID_RESPONSE",
                        new IOException("No url in response, code " + response.code()));
            } else {
                listener.onSuccess(url);
            }
        } catch (UnknownHostException e) {
            listener.onError("IMAGE_SEARCH_ERROR_UPLOAD_UNKNOWN_HOST", e);
        } catch (InterruptedIOException e) {
            listener.onError("IMAGE_SEARCH_ERROR_UPLOAD_TIMEOUT", e);
        } catch (IOException | RuntimeException e) {
            listener.onError("IMAGE_SEARCH_ERROR_UPLOAD_UNKNOWN", e);
        }
    }

    @Nullable
    private static String parseUrl(@NonNull Response response) throws IOException {
        final ResponseBody body = response.body();
        // A status outside 200–299 or a missing body gives null, which upload reports as an
        // invalid response together with the status code.
        if (!response.isSuccessful() || body == null) {
            return null;
        }
        try {
            final String url = new JSONObject(body.string()).optString("url", "");
            // A body that is not JSON, that has no "url" field or that has an empty one also gives
            // null.
            return url.isEmpty() ? null : url;
        } catch (JSONException e) {
            return null;
        }
    }
}
