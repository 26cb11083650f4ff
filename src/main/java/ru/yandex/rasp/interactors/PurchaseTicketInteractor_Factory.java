/*
 * Builds a PurchaseTicketInteractor from five dependencies, each taken from its own provider when
 * get is called. get fetches them in constructor order: remote selling repository, local selling
 * repository, selling host provider, personal data interactor and QR code loader. It then passes
 * them to newInstance, which calls the constructor. create only stores the five providers, so no
 * dependency is resolved until the first get.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.selling.SellingLocalRepository;
import ru.yandex.rasp.selling.SellingRemoteRepository;
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader;

public final class PurchaseTicketInteractor_Factory implements Factory<PurchaseTicketInteractor> {
  private final Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider;

  private final Provider<SellingLocalRepository> sellingLocalRepositoryProvider;

  private final Provider<DefaultSellingHostProvider> hostProviderProvider;

  private final Provider<PersonalDataInteractor> personalDataInteractorProvider;

  private final Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider;

  /**
   * The providers are stored as given with no null check, so a null one fails only when get calls
   * it.
   */
  public PurchaseTicketInteractor_Factory(
      Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider,
      Provider<SellingLocalRepository> sellingLocalRepositoryProvider,
      Provider<DefaultSellingHostProvider> hostProviderProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider) {
    this.sellingRemoteRepositoryProvider = sellingRemoteRepositoryProvider;
    this.sellingLocalRepositoryProvider = sellingLocalRepositoryProvider;
    this.hostProviderProvider = hostProviderProvider;
    this.personalDataInteractorProvider = personalDataInteractorProvider;
    this.qrCodeLoaderProvider = qrCodeLoaderProvider;
  }

  @Override
  public PurchaseTicketInteractor get() {
    // Every get resolves all five providers and builds a new interactor, so whether dependencies
    // are shared depends only on how each provider was set up.
    return newInstance(
        sellingRemoteRepositoryProvider.get(),
        sellingLocalRepositoryProvider.get(),
        hostProviderProvider.get(),
        personalDataInteractorProvider.get(),
        qrCodeLoaderProvider.get());
  }

  public static PurchaseTicketInteractor_Factory create(
      Provider<SellingRemoteRepository> sellingRemoteRepositoryProvider,
      Provider<SellingLocalRepository> sellingLocalRepositoryProvider,
      Provider<DefaultSellingHostProvider> hostProviderProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider) {
    return new PurchaseTicketInteractor_Factory(
        sellingRemoteRepositoryProvider,
        sellingLocalRepositoryProvider,
        hostProviderProvider,
        personalDataInteractorProvider,
        qrCodeLoaderProvider);
  }

  /**
   * Proxies {@link PurchaseTicketInteractor#PurchaseTicketInteractor(SellingRemoteRepository,SellingLocalRepository,DefaultSellingHostProvider,PersonalDataInteractor,AeroexpressQrCodeLoader)}
   * .
   */
  public static PurchaseTicketInteractor newInstance(SellingRemoteRepository sellingRemoteRepository,
      SellingLocalRepository sellingLocalRepository, DefaultSellingHostProvider hostProvider,
      PersonalDataInteractor personalDataInteractor, AeroexpressQrCodeLoader qrCodeLoader) {
    // The arguments are passed in parameter order, so any change here must match the interactor
    // constructor's signature.
    return new PurchaseTicketInteractor(sellingRemoteRepository, sellingLocalRepository, hostProvider, personalDataInteractor, qrCodeLoader);
  }
}
