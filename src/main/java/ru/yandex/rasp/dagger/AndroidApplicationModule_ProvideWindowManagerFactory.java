/*
 * Supplies a WindowManager by calling AndroidApplicationModule.provideWindowManager on each get(),
 * with no inputs beyond the module.
 */
package ru.yandex.rasp.dagger;

import android.view.WindowManager;

import dagger.internal.Factory;

public final class AndroidApplicationModule_ProvideWindowManagerFactory implements Factory<WindowManager> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_ProvideWindowManagerFactory(AndroidApplicationModule module) {
    this.module = module;
  }

  public static AndroidApplicationModule_ProvideWindowManagerFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_ProvideWindowManagerFactory(module);
  }

  public static WindowManager provideWindowManager(AndroidApplicationModule module) {
    // No null check is applied, so a null from the module is returned to the caller as is.
    return module.provideWindowManager();
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(module);
  }
}
