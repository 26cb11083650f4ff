/*
 * Dagger Factory that builds a BoughtTicketInteractor from an Android Context, a DaoProvider and a
 * TicketsExpirationHelper. get() reads the three providers at call time and forwards them, with
 * the stored InteractorModule, to boughtTicketInteractor via the static provide method. That
 * method throws NullPointerException if the module returns null.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.model.helpers.TicketsExpirationHelper;

public final class InteractorModule_BoughtTicketInteractorFactory implements Factory<BoughtTicketInteractor> {
  private final InteractorModule module;
  /**
   * This field has no Provider suffix in its name but still holds a Provider, so context.get() is
   * needed to obtain the Context itself.
   */
  private final Provider<Context> context;

  private final Provider<DaoProvider> dbProvider;
  private final Provider<TicketsExpirationHelper> ticketsExpirationHelperProvider;

  public InteractorModule_BoughtTicketInteractorFactory(InteractorModule module, Provider<Context> context,
      Provider<DaoProvider> dbProvider, Provider<TicketsExpirationHelper> ticketsExpirationHelperProvider) {
    this.module = module;
    this.context = context;
    this.dbProvider = dbProvider;
    this.ticketsExpirationHelperProvider = ticketsExpirationHelperProvider;
  }

  @Override
  public BoughtTicketInteractor get() {
    // Each call re-reads all three providers; this factory keeps no instance.
    return provideBoughtTicketInteractor(module, context.get(), dbProvider.get(), ticketsExpirationHelperProvider.get());
  }

  public static BoughtTicketInteractor provideBoughtTicketInteractor(InteractorModule instance, Context context,
      DaoProvider db, TicketsExpirationHelper ticketsExpirationHelper) {
    return Preconditions
      .checkNotNull(
        instance.boughtTicketInteractor(context, db, ticketsExpirationHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InteractorModule_BoughtTicketInteractorFactory create(InteractorModule module,
      Provider<Context> context, Provider<DaoProvider> dbProvider,
      Provider<TicketsExpirationHelper> ticketsExpirationHelperProvider) {
    return new InteractorModule_BoughtTicketInteractorFactory(module, context, dbProvider, ticketsExpirationHelperProvider);
  }
}
