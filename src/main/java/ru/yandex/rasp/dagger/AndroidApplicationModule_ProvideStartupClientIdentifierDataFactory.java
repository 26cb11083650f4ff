/*
 * Dagger factory that obtains StartupClientIdentifierData from AndroidApplicationModule using an
 * injected Context. Its provision is marked @Nullable, so unlike the null-checked factories here,
 * a null result from the module is passed straight through to whoever requested it.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import androidx.annotation.Nullable;

import com.yandex.android.startup.identifier.StartupClientIdentifierData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidApplicationModule_ProvideStartupClientIdentifierDataFactory implements Factory<StartupClientIdentifierData> {
    private final AndroidApplicationModule module;
    private final Provider<Context> contextProvider;

    public AndroidApplicationModule_ProvideStartupClientIdentifierDataFactory(AndroidApplicationModule androidApplicationModule, Provider<Context> provider) {
        this.module = androidApplicationModule;
        this.contextProvider = provider;
    }

    @Nullable
    public static StartupClientIdentifierData provideStartupClientIdentifierData(AndroidApplicationModule androidApplicationModule, Context context) {
        // There is no Preconditions check here, so a null from the module is a legal result, and
        // injection points must accept it.
        return androidApplicationModule.provideStartupClientIdentifierData(context);
    }

    public static AndroidApplicationModule_ProvideStartupClientIdentifierDataFactory create(AndroidApplicationModule androidApplicationModule, Provider<Context> provider) {
        return new AndroidApplicationModule_ProvideStartupClientIdentifierDataFactory(androidApplicationModule, provider);
    }

    @Override
    @Nullable
    public StartupClientIdentifierData get() {
        // The Context provider is read and the module is called again on every get(). No value is
        // kept between calls.
        return provideStartupClientIdentifierData(this.module, this.contextProvider.get());
    }
}
