/*
 * Packages one MAPI request, its response parser and its listener as a Kotlin no-argument
 * function. Its invoke forwards them, with the owning MapiClientImpl first, to the static
 * MapiClientImpl.performRequest.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.network.mapi;

import core.network.mapi.MapiClient;
import core.network.mapi.model.MapiRequest;
import core.network.mapi.parser.MapiResponseParser;

import kotlin.jvm.functions.Function0;

public final class MapiRequestAction implements Function0 {
    /**
     * This field is not final, so a listener assigned before invoke runs is the one handed to
     * performRequest.
     */
    public MapiClient.Listener listener;
    public final MapiClientImpl clientImpl;
    public final MapiRequest request;
    public final MapiResponseParser responseParser;

    public MapiRequestAction(MapiClientImpl clientImpl,
                             MapiRequest request,
                             MapiResponseParser responseParser,
                             MapiClient.Listener listener) {
        this.clientImpl = clientImpl;
        this.request = request;
        this.responseParser = responseParser;
        this.listener = listener;
    }

    /**
     * Every call repeats the request with the stored arguments and returns the result as an
     * untyped Object.
     */
    @Override
    public final Object invoke() {
        // invoke request
        return MapiClientImpl.performRequest(clientImpl, request, responseParser, listener);
    }
}
