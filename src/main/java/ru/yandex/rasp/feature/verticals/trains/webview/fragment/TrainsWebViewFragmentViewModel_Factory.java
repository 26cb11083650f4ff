/*
 * Produces TrainsWebViewFragmentViewModel from six graph dependencies: a PassportInteractor, a
 * Downloader, a UrlAuthDecorator, a ServerSettingsBus, a NetworkAvailabilityManager and a
 * TrainsTicketRepository. The constructor or the static create only stores the providers, and each
 * createViewModel call resolves them all and forwards the values to newInstance. It implements no
 * factory interface itself; TrainsWebViewFragmentViewModel_Factory_Impl wraps it to expose
 * TrainsWebViewFragmentViewModel.Factory.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.fragment;

import dagger.internal.Provider;

import ru.yandex.rasp.core.auth.UrlAuthDecorator;
import ru.yandex.rasp.core.downloads.api.Downloader;
import ru.yandex.rasp.feature.verticals.trains.ticket.api.TrainsTicketRepository;
import ru.yandex.rasp.ui.main.settings.ServerSettingsBus;
import ru.yandex.rasp.util.NetworkAvailabilityManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class TrainsWebViewFragmentViewModel_Factory {
  private final Provider<PassportInteractor> interactorProvider;

  private final Provider<Downloader> downloaderProvider;

  private final Provider<UrlAuthDecorator> decoratorProvider;

  private final Provider<ServerSettingsBus> busProvider;

  private final Provider<NetworkAvailabilityManager> managerProvider;

  private final Provider<TrainsTicketRepository> repositoryProvider;

  public TrainsWebViewFragmentViewModel_Factory(Provider<PassportInteractor> interactorProvider,
      Provider<Downloader> downloaderProvider, Provider<UrlAuthDecorator> decoratorProvider,
      Provider<ServerSettingsBus> busProvider, Provider<NetworkAvailabilityManager> managerProvider,
      Provider<TrainsTicketRepository> repositoryProvider) {
    this.interactorProvider = interactorProvider;
    this.downloaderProvider = downloaderProvider;
    this.decoratorProvider = decoratorProvider;
    this.busProvider = busProvider;
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call resolves each provider again, in the constructor's parameter order, and builds a
   * fresh view model; nothing is cached here, so any sharing of the dependencies comes from how
   * the providers themselves are scoped.
   */
  public TrainsWebViewFragmentViewModel createViewModel() {
    return newInstance(interactorProvider.get(), downloaderProvider.get(), decoratorProvider.get(), busProvider.get(), managerProvider.get(), repositoryProvider.get());
  }

  public static TrainsWebViewFragmentViewModel_Factory create(
      Provider<PassportInteractor> interactorProvider,
      Provider<Downloader> downloaderProvider, Provider<UrlAuthDecorator> decoratorProvider,
      Provider<ServerSettingsBus> busProvider, Provider<NetworkAvailabilityManager> managerProvider,
      Provider<TrainsTicketRepository> repositoryProvider) {
    return new TrainsWebViewFragmentViewModel_Factory(interactorProvider, downloaderProvider, decoratorProvider, busProvider, managerProvider, repositoryProvider);
  }

  /**
   * Arguments go to the view model constructor by position, so their order here must match it;
   * static so other generated code holding resolved values can build a view model without a
   * factory object.
   */
  public static TrainsWebViewFragmentViewModel newInstance(PassportInteractor interactor,
      Downloader downloader, UrlAuthDecorator decorator, ServerSettingsBus bus,
      NetworkAvailabilityManager manager, TrainsTicketRepository repository) {
    return new TrainsWebViewFragmentViewModel(interactor, downloader, decorator, bus, manager, repository);
  }
}
