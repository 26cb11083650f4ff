/*
 * Makes ClipboardControllerImpl objects from an Android ClipboardManager fetched through a
 * provider at get() time.
 */
package com.yandex.passport.internal.clipboard;

import android.content.ClipboardManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClipboardControllerImpl_Factory implements Factory<ClipboardControllerImpl> {
  private final Provider<ClipboardManager> managerProvider;

  public ClipboardControllerImpl_Factory(Provider<ClipboardManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ClipboardControllerImpl get() {
    // Each call builds a new controller around whatever ClipboardManager the provider returns, so
    // the factory never holds a manager between calls.
    return newInstance(managerProvider.get());
  }

  public static ClipboardControllerImpl_Factory create(
      Provider<ClipboardManager> managerProvider) {
    return new ClipboardControllerImpl_Factory(managerProvider);
  }

  public static ClipboardControllerImpl newInstance(ClipboardManager manager) {
    return new ClipboardControllerImpl(manager);
  }
}
