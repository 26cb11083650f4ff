/*
 * Supplies GetTrackFromMagicRequest.ResultTransformer objects, which take no dependencies, so get
 * only delegates to newInstance and returns a new transformer on every call.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetTrackFromMagicRequest_ResultTransformer_Factory implements Factory<GetTrackFromMagicRequest.ResultTransformer> {
    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetTrackFromMagicRequest_ResultTransformer_Factory create() {
        // Always returns the one factory held by InstanceHolder, which the JVM creates when the
        // holder class is first used. The transformers this factory hands out are still new each
        // time.
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackFromMagicRequest.ResultTransformer newInstance() {
        return new GetTrackFromMagicRequest.ResultTransformer();
    }

    private abstract static class InstanceHolder {
        private static final GetTrackFromMagicRequest_ResultTransformer_Factory INSTANCE = new GetTrackFromMagicRequest_ResultTransformer_Factory();
    }
}
