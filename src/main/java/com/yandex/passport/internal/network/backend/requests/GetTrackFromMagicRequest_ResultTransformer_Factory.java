/*
 * Provides GetTrackFromMagicRequest.ResultTransformer, which takes no dependencies. One shared
 * factory therefore serves every caller, while each get still builds a new transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetTrackFromMagicRequest_ResultTransformer_Factory implements Factory<GetTrackFromMagicRequest.ResultTransformer> {

    /**
     * The holder defers creating the shared factory until create first reads it, and JVM class
     * initialization runs that creation once even when calls overlap.
     */
    private static abstract class InstanceHolder {
        private static final GetTrackFromMagicRequest_ResultTransformer_Factory INSTANCE = new GetTrackFromMagicRequest_ResultTransformer_Factory();
    }

    public static GetTrackFromMagicRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GetTrackFromMagicRequest.ResultTransformer newInstance() {
        return new GetTrackFromMagicRequest.ResultTransformer();
    }

    @Override // javax.inject.Provider
    public GetTrackFromMagicRequest.ResultTransformer get() {
        return newInstance();
    }
}
