/*
 * Dagger Factory whose product type is TravelCardInteractor, built from an OcrRemoteRepository.
 * get() resolves the repository provider and passes it, with the stored module, to
 * travelCardInteractor through provideOcrInteractor.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorModule_ProvideOcrInteractorFactory implements Factory<TravelCardInteractor> {
  private final InteractorModule module;

  private final Provider<OcrRemoteRepository> repositoryProvider;

  public InteractorModule_ProvideOcrInteractorFactory(InteractorModule module,
      Provider<OcrRemoteRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TravelCardInteractor get() {
    return provideOcrInteractor(module, repositoryProvider.get());
  }

  public static InteractorModule_ProvideOcrInteractorFactory create(InteractorModule module,
      Provider<OcrRemoteRepository> repositoryProvider) {
    return new InteractorModule_ProvideOcrInteractorFactory(module, repositoryProvider);
  }

  public static TravelCardInteractor provideOcrInteractor(InteractorModule instance,
      OcrRemoteRepository repository) {
    // The module method called is travelCardInteractor, although the static method is named
    // provideOcrInteractor. A null from it raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.travelCardInteractor(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
