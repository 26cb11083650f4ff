/*
 * Builds OpenPayCardActionHandler objects for Dagger from four providers. create stores the
 * providers once. Each later get() pulls one value from every provider and hands the four values
 * to newInstance, which calls the handler constructor. The only state is the four final provider
 * references, fixed at creation.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open;


import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenPayCardActionHandler_Factory implements Factory<OpenPayCardActionHandler> {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * parameter order matters, and it is the same in the constructor, create, newInstance and the
     * handler constructor.
     */
    private final Provider<ContainerWithInsetsProvider> containerWithInsetsProvider;
    private final Provider<FragmentActivityProvider> fragmentActivityProvider;
    private final Provider<YbAdapter> ybAdapterProvider;
    private final Provider<ViewModelScopeProvider> viewModelScopeProvider;

    /**
     * The constructor is private, so create is the only entry point. Providers are stored without
     * null checks, so a null provider throws NullPointerException on the first get(), not here.
     */
    private OpenPayCardActionHandler_Factory(
            Provider<ContainerWithInsetsProvider> containerWithInsetsProvider,
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider,
            Provider<YbAdapter> ybAdapterProvider
    ) {
        this.containerWithInsetsProvider = containerWithInsetsProvider;
        this.fragmentActivityProvider = fragmentActivityProvider;
        this.viewModelScopeProvider = viewModelScopeProvider;
        this.ybAdapterProvider = ybAdapterProvider;
    }

    @Override
    public OpenPayCardActionHandler get() {
        // Every call resolves all four dependencies, in this order, before the handler is built,
        // so two get() calls give two distinct handler objects. Whether the resolved values
        // themselves are shared depends on the providers passed in.
        ContainerWithInsetsProvider containerWithInsets = containerWithInsetsProvider.get();
        FragmentActivityProvider fragmentActivity = fragmentActivityProvider.get();
        ViewModelScopeProvider viewModelScope = viewModelScopeProvider.get();
        YbAdapter ybAdapter = ybAdapterProvider.get();
        // The handler receives the ContainerWithInsetsProvider, FragmentActivityProvider and
        // ViewModelScopeProvider objects themselves, not values taken from them.
        return newInstance(
                containerWithInsets,
                fragmentActivity,
                viewModelScope,
                ybAdapter
        );
    }

    public static OpenPayCardActionHandler_Factory create(
            Provider<ContainerWithInsetsProvider> containerWithInsetsProvider,
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider,
            Provider<YbAdapter> ybAdapterProvider
    ) {
        return new OpenPayCardActionHandler_Factory(
                containerWithInsetsProvider,
                fragmentActivityProvider,
                viewModelScopeProvider,
                ybAdapterProvider
        );
    }

    /**
     * This static path skips the Dagger providers: a caller that already holds the four resolved
     * objects passes them straight to the handler constructor.
     */
    public static OpenPayCardActionHandler newInstance(
            ContainerWithInsetsProvider containerWithInsetsProvider,
            FragmentActivityProvider fragmentActivityProvider,
            ViewModelScopeProvider viewModelScopeProvider,
            YbAdapter ybAdapter
    ) {
        return new OpenPayCardActionHandler(
                containerWithInsetsProvider,
                fragmentActivityProvider,
                viewModelScopeProvider,
                ybAdapter
        );
    }
}
