/*
 * Supplies GetTrackPayloadRequest.ResultTransformer objects, which have no dependencies; every get
 * call returns a new one.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetTrackPayloadRequest_ResultTransformer_Factory implements Factory<GetTrackPayloadRequest.ResultTransformer> {
    @Override // javax.inject.Provider
    public GetTrackPayloadRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetTrackPayloadRequest_ResultTransformer_Factory create() {
        // Hands out one shared factory from InstanceHolder, initialised lazily by the JVM; the
        // transformers themselves remain per call.
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackPayloadRequest.ResultTransformer newInstance() {
        return new GetTrackPayloadRequest.ResultTransformer();
    }

    private abstract static class InstanceHolder {
        private static final GetTrackPayloadRequest_ResultTransformer_Factory INSTANCE = new GetTrackPayloadRequest_ResultTransformer_Factory();
    }
}
