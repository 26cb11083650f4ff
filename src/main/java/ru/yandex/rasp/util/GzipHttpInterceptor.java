package ru.yandex.rasp.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * Asks for gzip-compressed responses and unpacks a gzip body itself, so that callers always read
 * plain bytes. A request that already names an Accept-Encoding is passed on unchanged.
 */
public class GzipHttpInterceptor implements Interceptor {

    private static final String ACCEPT_ENCODING = "Accept-Encoding";
    private static final String CONTENT_ENCODING = "Content-Encoding";
    private static final String GZIP = "gzip";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.header(ACCEPT_ENCODING) != null) {
            return chain.proceed(originalRequest);
        }
        Request request = originalRequest.newBuilder()
                .header(ACCEPT_ENCODING, GZIP)
                .build();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null || !GZIP.equalsIgnoreCase(response.header(CONTENT_ENCODING))) {
            return response;
        }
        // The length of the unpacked body is unknown, so it is reported as -1.
        ResponseBody unpacked = ResponseBody.create(
                Okio.buffer(new GzipSource(body.source())), body.contentType(), -1L);
        return response.newBuilder()
                .removeHeader(CONTENT_ENCODING)
                .removeHeader("Content-Length")
                .body(unpacked)
                .build();
    }
}
