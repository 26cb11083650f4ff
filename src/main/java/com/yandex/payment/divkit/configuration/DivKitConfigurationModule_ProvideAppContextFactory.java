/*
 * Turns the Application from applicationProvider into a Context through the module's
 * provideContext. DivKitConfigurationModule_DivConfigFactory then passes that Context to
 * createConfiguration.
 */
package com.yandex.payment.divkit.configuration;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DivKitConfigurationModule_ProvideAppContextFactory implements Factory<Context> {
    /**
     * The provider is typed as Provider<Application>, so get() needs no cast, unlike the raw
     * providers in the sloth factories.
     */
    private final Provider<Application> applicationProvider;
    private final DivKitConfigurationModule module;

    private DivKitConfigurationModule_ProvideAppContextFactory(DivKitConfigurationModule divKitConfigurationModule, Provider<Application> provider) {
        this.module = divKitConfigurationModule;
        this.applicationProvider = provider;
    }

    public static DivKitConfigurationModule_ProvideAppContextFactory create(DivKitConfigurationModule divKitConfigurationModule, Provider<Application> provider) {
        return new DivKitConfigurationModule_ProvideAppContextFactory(divKitConfigurationModule, provider);
    }

    public static Context provideAppContext(DivKitConfigurationModule divKitConfigurationModule, Application application) {
        // The module decides which Context is derived from the Application. This method only
        // checks that the result is non-null and throws NullPointerException otherwise.
        return (Context) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.provideContext(application));
    }

    @Override
    public Context get() {
        return provideAppContext(this.module, this.applicationProvider.get());
    }
}
