/*
 * Supplies MakeJwtTokenRequest.ResultTransformer objects, which take no dependencies, returning a
 * new one on each get call.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class MakeJwtTokenRequest_ResultTransformer_Factory implements Factory<MakeJwtTokenRequest.ResultTransformer> {
    @Override // javax.inject.Provider
    public MakeJwtTokenRequest.ResultTransformer get() {
        return newInstance();
    }

    public static MakeJwtTokenRequest_ResultTransformer_Factory create() {
        // Returns one shared factory from InstanceHolder, created lazily by the JVM; transformers
        // are not shared.
        return InstanceHolder.INSTANCE;
    }

    public static MakeJwtTokenRequest.ResultTransformer newInstance() {
        return new MakeJwtTokenRequest.ResultTransformer();
    }

    private abstract static class InstanceHolder {
        private static final MakeJwtTokenRequest_ResultTransformer_Factory INSTANCE = new MakeJwtTokenRequest_ResultTransformer_Factory();
    }
}
