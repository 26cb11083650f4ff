/*
 * Runs Request objects over HttpURLConnection, either on the calling thread through execute or on
 * a caller-supplied Executor through executeAsync, which calls execute and reports to a
 * ResponseListener. execute tags thread traffic, gets a configured connection from openConnection,
 * writes any body, and accepts only HTTP 200. It then hands the stream to readResponse, which
 * passes it through the interceptor chains to the request's parser. Settings are fixed at
 * construction, which goes through the nested Builder, where the traffic tag is checked.
 */
package com.yandex.searchlib.network2;

import android.net.TrafficStats;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class HttpRequestExecutor<R extends Response> implements RequestExecutor<R> {
    /**
     * Caller interceptors followed by DefaultInterceptor; never null and never empty.
     */
    @NonNull
    private final List<Interceptor> interceptors;
    /**
     * Applied after the first chain; null when no network interceptor was added.
     */
    @Nullable
    private final List<Interceptor> networkInterceptors;
    @NonNull
    private final Logger logger;
    /**
     * Non-null only when stats collection is on; readResponse then counts response bytes.
     */
    @Nullable
    private final RequestStatsCollector statsInterceptor;
    private final int trafficTag;
    /**
     * A value of -1 here or in readTimeout leaves the connection's default timeout.
     */
    private final int connectTimeout;
    private final int readTimeout;

    /**
     * Package-private and reached through Builder. Both interceptor lists are copied, so later
     * changes to the caller's lists have no effect.
     */
    HttpRequestExecutor(final int trafficTag, final int connectTimeout, final int readTimeout,
                        final boolean collectStats, @Nullable final List<Interceptor> interceptors,
                        @Nullable final List<Interceptor> networkInterceptors, @NonNull final Logger logger) {
        this.trafficTag = trafficTag;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.statsInterceptor = collectStats ? new RequestStatsCollector() : null;
        // Capacity leaves one slot for DefaultInterceptor, which is appended after any caller
        // interceptors so it always runs last in the first chain.
        this.interceptors = new ArrayList<>((interceptors != null ? interceptors.size() : 0) + 1);
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
        this.interceptors.add(DefaultInterceptor.INSTANCE);
        this.networkInterceptors = networkInterceptors != null ? new ArrayList<>(networkInterceptors) : null;
        this.logger = logger;
        if (this.logger.isLoggable("[SL:HttpExecutor]", Log.DEBUG)) {
            this.logger.logInfo("[SL:HttpExecutor]", String.format("HttpRequestExecutor is created. ConnectTimeout - %d. ReadTimeout - %d", connectTimeout, readTimeout));
        }
    }

    /**
     * Reads a 200 response and parses it with the request's parser. Responses that implement
     * RequestStatProvider get a RequestStat with code 200 and a byte count of -1 when counting is
     * off.
     */
    @NonNull
    @VisibleForTesting
    private R readResponse(@NonNull final URLConnection urlConnection, @NonNull final Request<R> request, @NonNull final Map<String, List<String>> requestHeaders, @Nullable final byte[] body, final long startTime) throws IOException, IncorrectResponseException {
        RequestStatsCollector.CountingInputStream stats = null;
        InputStream inputStream = null;
        try {
            inputStream = urlConnection.getInputStream();
            if (statsInterceptor != null) {
                // The counting wrapper sits beneath every interceptor, directly on the
                // connection's stream.
                stats = RequestStatsCollector.wrap(inputStream);
                inputStream = stats;
            }
            // Each interceptor receives the stream returned by the one before it, so the network
            // interceptors see the output of the first chain.
            inputStream = applyInterceptors(interceptors, urlConnection, requestHeaders, body, inputStream);
            inputStream = applyInterceptors(networkInterceptors, urlConnection, requestHeaders, body, inputStream);
            // Time from startTime to here counts as request time in RequestStat; time from here to
            // the end counts as parse time.
            final long parseStartTime = System.currentTimeMillis();
            final R response = request.getParser().parse(inputStream);
            if (response instanceof RequestStatProvider) {
                final long requestBytes = stats != null ? stats.byteCount : -1;
                ((RequestStatProvider) response).setRequestStat(new RequestStat(startTime, parseStartTime, System.currentTimeMillis(), 200, requestBytes));
            }
            return response;
        } finally {
            // Closes the last stream assigned, even when an interceptor or the parser throws.
            StreamUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Returns the input unchanged for a null list; otherwise threads the stream through each
     * interceptor in list order.
     */
    @NonNull
    private static InputStream applyInterceptors(@Nullable final List<Interceptor> interceptors, @NonNull final URLConnection connection, @Nullable final Map<String, List<String>> requestHeaders, @Nullable final byte[] body, @NonNull InputStream inputStream) throws IOException {
        if (interceptors != null) {
            for (final Interceptor interceptor : interceptors) {
                inputStream = interceptor.intercept(connection, requestHeaders, body, inputStream);
            }
        }
        return inputStream;
    }

    /**
     * Builds the connection without connecting it; the request method is set last.
     */
    @NonNull
    @VisibleForTesting
    private HttpURLConnection openConnection(@NonNull final Request<R> request, @Nullable final byte[] body) throws IOException, InterruptedException {
        final URL url = new URL(request.getUrl().toString());
        // The cast fails for a non-HTTP URL; execute wraps that ClassCastException in an
        // IOException.
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connectTimeout != -1) {
            connection.setConnectTimeout(connectTimeout);
        }
        if (readTimeout != -1) {
            connection.setReadTimeout(readTimeout);
        }
        connection.setRequestProperty("Accept-Encoding", "gzip");

        if (body != null) {
            connection.setRequestProperty("Content-Type", request.getContentType());
        }
        // Applied after Accept-Encoding, so a request header with the same name replaces that
        // default.
        final Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        // An unsupported method makes this throw ProtocolException, which is an IOException.
        connection.setRequestMethod(request.getMethod());
        return connection;
    }

    /**
     * Returns the parsed response only for HTTP 200; any other code, such as 204 or 404, throws
     * BadResponseCodeException. IOException, BadResponseCodeException, IncorrectResponseException
     * and InterruptedException pass through unchanged; any other exception is wrapped in an
     * IOException.
     */
    @Override
    @NonNull
    public R execute(@NonNull final Request<R> request) throws IOException, IncorrectResponseException, BadResponseCodeException, InterruptedException {
        final long sendTrafficTime = System.currentTimeMillis();
        R response;
        HttpURLConnection connection = null;
        String url = null;
        // The tag covers this thread's traffic until the finally block clears it, so it is removed
        // on failure too.
        TrafficStats.setThreadStatsTag(trafficTag);
        try {
            url = request.getUrl().toString();
            if (logger.isLoggable("[SL:HttpExecutor]", Log.DEBUG)) {
                logger.logInfo("[SL:HttpExecutor]", "execute request for: " + url);
            }
            final byte[] requestBody = request.getBody();
            connection = openConnection(request, requestBody);

            // request headers are read before connecting, as the connection refuses it afterwards
            final Map<String, List<String>> requestHeaders;
            if (requestBody != null) {
                connection.setRequestProperty("Content-Lentgh", String.valueOf(requestBody.length));
                requestHeaders = connection.getRequestProperties();
                // setDoOutput must come before getOutputStream. Getting the stream opens the
                // connection, so for requests with a body the later connect call has nothing left
                // to do.
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(requestBody);
                os.flush();
            } else {
                requestHeaders = connection.getRequestProperties();
            }

            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                response = readResponse(connection, request, requestHeaders, requestBody, sendTrafficTime);
            } else {
                throw new BadResponseCodeException(responseCode);
            }
        } catch (final IOException e) {
            throw e;
        } catch (final BadResponseCodeException e) {
            throw e;
        } catch (final IncorrectResponseException e) {
            throw e;
        } catch (final InterruptedException e) {
            throw e;
        } catch (final Exception e) {
            throw new IOException(e);
        } finally {
            // Runs on success and on failure. If getUrl threw, url is still null and the log line
            // shows null.
            TrafficStats.clearThreadStatsTag();
            if (null != connection) {
                connection.disconnect();
            }

            final long doneTrafficTime = System.currentTimeMillis();
            if (logger.isLoggable("[SL:HttpExecutor]", Log.DEBUG)) {
                logger.logInfo("[SL:HttpExecutor]", "Finished request: " + url + " in " + (doneTrafficTime - sendTrafficTime) + " ms");
            }
        }

        return response;
    }

    /**
     * Runs execute on the given executor. When the listener is null, failures are only logged and
     * a result is dropped.
     */
    @Override
    public void executeAsync(@NonNull final Request<R> request, @NonNull final Executor executor, @Nullable final ResponseListener<R> responseListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final R result = execute(request);
                    if (responseListener != null) {
                        responseListener.onSuccess(result);
                    }
                } catch (IOException | BadResponseCodeException | IncorrectResponseException e) {
                    if (logger.isLoggable("[SL:HttpExecutor]", Log.ERROR)) {
                        logger.logError("[SL:HttpExecutor]", "run failed", e);
                    }
                    if (responseListener != null) {
                        responseListener.onError(e);
                    }
                } catch (final Exception e) {
                    if (logger.isLoggable("[SL:HttpExecutor]", Log.ERROR)) {
                        logger.logError("[SL:HttpExecutor]", "run failed: main exception", e);
                    }
                    if (responseListener != null) {
                        responseListener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Timeouts default to -1, meaning the connection's defaults. trafficTag defaults to 0, which
     * build rejects, so setTrafficTag must be called before build.
     */
    public static class Builder<R extends Response> {
        @Nullable
        private List<Interceptor> interceptors;
        @Nullable
        private List<Interceptor> networkInterceptors;
        @NonNull
        private final Logger logger;
        private boolean collectStats;
        private int connectTimeout = -1;
        private int readTimeout = -1;
        private int trafficTag;

        /**
         * Package-private, so builders are created inside this package, as the factory does.
         */
        Builder(@NonNull final Logger logger) {
            this.logger = logger;
        }

        @NonNull
        public Builder<R> addNetworkInterceptor(@NonNull final Interceptor networkInterceptor) {
            // The list is created on first use. With no network interceptors the executor gets
            // null and skips that chain.
            if (networkInterceptors == null) {
                networkInterceptors = new ArrayList<>();
            }
            networkInterceptors.add(networkInterceptor);
            return this;
        }

        @NonNull
        public HttpRequestExecutor<R> build() {
            // As an int, 0xFFFFFF00 is -256, so this rejects 0 and every tag from -256 to -1; for
            // example -1 fails and 5 passes.
            if (trafficTag == 0 || (trafficTag >= 0xFFFFFF00 && trafficTag < 0)) {
                throw new IllegalStateException("TrafficTag should be set and shouldn't be 0 or between 0xFFFFFF00 and 0xFFFFFFFF");
            }
            return new HttpRequestExecutor<R>(trafficTag, connectTimeout, readTimeout,
                    collectStats, interceptors, networkInterceptors, logger);
        }

        @NonNull
        public Builder<R> setConnectTimeout(final int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        @NonNull
        public Builder<R> setCollectStats(final boolean collectStats) {
            this.collectStats = collectStats;
            return this;
        }

        @NonNull
        public Builder<R> setReadTimeout(final int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        @NonNull
        public Builder<R> setTrafficTag(final int trafficTag) {
            this.trafficTag = trafficTag;
            return this;
        }
    }
}
