/*
 * Dagger Factory that yields an OcrRemoteRepository from a RetrofitFactory. get() resolves the
 * RetrofitFactory provider and hands it, with the stored InteractorModule, to ocrRemoteRepository.
 * The repository type produced here is the input that InteractorModule_ProvideOcrInteractorFactory
 * consumes through its provider.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.network.RetrofitFactory;

public final class InteractorModule_ProvideOcrRemoteRepositoryFactory implements Factory<OcrRemoteRepository> {
  private final InteractorModule module;

  private final Provider<RetrofitFactory> retrofitFactoryProvider;

  public InteractorModule_ProvideOcrRemoteRepositoryFactory(InteractorModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    this.module = module;
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public OcrRemoteRepository get() {
    return provideOcrRemoteRepository(module, retrofitFactoryProvider.get());
  }

  public static InteractorModule_ProvideOcrRemoteRepositoryFactory create(InteractorModule module,
      Provider<RetrofitFactory> retrofitFactoryProvider) {
    return new InteractorModule_ProvideOcrRemoteRepositoryFactory(module, retrofitFactoryProvider);
  }

  public static OcrRemoteRepository provideOcrRemoteRepository(InteractorModule instance,
      RetrofitFactory retrofitFactory) {
    // Throws NullPointerException with this message if ocrRemoteRepository returns null, so
    // consumers of the repository never see null.
    return Preconditions.checkNotNull(instance.ocrRemoteRepository(retrofitFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
