/*
 * Dagger Factory that assembles an AeroexpressInteractor from five dependencies: two DAOs
 * (TicketDao, PersonalDataDao) and three interactors (passport, trips, personal data). The
 * constructor or create() stores the module and the five providers. get() resolves every provider
 * in turn and forwards the values to provideAeroexpressInteractor, which calls the module's
 * aeroexpressInteractor and rejects a null result. Nothing is cached, so each get() re-reads all
 * providers and calls the module again.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.PersonalDataDao;
import ru.yandex.rasp.data.Dao.TicketDao;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class InteractorModule_AeroexpressInteractorFactory implements Factory<AeroexpressInteractor> {
  private final InteractorModule module;
  /**
   * There is one provider per parameter of aeroexpressInteractor. Each is read only inside get(),
   * not when the factory is built.
   */
  private final Provider<TicketDao> ticketDaoProvider;
  private final Provider<PersonalDataDao> personalDataDaoProvider;
  private final Provider<PassportInteractor> passportInteractorProvider;
  private final Provider<TripsInteractor> tripsInteractorProvider;
  private final Provider<PersonalDataInteractor> personalDataInteractorProvider;

  public InteractorModule_AeroexpressInteractorFactory(
      InteractorModule module,
      Provider<TicketDao> ticketDaoProvider,
      Provider<PersonalDataDao> personalDataDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider) {
    this.module = module;
    this.ticketDaoProvider = ticketDaoProvider;
    this.personalDataDaoProvider = personalDataDaoProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.tripsInteractorProvider = tripsInteractorProvider;
    this.personalDataInteractorProvider = personalDataInteractorProvider;
  }

  @Override
  public AeroexpressInteractor get() {
    // Arguments are passed by position, so this order must match the provideAeroexpressInteractor
    // signature: ticket DAO, personal-data DAO, passport, trips, then the personal-data
    // interactor.
    return provideAeroexpressInteractor(
        module,
        ticketDaoProvider.get(),
        personalDataDaoProvider.get(),
        passportInteractorProvider.get(),
        tripsInteractorProvider.get(),
        personalDataInteractorProvider.get());
  }

  public static AeroexpressInteractor provideAeroexpressInteractor(
      InteractorModule instance,
      TicketDao ticketDao,
      PersonalDataDao personalDataDao,
      PassportInteractor passportInteractor,
      TripsInteractor tripsInteractor,
      PersonalDataInteractor personalDataInteractor) {
    // A null from aeroexpressInteractor fails here with a NullPointerException carrying this
    // message.
    return Preconditions
      .checkNotNull(
        instance.aeroexpressInteractor(
        ticketDao,
        personalDataDao,
        passportInteractor,
        tripsInteractor,
        personalDataInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InteractorModule_AeroexpressInteractorFactory create(
      InteractorModule module,
      Provider<TicketDao> ticketDaoProvider,
      Provider<PersonalDataDao> personalDataDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<TripsInteractor> tripsInteractorProvider,
      Provider<PersonalDataInteractor> personalDataInteractorProvider) {
    return new InteractorModule_AeroexpressInteractorFactory(module, ticketDaoProvider, personalDataDaoProvider, passportInteractorProvider, tripsInteractorProvider, personalDataInteractorProvider);
  }
}
