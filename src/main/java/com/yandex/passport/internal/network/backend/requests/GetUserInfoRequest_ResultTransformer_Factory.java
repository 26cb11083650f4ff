/*
 * Provides GetUserInfoRequest.ResultTransformer, which has no dependencies. create returns one
 * shared factory, and each get still constructs its own transformer.
 */
package com.yandex.passport.internal.network.backend.requests;

import dagger.internal.Factory;

public final class GetUserInfoRequest_ResultTransformer_Factory implements Factory<GetUserInfoRequest.ResultTransformer> {

    /**
     * The JVM initializes this holder once, on the first create call.
     */
    private static abstract class InstanceHolder {
        private static final GetUserInfoRequest_ResultTransformer_Factory INSTANCE = new GetUserInfoRequest_ResultTransformer_Factory();
    }

    public static GetUserInfoRequest_ResultTransformer_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static GetUserInfoRequest.ResultTransformer newInstance() {
        return new GetUserInfoRequest.ResultTransformer();
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest.ResultTransformer get() {
        return newInstance();
    }
}
