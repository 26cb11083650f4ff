/*
 * Supplies a UserInfoMapper that the module builds from a kotlinx.serialization Json instance. get
 * pulls the Json from its provider on each call and passes it, with the module, to the static
 * provideUserInfoMapper.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.mapper.UserInfoMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ServiceModule_ProvideUserInfoMapperFactory implements Factory<UserInfoMapper> {
    private final ServiceModule module;

    private final Provider<Json> jsonProvider;

    public ServiceModule_ProvideUserInfoMapperFactory(ServiceModule module, Provider<Json> jsonProvider) {
        this.module = module;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public UserInfoMapper get() {
        return provideUserInfoMapper(module, jsonProvider.get());
    }

    public static ServiceModule_ProvideUserInfoMapperFactory create(ServiceModule module, Provider<Json> jsonProvider) {
        return new ServiceModule_ProvideUserInfoMapperFactory(module, jsonProvider);
    }

    public static UserInfoMapper provideUserInfoMapper(ServiceModule instance, Json json) {
        // A null from the module's provideUserInfoMapper raises a NullPointerException here rather
        // than reaching the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideUserInfoMapper(json));
    }
}
