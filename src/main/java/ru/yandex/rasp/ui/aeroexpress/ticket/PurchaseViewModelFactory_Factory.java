/*
 * Dagger Factory for PurchaseViewModelFactory. get() resolves an ExportHostProvider from the
 * defaultSellingHostProvider field and passes it through newInstance to the
 * PurchaseViewModelFactory constructor, giving a new factory on each call. The static create only
 * stores the provider, so resolution waits until get().
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.network.ExportHostProvider;

public final class PurchaseViewModelFactory_Factory implements Factory<PurchaseViewModelFactory> {
  private final Provider<ExportHostProvider> defaultSellingHostProvider;

  public PurchaseViewModelFactory_Factory(Provider<ExportHostProvider> defaultSellingHostProvider) {
    this.defaultSellingHostProvider = defaultSellingHostProvider;
  }

  public static PurchaseViewModelFactory_Factory create(
      Provider<ExportHostProvider> defaultSellingHostProvider) {
    return new PurchaseViewModelFactory_Factory(defaultSellingHostProvider);
  }

  public static PurchaseViewModelFactory newInstance(ExportHostProvider defaultSellingHostProvider) {
    return new PurchaseViewModelFactory(defaultSellingHostProvider);
  }

  @Override
  public PurchaseViewModelFactory get() {
    return newInstance(defaultSellingHostProvider.get());
  }
}
