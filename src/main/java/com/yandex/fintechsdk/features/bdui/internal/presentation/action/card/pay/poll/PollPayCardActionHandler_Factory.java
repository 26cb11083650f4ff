/*
 * Supplies PollPayCardActionHandler instances to Dagger from three providers: a FlexAdapter, a
 * ViewModelScopeProvider and a YbAdapter. create wraps the providers, get() resolves each one on
 * every call, and newInstance passes the resolved values to the handler constructor in that fixed
 * order.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.poll;


import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PollPayCardActionHandler_Factory implements Factory<PollPayCardActionHandler> {
    private final Provider<FlexAdapter> flexAdapterProvider;
    private final Provider<ViewModelScopeProvider> viewModelScopeProvider;
    private final Provider<YbAdapter> ybAdapterProvider;

    /**
     * The constructor is reachable only through create. It keeps the providers exactly as given,
     * so a null provider surfaces as a NullPointerException in get(), not at construction.
     */
    private PollPayCardActionHandler_Factory(
            Provider<FlexAdapter> flexAdapterProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider,
            Provider<YbAdapter> ybAdapterProvider
    ) {
        this.flexAdapterProvider = flexAdapterProvider;
        this.viewModelScopeProvider = viewModelScopeProvider;
        this.ybAdapterProvider = ybAdapterProvider;
    }

    @Override
    public PollPayCardActionHandler get() {
        // Resolution happens per call, so every get() yields a new handler even when the providers
        // return shared objects.
        FlexAdapter flexAdapter = flexAdapterProvider.get();
        ViewModelScopeProvider viewModelScope = viewModelScopeProvider.get();
        // The adapter is requested from its provider and passed to the handler.
        YbAdapter ybAdapter = ybAdapterProvider.get();
        return newInstance(
                flexAdapter,
                viewModelScope,
                ybAdapter
        );
    }

    public static PollPayCardActionHandler_Factory create(
            Provider<FlexAdapter> flexAdapterProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider,
            Provider<YbAdapter> ybAdapterProvider
    ) {
        return new PollPayCardActionHandler_Factory(
                flexAdapterProvider,
                viewModelScopeProvider,
                ybAdapterProvider
        );
    }

    /**
     * This route skips the providers for callers that hold resolved objects. Its argument order is
     * the order the handler constructor takes.
     */
    public static PollPayCardActionHandler newInstance(
            FlexAdapter flexAdapter,
            ViewModelScopeProvider viewModelScopeProvider,
            YbAdapter ybAdapter
    ) {
        return new PollPayCardActionHandler(
                flexAdapter,
                viewModelScopeProvider,
                ybAdapter
        );
    }
}
