/*
 * Dagger factory that builds SavedStateFlusher objects from a provider of TrainsLocalStorage.
 * get() takes the storage from the provider on each call and hands it to newInstance(), which
 * calls the constructor. create() only wraps a provider in a new factory.
 */
package ru.yandex.rasp.util;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.feature.verticals.trains.station.impl.TrainsLocalStorage;

public final class SavedStateFlusher_Factory implements Factory<SavedStateFlusher> {
  private final Provider<TrainsLocalStorage> provider;

  public SavedStateFlusher_Factory(Provider<TrainsLocalStorage> provider) {
    this.provider = provider;
  }

  @Override
  public SavedStateFlusher get() {
    return newInstance(provider.get());
  }

  public static SavedStateFlusher_Factory create(Provider<TrainsLocalStorage> provider) {
    return new SavedStateFlusher_Factory(provider);
  }

  public static SavedStateFlusher newInstance(TrainsLocalStorage trainsLocalStorage) {
    return new SavedStateFlusher(trainsLocalStorage);
  }
}
