package ru.yandex.searchlib.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Whatever stream an implementation returns is what the next interceptor, and finally the parser,
 * reads. Wrapping must pass the data through.
 */
public interface Interceptor {

    /**
     * Allows to get access to the data downloaded in {@link HttpRequestExecutor}.
     *
     * @param connection represents connection want to access.
     * @param inputStream response data represented in {@link InputStream}
     * @return new {@link InputStream} for this interceptor to pass the data to next interceptor
     */
    @NonNull
    InputStream intercept(@NonNull final HttpURLConnection connection,
                          @NonNull final InputStream inputStream) throws IOException;
}
