/*
 * Builds a SyncHelper for injection by handing a Context, a Clock and a FlagRepository to the
 * module's provideSyncHelper method. get resolves the three providers on every call, in the order
 * context, clock, repository. It then delegates to the static provideSyncHelper, which refuses a
 * null result.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideSyncHelperFactory implements Factory<SyncHelper> {
    private final ServiceModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Clock> clockProvider;

    private final Provider<FlagRepository> repositoryProvider;

    /**
     * Only stores the module and the providers; nothing is fetched until get runs.
     */
    public ServiceModule_ProvideSyncHelperFactory(ServiceModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<FlagRepository> repositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SyncHelper get() {
        return provideSyncHelper(module, contextProvider.get(), clockProvider.get(), repositoryProvider.get());
    }

    public static ServiceModule_ProvideSyncHelperFactory create(ServiceModule module, Provider<Context> contextProvider, Provider<Clock> clockProvider, Provider<FlagRepository> repositoryProvider) {
        return new ServiceModule_ProvideSyncHelperFactory(module, contextProvider, clockProvider, repositoryProvider);
    }

    public static SyncHelper provideSyncHelper(ServiceModule instance, Context context, Clock clock, FlagRepository repository) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so get never hands null to its caller.
        return Preconditions.checkNotNullFromProvides(instance.provideSyncHelper(context, clock, repository));
    }
}
