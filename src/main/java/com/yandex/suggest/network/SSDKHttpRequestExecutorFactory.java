/*
 * Configures the library's HttpRequestExecutorFactory with this SDK's logger adapter, a fixed
 * executor id and two 3000 arguments, passing host and the request-stat switch through unchanged.
 */
package com.yandex.suggest.network;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.HttpRequestExecutorFactory;
import com.yandex.searchlib.network2.Logger;

public class SSDKHttpRequestExecutorFactory extends HttpRequestExecutorFactory {
    /**
     * One stateless LoggerImpl serves every factory instance.
     */
    private static final @NonNull Logger logger = new LoggerImpl();

    // Both characters of "SS" packed into one int
    private static final int executorId = ("SS".codePointAt(0) << 16) | "SS".codePointAt(1);

    public SSDKHttpRequestExecutorFactory(final boolean host, final boolean enableRequestStat) {
        super(executorId, 3000, 3000,
                host, logger, enableRequestStat);
    }
}
