/*
 * Exposes the Json instance returned by ServiceModule.provideJson as a binding. It has no
 * dependencies, so get() simply forwards to the static provideAccountParserJson, which rejects a
 * null result.
 */
package com.yandex.passport.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class ServiceModule_ProvideAccountParserJsonFactory implements Factory<Json> {
    private final ServiceModule module;

    public ServiceModule_ProvideAccountParserJsonFactory(ServiceModule module) {
        this.module = module;
    }

    public static ServiceModule_ProvideAccountParserJsonFactory create(ServiceModule module) {
        return new ServiceModule_ProvideAccountParserJsonFactory(module);
    }

    public static Json provideAccountParserJson(ServiceModule module) {
        Json provideJson = module.provideJson();
        // A null from the module throws here, so get() never returns null.
        Preconditions.checkNotNullFromProvides(provideJson);
        return provideJson;
    }

    @Override // javax.inject.Provider
    public Json get() {
        return provideAccountParserJson(this.module);
    }
}
