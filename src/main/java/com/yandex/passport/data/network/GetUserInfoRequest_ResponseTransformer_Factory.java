/*
 * Supplies GetUserInfoRequest.ResponseTransformer objects. Unlike the other transformer factories
 * here, this one needs a Clock, so it holds a Clock provider and is created per call to create
 * rather than kept as a single shared factory.
 */
package com.yandex.passport.data.network;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInfoRequest_ResponseTransformer_Factory implements Factory<GetUserInfoRequest.ResponseTransformer> {
    private final Provider<Clock> clockProvider;

    public GetUserInfoRequest_ResponseTransformer_Factory(Provider<Clock> provider) {
        this.clockProvider = provider;
    }

    @Override // javax.inject.Provider
    public GetUserInfoRequest.ResponseTransformer get() {
        // Resolves the Clock anew for every transformer, so each transformer receives whatever
        // Clock the provider supplies at that moment.
        return newInstance(this.clockProvider.get());
    }

    public static GetUserInfoRequest_ResponseTransformer_Factory create(Provider<Clock> provider) {
        // Returns a new factory each time, because it must wrap the caller's Clock provider.
        return new GetUserInfoRequest_ResponseTransformer_Factory(provider);
    }

    public static GetUserInfoRequest.ResponseTransformer newInstance(Clock clock) {
        return new GetUserInfoRequest.ResponseTransformer(clock);
    }
}
