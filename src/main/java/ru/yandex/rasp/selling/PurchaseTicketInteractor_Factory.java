/*
 * Assembles a PurchaseTicketInteractor from six collaborators: remote and local selling
 * repositories, the selling host provider, personal data, an Aeroexpress QR-code loader and
 * analytics. Each is held as a Provider and resolved only when get() is called. The resolved
 * instances go straight to newInstance. The static create and newInstance let wiring code build
 * either the factory or the interactor directly, without going through get(). Fields are final and
 * set once, so one factory can serve many get() calls.
 */
package ru.yandex.rasp.selling;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.analytics.api.Analytics;
import ru.yandex.rasp.interactors.PersonalDataInteractor;
import ru.yandex.rasp.network.DefaultSellingHostProvider;
import ru.yandex.rasp.ticket.AeroexpressQrCodeLoader;

public final class PurchaseTicketInteractor_Factory implements Factory<PurchaseTicketInteractor> {
  private final Provider<SellingRemoteRepository> remoteRepositoryProvider;

  private final Provider<SellingLocalRepository> localRepositoryProvider;

  private final Provider<DefaultSellingHostProvider> hostProvider;

  private final Provider<PersonalDataInteractor> personalDataInteractorProvider;

  private final Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider;

  private final Provider<Analytics> analyticsProvider;

  public PurchaseTicketInteractor_Factory(
      Provider<SellingRemoteRepository> remoteRepositoryProvider,
      Provider<SellingLocalRepository> localRepositoryProvider,
      Provider<DefaultSellingHostProvider> hostProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider,
      Provider<Analytics> analyticsProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.hostProvider = hostProvider;
    this.personalDataInteractorProvider = personalDataInteractorProvider;
    this.qrCodeLoaderProvider = qrCodeLoaderProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PurchaseTicketInteractor get() {
    // The providers are queried left to right, remote repository first and analytics last. If one
    // throws, the later ones are never asked and no interactor is built.
    return newInstance(remoteRepositoryProvider.get(), localRepositoryProvider.get(), hostProvider.get(), personalDataInteractorProvider.get(), qrCodeLoaderProvider.get(), analyticsProvider.get());
  }

  public static PurchaseTicketInteractor_Factory create(
      Provider<SellingRemoteRepository> remoteRepositoryProvider,
      Provider<SellingLocalRepository> localRepositoryProvider,
      Provider<DefaultSellingHostProvider> hostProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider,
      Provider<AeroexpressQrCodeLoader> qrCodeLoaderProvider,
      Provider<Analytics> analyticsProvider) {
    return new PurchaseTicketInteractor_Factory(remoteRepositoryProvider, localRepositoryProvider, hostProvider, personalDataInteractorProvider, qrCodeLoaderProvider, analyticsProvider);
  }

  public static PurchaseTicketInteractor newInstance(SellingRemoteRepository remoteRepository,
      SellingLocalRepository localRepository, DefaultSellingHostProvider hostProvider,
      PersonalDataInteractor personalDataInteractor, AeroexpressQrCodeLoader qrCodeLoader,
      Analytics analytics) {
    // Unlike the PaymentSdkModule factories, newInstance applies no null checks, so whatever the
    // providers return reaches the constructor unchanged.
    return new PurchaseTicketInteractor(remoteRepository, localRepository, hostProvider, personalDataInteractor, qrCodeLoader, analytics);
  }
}
