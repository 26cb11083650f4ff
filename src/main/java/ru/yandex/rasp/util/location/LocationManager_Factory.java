/*
 * Creates LocationManager instances from four dependency providers. create and the constructor
 * only store the providers. get resolves each provider and passes the results to newInstance,
 * which calls the LocationManager constructor. Nothing is cached here, so each get builds a new
 * LocationManager, and whether its dependencies are shared depends on what the providers return.
 */
package ru.yandex.rasp.util.location;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.process.ProcessManager;
import ru.yandex.rasp.util.PermissionHelper;

public final class LocationManager_Factory implements Factory<LocationManager> {
    private final Provider<ILocationSource> sourceProvider;
    private final Provider<PermissionHelper> permissionHelperProvider;
    private final Provider<ProcessManager> processManagerProvider;
    private final Provider<ILocationServiceDialogState> dialogStateProvider;

    public LocationManager_Factory(Provider<ILocationSource> sourceProvider,
            Provider<PermissionHelper> permissionHelperProvider, Provider<ProcessManager> processManagerProvider,
            Provider<ILocationServiceDialogState> dialogStateProvider) {
        this.sourceProvider = sourceProvider;
        this.permissionHelperProvider = permissionHelperProvider;
        this.processManagerProvider = processManagerProvider;
        this.dialogStateProvider = dialogStateProvider;
    }

    public static LocationManager_Factory create(Provider<ILocationSource> sourceProvider,
            Provider<PermissionHelper> permissionHelperProvider, Provider<ProcessManager> processManagerProvider,
            Provider<ILocationServiceDialogState> dialogStateProvider) {
        return new LocationManager_Factory(sourceProvider, permissionHelperProvider, processManagerProvider,
                dialogStateProvider);
    }

    /**
     * Takes dependencies that are already resolved, so a LocationManager can be built without any
     * providers.
     */
    public static LocationManager newInstance(ILocationSource iLocationSource,
            PermissionHelper permissionHelper, ProcessManager processManager,
            ILocationServiceDialogState iLocationServiceDialogState) {
        return new LocationManager(iLocationSource, permissionHelper, processManager,
                iLocationServiceDialogState);
    }

    @Override
    public LocationManager get() {
        // Providers are queried in the order source, permission helper, process manager, dialog
        // state. A provider that throws stops construction before the later ones are read.
        return newInstance(sourceProvider.get(),
                permissionHelperProvider.get(),
                processManagerProvider.get(),
                dialogStateProvider.get());
    }
}
