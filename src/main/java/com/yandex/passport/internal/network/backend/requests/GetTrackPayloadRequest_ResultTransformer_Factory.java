/*
 * Provides GetTrackPayloadRequest.ResultTransformer, which needs no dependencies. create hands out
 * one shared factory, and each get call still creates a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetTrackPayloadRequest_ResultTransformer_Factory implements Factory<GetTrackPayloadRequest.ResultTransformer> {

    /**
     * The holder class is initialized only on first access from create, and the JVM runs that
     * initialization a single time.
     */
    private static abstract class InstanceHolder {
        private static final GetTrackPayloadRequest_ResultTransformer_Factory INSTANCE = new GetTrackPayloadRequest_ResultTransformer_Factory();
    }

    public static GetTrackPayloadRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackPayloadRequest.ResultTransformer newInstance() {
        return new GetTrackPayloadRequest.ResultTransformer();
    }

    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.ResultTransformer get() {
        return newInstance();
    }
}
