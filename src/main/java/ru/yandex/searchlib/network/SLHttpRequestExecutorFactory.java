/*
 * Sets up the library's request executors: the library's traffic tag, 10-second timeouts and the
 * suggest logger.
 */
package ru.yandex.searchlib.network;

import com.yandex.searchlib.network2.HttpRequestExecutorFactory;
import com.yandex.suggest.network.LoggerImpl;

/**
 * The library's request executors: 10-second timeouts, tagged with the library's traffic tag.
 */
public class SLHttpRequestExecutorFactory extends HttpRequestExecutorFactory {

    /**
     * Passed to the base factory as its traffic tag.
     */
    private static final int TRAFFIC_TAG = 0x5EA5C4;
    /**
     * 10000 ms, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    public SLHttpRequestExecutorFactory(final boolean enableStats,
                                        final boolean collectStats,
                                        final boolean logRequests) {
        // The fourth argument is true when either stats or request logging is on, so logging alone
        // also enables it.
        super(TRAFFIC_TAG, TIMEOUT_MILLIS, TIMEOUT_MILLIS, enableStats || logRequests,
                new LoggerImpl(), collectStats);
    }
}
