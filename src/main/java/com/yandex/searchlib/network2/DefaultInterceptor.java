package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The executor asks for gzip by hand, so HttpURLConnection leaves the body encoded. This
 * interceptor runs last in the regular list and unpacks a gzip body for the parser.
 */
class DefaultInterceptor implements Interceptor {

    static final DefaultInterceptor INSTANCE = new DefaultInterceptor();

    private DefaultInterceptor() {
    }

    @NonNull
    @Override
    public InputStream intercept(@NonNull final URLConnection connection,
                                 @Nullable final Map<String, List<String>> requestHeaders,
                                 @Nullable final byte[] body,
                                 @NonNull final InputStream inputStream) throws IOException {
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            return new GZIPInputStream(inputStream);
        }
        return inputStream;
    }
}
