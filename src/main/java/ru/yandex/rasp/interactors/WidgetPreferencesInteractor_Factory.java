/*
 * Dagger factory that builds a WidgetPreferencesInteractor from three providers. create wraps the
 * providers. Each get call pulls one value from every provider, in constructor order, and passes
 * them to newInstance, which calls the interactor constructor directly. Whether repeated get calls
 * share dependencies depends on how the supplied providers are scoped.
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class WidgetPreferencesInteractor_Factory implements Factory<WidgetPreferencesInteractor> {
  private final Provider<FavoriteDao> favoriteDaoProvider;

  private final Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  public WidgetPreferencesInteractor_Factory(Provider<FavoriteDao> favoriteDaoProvider,
      Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.widgetPreferencesDaoProvider = widgetPreferencesDaoProvider;
    this.passportInteractorProvider = passportInteractorProvider;
  }

  @Override
  public WidgetPreferencesInteractor get() {
    // Every call builds a new interactor and nothing here caches it, so any single-instance
    // behaviour must come from a scoped wrapper around this factory.
    return newInstance(favoriteDaoProvider.get(), widgetPreferencesDaoProvider.get(), passportInteractorProvider.get());
  }

  public static WidgetPreferencesInteractor_Factory create(
      Provider<FavoriteDao> favoriteDaoProvider,
      Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider,
      Provider<PassportInteractor> passportInteractorProvider) {
    return new WidgetPreferencesInteractor_Factory(favoriteDaoProvider, widgetPreferencesDaoProvider, passportInteractorProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold the three dependencies.
   */
  public static WidgetPreferencesInteractor newInstance(FavoriteDao favoriteDao,
      WidgetPreferencesDao widgetPreferencesDao, PassportInteractor passportInteractor) {
    return new WidgetPreferencesInteractor(favoriteDao, widgetPreferencesDao, passportInteractor);
  }
}
