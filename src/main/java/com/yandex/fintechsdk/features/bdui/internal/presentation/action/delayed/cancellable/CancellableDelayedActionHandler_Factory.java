/*
 * Provides CancellableDelayedActionHandler objects to Dagger from two providers, one for
 * FragmentActivityProvider and one for ViewModelScopeProvider. create stores them, and each get()
 * resolves both and passes them through newInstance to the handler constructor, always activity
 * first and scope second.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable;

import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.FragmentActivityProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CancellableDelayedActionHandler_Factory implements Factory<CancellableDelayedActionHandler> {
    private final Provider<FragmentActivityProvider> fragmentActivityProvider;
    private final Provider<ViewModelScopeProvider> viewModelScopeProvider;

    /**
     * The constructor is private and does no null checks. A null provider throws
     * NullPointerException only when get() runs.
     */
    private CancellableDelayedActionHandler_Factory(
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider
    ) {
        this.fragmentActivityProvider = fragmentActivityProvider;
        this.viewModelScopeProvider = viewModelScopeProvider;
    }

    @Override
    public CancellableDelayedActionHandler get() {
        // The arguments are evaluated left to right, so the activity provider is resolved before
        // the scope provider on every call, and each call builds a new handler.
        return newInstance(
                fragmentActivityProvider.get(),
                viewModelScopeProvider.get()
        );
    }

    public static CancellableDelayedActionHandler_Factory create(
            Provider<FragmentActivityProvider> fragmentActivityProvider,
            Provider<ViewModelScopeProvider> viewModelScopeProvider
    ) {
        return new CancellableDelayedActionHandler_Factory(
                fragmentActivityProvider,
                viewModelScopeProvider
        );
    }

    /**
     * This route skips the providers when the caller already holds both objects. The handler
     * receives the two provider objects themselves, not values taken from them.
     */
    public static CancellableDelayedActionHandler newInstance(
            FragmentActivityProvider fragmentActivityProvider,
            ViewModelScopeProvider viewModelScopeProvider
    ) {
        return new CancellableDelayedActionHandler(
                fragmentActivityProvider,
                viewModelScopeProvider
        );
    }
}
