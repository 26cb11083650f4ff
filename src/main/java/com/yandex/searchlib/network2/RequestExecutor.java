package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Non-IOException runtime failures in HttpRequestExecutor surface as IOException. executeAsync
 * there also tolerates a null listener.
 */
public interface RequestExecutor<R extends Response> {
    /**
     * Begins execution of request {@link Request}
     *
     * @param request - request for execute
     * @throws IOException                  when failed by network error
     * @throws IncorrectResponseException   while parsing response body
     * @throws BadResponseCodeException     when bad response received
     * @throws InterruptedException         when task was cancelled
     */
    @NonNull
    R execute(@NonNull Request<R> request) throws IOException, IncorrectResponseException, BadResponseCodeException, InterruptedException;

    /**
     * Begins execution of request {@link Request} on provided executor
     *
     * @param request          request for execute
     * @param executor         executor on which request will be run
     * @param responseListener response callback, must not be null
     */
    void executeAsync(@NonNull Request<R> request, @NonNull Executor executor, @NonNull ResponseListener<R> responseListener);
}
