/*
 * Provides a DivParsingEnvironment by asking the held module to create one on each get() call. The
 * module is the only input.
 */
package com.yandex.payment.divkit.configuration;

import com.yandex.div.data.DivParsingEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DivKitConfigurationModule_DivParsingEnvironmentFactory implements Factory<DivParsingEnvironment> {
    private final DivKitConfigurationModule module;

    private DivKitConfigurationModule_DivParsingEnvironmentFactory(DivKitConfigurationModule divKitConfigurationModule) {
        this.module = divKitConfigurationModule;
    }

    public static DivKitConfigurationModule_DivParsingEnvironmentFactory create(DivKitConfigurationModule divKitConfigurationModule) {
        return new DivKitConfigurationModule_DivParsingEnvironmentFactory(divKitConfigurationModule);
    }

    public static DivParsingEnvironment provideDivParsingEnvironment(DivKitConfigurationModule divKitConfigurationModule) {
        // A null result from createParsingEnvironment becomes a NullPointerException through
        // checkNotNullFromProvides instead of being injected.
        return (DivParsingEnvironment) Preconditions.checkNotNullFromProvides(divKitConfigurationModule.createParsingEnvironment());
    }

    @Override
    public DivParsingEnvironment get() {
        return provideDivParsingEnvironment(this.module);
    }
}
