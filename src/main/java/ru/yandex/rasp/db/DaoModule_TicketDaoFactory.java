/*
 * Dagger Factory that yields a TicketDao. get() takes a DaoProvider from its provider and passes
 * it, with the stored DaoModule, to the module's ticketDao method through provideTicketDao.
 */
package ru.yandex.rasp.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.data.Dao.TicketDao;
import ru.yandex.rasp.data.DaoProvider;

public final class DaoModule_TicketDaoFactory implements Factory<TicketDao> {
  private final DaoModule module;

  private final Provider<DaoProvider> daoProvider;

  public DaoModule_TicketDaoFactory(DaoModule module, Provider<DaoProvider> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public TicketDao get() {
    return provideTicketDao(module, daoProvider.get());
  }

  public static TicketDao provideTicketDao(DaoModule instance, DaoProvider daoProvider) {
    // Preconditions.checkNotNull throws NullPointerException with this message when ticketDao
    // returns null, so callers never receive a null TicketDao.
    return Preconditions.checkNotNull(instance.ticketDao(daoProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DaoModule_TicketDaoFactory create(DaoModule module, Provider<DaoProvider> daoProvider) {
    return new DaoModule_TicketDaoFactory(module, daoProvider);
  }
}
