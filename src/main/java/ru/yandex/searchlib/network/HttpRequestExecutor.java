/*
 * Runs an HTTP request synchronously or on a caller-supplied ExecutorService and turns the body
 * into a typed response. execute opens the connection with the configured timeouts, asks for gzip
 * and rejects any status other than 200. It then unwraps gzip when the server used it, passes the
 * stream through each interceptor in order and lets the request's parser read it. The connection
 * is disconnected afterwards in every case. submit runs execute as a Callable and also reports the
 * outcome to an optional listener. Instances come only from the Builder.
 */
package ru.yandex.searchlib.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import ru.yandex.searchlib.util.Log;

/**
 * Simple executor for network requests.
 */
public class HttpRequestExecutor<RESP extends Response> {

    /**
     * Thrown by execute for any status other than 200; the code is kept so callers can react to
     * specific statuses.
     */
    public static class BadResponseCodeException extends Exception {

        private final int responseCode;

        BadResponseCodeException(final int responseCode) {
            super("Bad response code: " + responseCode);
            this.responseCode = responseCode;
        }

        public int getResponseCode() {
            return responseCode;
        }
    }

    /**
     * Values are in milliseconds; -1 means the setter is skipped and the connection's default
     * applies.
     */
    private final int connectTimeout;
    private final int readTimeout;

    @Nullable
    private final List<Interceptor> interceptors;

    private HttpRequestExecutor(int connectTimeout, int readTimeout,
                                @Nullable final List<Interceptor> interceptors) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.interceptors = interceptors;
    }

    @NonNull
    private InputStream wrapGzipStream(@NonNull HttpURLConnection connection,
                                @NonNull final InputStream inputStream) throws IOException {
        // A null Content-Encoding simply fails the equals check, and a stream that is already a
        // GZIPInputStream is left alone so it is not decompressed twice.
        if ("gzip".equals(connection.getContentEncoding()) &&
                !(inputStream instanceof GZIPInputStream)) {
            return new GZIPInputStream(inputStream);
        } else {
            return inputStream;
        }
    }

    public Future<RESP> submit(@NonNull final ExecutorService executorService,
                               @NonNull final Request<RESP> request,
                               @Nullable final ResponseListener<RESP> listener) {
        return executorService.submit(new Callable<RESP>() {
            @Override
            public RESP call() throws Exception {
                try {
                    final RESP response = execute(request);
                    // The listener runs on the executor's thread, before the Future completes.
                    if (null != listener) {
                        listener.onResponse(response);
                    }
                    return response;
                } catch (IOException | BadResponseCodeException | Parser.IncorrectResponseException e) {
                    if (null != listener) {
                        listener.onError(e);
                    }
                    // Rethrown so the Future reports the failure too; InterruptedException is not
                    // caught here, so the listener is not told about it.
                    throw e;
                }
            }
        });
    }

    @NonNull
    public RESP execute(@NonNull final Request<RESP> request)
            throws IOException, BadResponseCodeException, Parser.IncorrectResponseException, InterruptedException {
        HttpURLConnection connection = null;
        String url = null;
        final long start = System.currentTimeMillis();
        try {
            url = request.getUri().toString();
            Log.d("SearchLib:HttpRequestExecutor", "execute request for: " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connectTimeout != -1) {
                connection.setConnectTimeout(connectTimeout);
            }
            if (readTimeout != -1) {
                connection.setReadTimeout(readTimeout);
            }
            connection.setRequestProperty("accept-encoding", "gzip");
            connection.setRequestMethod(request.getMethod());
            connection.connect();
            final int responseCode = connection.getResponseCode();
            // Any other status, including other 2xx codes, fails before the body is read.
            if (responseCode != 200) {
                throw new BadResponseCodeException(responseCode);
            }
            InputStream inputStream = wrapGzipStream(connection, connection.getInputStream());
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    // Each interceptor receives the stream returned by the previous one, so their
                    // order decides the wrapping.
                    inputStream = interceptor.intercept(connection, inputStream);
                }
            }
            // Parsing has to finish here, because the finally block disconnects the connection
            // right after.
            return request.getParser().parse(inputStream);
        } finally {
            // connection is still null if building the URI or URL failed, so only an opened
            // connection is disconnected; the timing is logged on success and failure alike.
            if (null != connection) {
                connection.disconnect();
            }
            if (Log.isEnabled()) {
                Log.d("SearchLib:HttpRequestExecutor",
                        "Finished request: " + url + " in " + (System.currentTimeMillis() - start) + " ms");
            }
        }
    }

    public interface ResponseListener<RESP extends Response> {

        void onResponse(RESP response);

        void onError(final Exception e);
    }

    public static class Builder<RESP extends Response> {

        private int connectTimeout = -1;
        private int readTimeout = -1;

        @Nullable
        private List<Interceptor> interceptors;

        Builder() {
        }

        public Builder<RESP> setConnectTimeout(final int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder<RESP> setReadTimeout(final int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public HttpRequestExecutor<RESP> build() {
            return new HttpRequestExecutor<>(connectTimeout, readTimeout, interceptors);
        }
    }
}
