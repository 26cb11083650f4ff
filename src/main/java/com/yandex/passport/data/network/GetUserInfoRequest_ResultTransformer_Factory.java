/*
 * Supplies GetUserInfoRequest.ResultTransformer objects without dependencies, returning a new one
 * from each get call.
 */
package com.yandex.passport.data.network;

import dagger.internal.Factory;

public final class GetUserInfoRequest_ResultTransformer_Factory implements Factory<GetUserInfoRequest.ResultTransformer> {
    @Override // javax.inject.Provider
    public GetUserInfoRequest.ResultTransformer get() {
        return newInstance();
    }

    public static GetUserInfoRequest_ResultTransformer_Factory create() {
        // Returns one shared factory from InstanceHolder, initialised by the JVM on first access;
        // transformers are still new per call.
        return InstanceHolder.INSTANCE;
    }

    public static GetUserInfoRequest.ResultTransformer newInstance() {
        return new GetUserInfoRequest.ResultTransformer();
    }

    private abstract static class InstanceHolder {
        private static final GetUserInfoRequest_ResultTransformer_Factory INSTANCE = new GetUserInfoRequest_ResultTransformer_Factory();
    }
}
