/*
 * Downloads http and https images with a blocking OkHttp call and returns the raw response bytes
 * without decoding them.
 */
package com.yandex.images;

import android.net.NetworkInfo;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.annotations.PublicApi;
import com.yandex.alicekit.core.utils.IOUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@PublicApi
public class SimpleNetImageHandler extends NetImageHandler {

    /**
     * Each handler instance gets its own client, built with OkHttp defaults.
     */
    @NonNull
    private final OkHttpClient client = new OkHttpClient.Builder().build();

    @Override
    @NetImagePriority
    public int getPriority() {
        return NetImagePriority.IMAGES_PRIORITY_MORDA_NON_REQUIRED;
    }

    @Override
    public boolean isAllowedOnNetwork(NetworkInfo activeNetwork) {
        // Allows loading when there is no network info at all, and otherwise only when the network
        // is fully connected, not merely connecting.
        return activeNetwork == null || activeNetwork.isConnected();
    }

    @Override
    public boolean canHandle(@NonNull NetImage netImage) {
        String scheme = netImage.getUri().getScheme();
        // The scheme match ignores case, so HTTPS also qualifies; file, content and other schemes
        // are rejected.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public Result loadImage(@NonNull NetImage netImage) throws IOException {
        Uri uri = netImage.getUri();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());
        Request request = requestBuilder.build();
        // Synchronous call that blocks the calling thread, so it must run off the Android main
        // thread.
        Response response = client.newCall(request).execute();
        try {
            int responseCode = response.code();
            // Only status 200 counts as success; any other code, including other 2xx codes such as
            // 204, throws.
            if (responseCode != 200) {
                throw new IOException("Not OK, response code = " + responseCode);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Not OK, body is null");
            }
            byte[] imageBytes = IOUtils.readBytes(body.byteStream());
            return new Result(imageBytes);
        } finally {
            // Closes the response on every path, including the thrown IOExceptions.
            response.close();
        }
    }

}
