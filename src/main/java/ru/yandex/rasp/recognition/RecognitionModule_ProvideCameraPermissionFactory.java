/*
 * Dagger factory that supplies the module's permission controller for camera access. Each get
 * resolves a PermissionHelper from its provider and hands it to the module.
 */
package ru.yandex.rasp.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.permissions.IPermissionController;
import ru.yandex.rasp.util.PermissionHelper;

public final class RecognitionModule_ProvideCameraPermissionFactory implements Factory<IPermissionController> {
    private final RecognitionModule module;

    private final Provider<PermissionHelper> permissionHelperProvider;

    public RecognitionModule_ProvideCameraPermissionFactory(
            RecognitionModule module,
            Provider<PermissionHelper> permissionHelperProvider) {
        this.module = module;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    @Override
    public IPermissionController get() {
        // The helper provider is asked on every get, so each call goes through the module again.
        return provideCameraPermission(module, permissionHelperProvider.get());
    }

    /**
     * Static builder used when wiring the graph; it only calls the constructor.
     */
    public static RecognitionModule_ProvideCameraPermissionFactory create(
            RecognitionModule module,
            Provider<PermissionHelper> permissionHelperProvider) {
        return new RecognitionModule_ProvideCameraPermissionFactory(module, permissionHelperProvider);
    }

    /**
     * Static form that callers can use without a factory instance; checkNotNullFromProvides throws
     * if the module returns null.
     */
    public static IPermissionController provideCameraPermission(RecognitionModule instance, PermissionHelper permissionHelper) {
        return Preconditions.checkNotNullFromProvides(instance.providePermissionController(permissionHelper));
    }
}
