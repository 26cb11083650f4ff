/*
 * Dagger factory for SlothUiDependenciesFactory, whose constructor takes eight collaborators, from
 * the Activity through the URL provider. It keeps one Provider per collaborator, resolves all
 * eight on each get, and passes them positionally to the constructor through newInstance. Several
 * of the collaborator types have their own factories in this package, such as
 * SlothStringRepositoryImpl_Factory and SlothSslErrorHandler_Factory, but the providers received
 * here may come from any binding the component chooses.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl;
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUiDependenciesFactory_Factory implements Factory<SlothUiDependenciesFactory> {
    /**
     * One Provider per constructor argument; the fields follow the argument order of
     * SlothUiDependenciesFactory.
     */
    private final Provider<Activity> activityProvider;

    private final Provider<SlothStringRepositoryImpl> stringRepositoryProvider;

    private final Provider<CoroutineScopes> scopesProvider;

    private final Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider;

    private final Provider<SlothNetworkStatusImpl> networkStatusProvider;

    private final Provider<ApplicationDetailsProviderImpl> detailsProviderProvider;

    private final Provider<SlothSslErrorHandler> sslErrorHandlerProvider;

    private final Provider<SlothUrlProviderImpl> urlProviderProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get runs.
     */
    public SlothUiDependenciesFactory_Factory(
            Provider<Activity> activityProvider,
            Provider<SlothStringRepositoryImpl> stringRepositoryProvider,
            Provider<CoroutineScopes> scopesProvider,
            Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider,
            Provider<SlothNetworkStatusImpl> networkStatusProvider,
            Provider<ApplicationDetailsProviderImpl> detailsProviderProvider,
            Provider<SlothSslErrorHandler> sslErrorHandlerProvider,
            Provider<SlothUrlProviderImpl> urlProviderProvider
    ) {
        this.activityProvider = activityProvider;
        this.stringRepositoryProvider = stringRepositoryProvider;
        this.scopesProvider = scopesProvider;
        this.debugInformationDelegateProvider = debugInformationDelegateProvider;
        this.networkStatusProvider = networkStatusProvider;
        this.detailsProviderProvider = detailsProviderProvider;
        this.sslErrorHandlerProvider = sslErrorHandlerProvider;
        this.urlProviderProvider = urlProviderProvider;
    }

    @Override
    public SlothUiDependenciesFactory get() {
        // All eight providers are called in the order written each time get runs, so every call
        // produces a new SlothUiDependenciesFactory. The arguments are passed by position, but
        // since all eight have distinct types, a mismatch with the constructor fails to compile
        // rather than silently swapping values.
        return newInstance(
                activityProvider.get(),
                stringRepositoryProvider.get(),
                scopesProvider.get(),
                debugInformationDelegateProvider.get(),
                networkStatusProvider.get(),
                detailsProviderProvider.get(),
                sslErrorHandlerProvider.get(),
                urlProviderProvider.get()
        );
    }

    /**
     * Static creation entry, equivalent to the constructor, used by code that assembles the graph.
     */
    public static SlothUiDependenciesFactory_Factory create(
            Provider<Activity> activityProvider,
            Provider<SlothStringRepositoryImpl> stringRepositoryProvider,
            Provider<CoroutineScopes> scopesProvider,
            Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider,
            Provider<SlothNetworkStatusImpl> networkStatusProvider,
            Provider<ApplicationDetailsProviderImpl> detailsProviderProvider,
            Provider<SlothSslErrorHandler> sslErrorHandlerProvider,
            Provider<SlothUrlProviderImpl> urlProviderProvider
    ) {
        return new SlothUiDependenciesFactory_Factory(
                activityProvider,
                stringRepositoryProvider,
                scopesProvider,
                debugInformationDelegateProvider,
                networkStatusProvider,
                detailsProviderProvider,
                sslErrorHandlerProvider,
                urlProviderProvider
        );
    }

    /**
     * Builds the object from already resolved values, bypassing the providers; get delegates here
     * once it has resolved them.
     */
    public static SlothUiDependenciesFactory newInstance(
            Activity activity,
            SlothStringRepositoryImpl stringRepository,
            CoroutineScopes scopes,
            SlothDebugInformationDelegateImpl debugInformationDelegate,
            SlothNetworkStatusImpl networkStatus,
            ApplicationDetailsProviderImpl detailsProvider,
            SlothSslErrorHandler sslErrorHandler,
            SlothUrlProviderImpl urlProvider
    ) {
        return new SlothUiDependenciesFactory(
                activity,
                stringRepository,
                scopes,
                debugInformationDelegate,
                networkStatus,
                detailsProvider,
                sslErrorHandler,
                urlProvider
        );
    }
}
