/*
 * Provides GetUserInfoRequest.ResponseTransformer, which unlike the other transformers here
 * depends on a Clock. A Clock provider is stored at creation and read on each get, and newInstance
 * constructs a new transformer around that clock.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_ResponseTransformer_Factory implements Factory<GetUserInfoRequest.ResponseTransformer> {
    private final Provider clockProvider;

    /**
     * A single dependency, so there is no ordering risk, but the provider must yield a Clock for
     * the cast in get to succeed.
     */
    public GetUserInfoRequest_ResponseTransformer_Factory(Provider provider) {
        this.clockProvider = provider;
    }

    public static GetUserInfoRequest_ResponseTransformer_Factory create(Provider provider) {
        return new GetUserInfoRequest_ResponseTransformer_Factory(provider);
    }

    public static GetUserInfoRequest.ResponseTransformer newInstance(Clock clock) {
        return new GetUserInfoRequest.ResponseTransformer(clock);
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest.ResponseTransformer get() {
        // The Clock is fetched anew on every call instead of once at factory creation.
        return newInstance((Clock) this.clockProvider.get());
    }
}
