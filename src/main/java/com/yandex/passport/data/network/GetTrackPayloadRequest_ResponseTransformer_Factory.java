/*
 * Supplies GetTrackPayloadRequest.ResponseTransformer objects, which take no dependencies,
 * returning a new transformer from every get call.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetTrackPayloadRequest_ResponseTransformer_Factory implements Factory<GetTrackPayloadRequest.ResponseTransformer> {
    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.ResponseTransformer get() {
        return newInstance();
    }

    public static GetTrackPayloadRequest_ResponseTransformer_Factory create() {
        // Returns the single factory held by InstanceHolder, created by the JVM on first use of
        // the holder; the transformers it produces are not shared.
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackPayloadRequest.ResponseTransformer newInstance() {
        return new GetTrackPayloadRequest.ResponseTransformer();
    }

    private abstract static class InstanceHolder {
        private static final GetTrackPayloadRequest_ResponseTransformer_Factory INSTANCE = new GetTrackPayloadRequest_ResponseTransformer_Factory();
    }
}
