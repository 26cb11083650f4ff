package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Whatever stream an implementation returns is what the next interceptor, and finally the parser,
 * reads. Wrapping must pass the data through.
 */
public interface Interceptor {

    @NonNull
    InputStream intercept(@NonNull URLConnection connection,
                          @Nullable Map<String, List<String>> requestHeaders,
                          @Nullable byte[] body,
                          @NonNull InputStream inputStream) throws IOException;
}
