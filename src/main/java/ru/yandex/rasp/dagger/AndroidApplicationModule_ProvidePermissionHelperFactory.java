/*
 * Supplies a PermissionHelper from AndroidApplicationModule.providePermissionHelper, which takes
 * no inputs, so the factory holds only the module.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.util.PermissionHelper;

public final class AndroidApplicationModule_ProvidePermissionHelperFactory implements Factory<PermissionHelper> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_ProvidePermissionHelperFactory(AndroidApplicationModule module) {
    this.module = module;
  }

  public static AndroidApplicationModule_ProvidePermissionHelperFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_ProvidePermissionHelperFactory(module);
  }

  public static PermissionHelper providePermissionHelper(AndroidApplicationModule module) {
    // A null return from the module is turned into a NullPointerException here rather than handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(module.providePermissionHelper());
  }

  @Override
  public PermissionHelper get() {
    // Calls the module on every request, since no instance is kept here.
    return providePermissionHelper(module);
  }
}
