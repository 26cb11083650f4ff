/*
 * Creates TopUpPayCardActionHandler objects for Dagger from four providers: container-with-insets,
 * fragment-activity, view-model-scope and YbAdapter. create captures the providers. Each get()
 * resolves all four and forwards them through newInstance to the handler constructor. Apart from
 * the final provider references nothing is stored, so the factory keeps no handler between calls.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.topup;


import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContainerWithInsetsProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TopUpPayCardActionHandler_Factory implements Factory<TopUpPayCardActionHandler> {
    private final Provider<ContainerWithInsetsProvider> containerWithInsetsProvider;
    private final Provider<FragmentActivityProvider> fragmentActivityProvider;
    private final Provider<ViewModelScopeProvider> viewModelScopeProvider;
    /**
     * Declared last, but it is the fourth parameter everywhere, matching the handler constructor.
     */
    private final Provider<YbAdapter> ybAdapterProvider;

    /**
     * The constructor is private so that create is the single way to build the factory. It
     * performs no null checks; a missing provider only shows up when get() dereferences it.
     */
    private TopUpPayCardActionHandler_Factory(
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
    public TopUpPayCardActionHandler get() {
        // All four dependencies are resolved on every call before construction, so a call that
        // fails partway builds no handler. Two successful calls give two separate handlers.
        ContainerWithInsetsProvider containerWithInsets = containerWithInsetsProvider.get();
        FragmentActivityProvider fragmentActivity = fragmentActivityProvider.get();
        ViewModelScopeProvider viewModelScope = viewModelScopeProvider.get();
        // The adapter is requested from its provider and passed to the handler.
        YbAdapter ybAdapter = ybAdapterProvider.get();
        // The handler receives the three ...Provider objects themselves rather than anything taken
        // from them, plus the resolved YbAdapter.
        return newInstance(
                containerWithInsets,
                fragmentActivity,
                viewModelScope,
                ybAdapter
        );
    }

    /**
     * Parameter order matches the constructor and newInstance, so the four providers line up with
     * the handler's four constructor arguments.
     */
    public static TopUpPayCardActionHandler_Factory create(
            Provider<ContainerWithInsetsProvider> containerWithInsetsProvider,
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider,
            Provider<YbAdapter> ybAdapterProvider
    ) {
        return new TopUpPayCardActionHandler_Factory(
                containerWithInsetsProvider,
                fragmentActivityProvider,
                viewModelScopeProvider,
                ybAdapterProvider
        );
    }

    /**
     * Static construction without providers, for callers that already have all four objects. It
     * does the same thing get() does after resolution.
     */
    public static TopUpPayCardActionHandler newInstance(
            ContainerWithInsetsProvider containerWithInsetsProvider,
            FragmentActivityProvider fragmentActivityProvider,
            ViewModelScopeProvider viewModelScopeProvider,
            YbAdapter ybAdapter
    ) {
        return new TopUpPayCardActionHandler(
                containerWithInsetsProvider,
                fragmentActivityProvider,
                viewModelScopeProvider,
                ybAdapter
        );
    }
}
