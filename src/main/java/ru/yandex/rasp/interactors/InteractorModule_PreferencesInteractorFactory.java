/*
 * Supplies PreferencesInteractor, which lives in the settings package, by calling
 * InteractorModule.createPreferencesInteractor with a WidgetPreferencesDao and a ZoneManager. The
 * module is stored once; both providers are resolved anew on each get().
 */
package ru.yandex.rasp.interactors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.ui.main.settings.PreferencesInteractor;
import ru.yandex.rasp.util.ZoneManager;

public final class InteractorModule_PreferencesInteractorFactory implements Factory<PreferencesInteractor> {
  private final InteractorModule module;

  private final Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider;

  private final Provider<ZoneManager> zoneManagerProvider;

  public InteractorModule_PreferencesInteractorFactory(InteractorModule module,
      Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider,
      Provider<ZoneManager> zoneManagerProvider) {
    this.module = module;
    this.widgetPreferencesDaoProvider = widgetPreferencesDaoProvider;
    this.zoneManagerProvider = zoneManagerProvider;
  }

  @Override
  public PreferencesInteractor get() {
    // Builds a new interactor per call through the module; any sharing has to come from the
    // graph's scoping.
    return proxyPreferencesInteractor(module, widgetPreferencesDaoProvider.get(), zoneManagerProvider.get());
  }

  public static InteractorModule_PreferencesInteractorFactory create(InteractorModule module,
      Provider<WidgetPreferencesDao> widgetPreferencesDaoProvider,
      Provider<ZoneManager> zoneManagerProvider) {
    return new InteractorModule_PreferencesInteractorFactory(module, widgetPreferencesDaoProvider, zoneManagerProvider);
  }

  public static PreferencesInteractor proxyPreferencesInteractor(InteractorModule instance,
      WidgetPreferencesDao widgetPreferencesDao, ZoneManager zoneManager) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.createPreferencesInteractor(widgetPreferencesDao, zoneManager));
  }
}
