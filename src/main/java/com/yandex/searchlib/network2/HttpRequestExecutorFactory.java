/*
 * Builds a new HttpRequestExecutor on each get call, and every one shares this factory's traffic
 * tag, timeouts and logger. enableStats and collectStats are separate switches. The first adds a
 * LoggingInterceptor as a network interceptor; the second makes the executor count response bytes
 * for RequestStat.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public class HttpRequestExecutorFactory implements RequestExecutorFactory {
    @NonNull
    private final Logger logger;
    private boolean statsEnabled;
    private final int trafficTag;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean collectStats;

    public HttpRequestExecutorFactory(final int trafficTag, final int connectTimeout,
                                      final int readTimeout, final boolean enableStats,
                                      @NonNull final Logger logger, final boolean collectStats) {
        this.trafficTag = trafficTag;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.statsEnabled = enableStats;
        this.logger = logger;
        this.collectStats = collectStats;
    }

    @Override
    @NonNull
    public <R extends Response> HttpRequestExecutor<R> get() {
        final HttpRequestExecutor.Builder<R> builder = new HttpRequestExecutor.Builder<>(logger);
        builder.setTrafficTag(trafficTag);
        builder.setConnectTimeout(connectTimeout);
        builder.setReadTimeout(readTimeout);
        if (statsEnabled) {
            builder.addNetworkInterceptor(new LoggingInterceptor(logger));
        }
        builder.setCollectStats(collectStats);
        // build throws IllegalStateException when the tag is 0 or from -256 to -1. A bad tag given
        // to the constructor therefore fails here, on every get call, not at construction.
        return builder.build();
    }
}
