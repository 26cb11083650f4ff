/*
 * Provides GetTrackPayloadRequest.ResponseTransformer, which has a no-argument constructor. A
 * single lazily created factory instance is returned from create, and each get call still
 * constructs a separate transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetTrackPayloadRequest_ResponseTransformer_Factory implements Factory<GetTrackPayloadRequest.ResponseTransformer> {

    /**
     * JVM class initialization creates INSTANCE once, the first time create touches this holder,
     * and that stays true under concurrent calls.
     */
    private static abstract class InstanceHolder {
        private static final GetTrackPayloadRequest_ResponseTransformer_Factory INSTANCE = new GetTrackPayloadRequest_ResponseTransformer_Factory();
    }

    public static GetTrackPayloadRequest_ResponseTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackPayloadRequest.ResponseTransformer newInstance() {
        return new GetTrackPayloadRequest.ResponseTransformer();
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.ResponseTransformer get() {
        return newInstance();
    }
}
