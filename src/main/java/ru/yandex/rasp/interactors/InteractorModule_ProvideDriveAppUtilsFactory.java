/*
 * Supplies DriveAppUtils by resolving an Android Context and passing it to
 * InteractorModule.createDriveAppUtils, with a null check on the result.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.util.DriveAppUtils;

public final class InteractorModule_ProvideDriveAppUtilsFactory implements Factory<DriveAppUtils> {
    private final InteractorModule module;

    private final Provider<Context> contextProvider;

    public InteractorModule_ProvideDriveAppUtilsFactory(InteractorModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public DriveAppUtils get() {
        // The Context is fetched from its provider on each call, so whatever that provider returns
        // at that moment is what the module receives.
        return proxyProvideDriveAppUtils(module, contextProvider.get());
    }

    public static InteractorModule_ProvideDriveAppUtilsFactory create(InteractorModule module, Provider<Context> contextProvider) {
        return new InteractorModule_ProvideDriveAppUtilsFactory(module, contextProvider);
    }

    public static DriveAppUtils proxyProvideDriveAppUtils(InteractorModule instance, Context context) {
        // A null from the module ends in NullPointerException rather than a null binding.
        return Preconditions.checkNotNullFromProvides(instance.createDriveAppUtils(context));
    }
}
