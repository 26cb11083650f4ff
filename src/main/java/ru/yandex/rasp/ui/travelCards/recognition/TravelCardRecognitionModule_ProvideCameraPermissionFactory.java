/*
 * Adapts TravelCardRecognitionModule.provideCameraPermission to Dagger's Factory interface. Each
 * get fetches a PermissionHelper from its provider and asks the module for an
 * IPermissionController. If the module returns null, checkNotNull turns that into an error instead
 * of handing it on.
 */
package ru.yandex.rasp.ui.travelCards.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.permissions.IPermissionController;
import ru.yandex.rasp.util.PermissionHelper;

public final class TravelCardRecognitionModule_ProvideCameraPermissionFactory implements Factory<IPermissionController> {
  private final TravelCardRecognitionModule module;

  private final Provider<PermissionHelper> helperProvider;

  public TravelCardRecognitionModule_ProvideCameraPermissionFactory(
      TravelCardRecognitionModule module, Provider<PermissionHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public IPermissionController get() {
    return provideCameraPermission(module, helperProvider.get());
  }

  public static TravelCardRecognitionModule_ProvideCameraPermissionFactory create(
      TravelCardRecognitionModule module, Provider<PermissionHelper> helperProvider) {
    return new TravelCardRecognitionModule_ProvideCameraPermissionFactory(module, helperProvider);
  }

  public static IPermissionController provideCameraPermission(TravelCardRecognitionModule instance,
      PermissionHelper helper) {
    // Static, so a caller holding a module and helper directly gets the same null check without a
    // Factory instance.
    return Preconditions.checkNotNull(instance.provideCameraPermission(helper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
