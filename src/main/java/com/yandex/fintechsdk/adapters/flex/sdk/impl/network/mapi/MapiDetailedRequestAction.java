/*
 * Packages one MAPI request with its response parser, listener and RequestDetailsBuilder as a
 * Kotlin no-argument function. Its invoke forwards them, with the owning client first, to the
 * static MapiClientImpl.performRequestWithDetails.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.network.mapi;

import core.network.mapi.MapiClient;
import core.network.mapi.model.MapiRequest;
import core.network.mapi.model.RequestDetailsBuilder;
import core.network.mapi.parser.MapiResponseParser;

import kotlin.jvm.functions.Function0;

public final class MapiDetailedRequestAction implements Function0 {
    /**
     * Unlike the other fields this one is not final, so it can be replaced after construction, and
     * invoke passes whatever value it holds at call time.
     */
    public MapiClient.Listener listener;
    public final MapiClientImpl clientImpl;
    public final MapiRequest request;
    public final MapiResponseParser responseParser;
    public final RequestDetailsBuilder detailsBuilder;

    public MapiDetailedRequestAction(MapiClientImpl clientImpl,
                                     MapiRequest request,
                                     MapiResponseParser responseParser,
                                     MapiClient.Listener listener,
                                     RequestDetailsBuilder detailsBuilder) {
        this.clientImpl = clientImpl;
        this.listener = listener;
        this.request = request;
        this.responseParser = responseParser;
        this.detailsBuilder = detailsBuilder;
    }

    /**
     * Each call runs performRequestWithDetails again with the same stored arguments and returns
     * that method's result as a plain Object.
     */
    @Override
    public final Object invoke() {
        return MapiClientImpl.performRequestWithDetails(clientImpl, request, responseParser, listener, detailsBuilder);
    }
}
