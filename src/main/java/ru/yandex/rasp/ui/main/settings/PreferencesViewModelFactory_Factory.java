/*
 * Dagger factory that makes a PreferencesViewModelFactory from nine providers. The constructor or
 * create() stores the providers. Each get() passes the providers themselves to newInstance rather
 * than values taken from them, so get() resolves none of the dependencies. Each get() returns a
 * new PreferencesViewModelFactory, and this class keeps no state beyond the nine final provider
 * references.
 */
package ru.yandex.rasp.ui.main.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.interactors.DriveAppInteractor;
import ru.yandex.rasp.model.helpers.DebugHelper;
import ru.yandex.rasp.model.helpers.FeedbackHelper;
import ru.yandex.rasp.selling.TransportBannerHelper;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;

/**
 * Hands the providers themselves to PreferencesViewModelFactory, which resolves each one when a view model is made.
 */
public final class PreferencesViewModelFactory_Factory implements Factory<PreferencesViewModelFactory> {
  /**
   * Each provider is final and set once by the constructor. get() passes them in this declared
   * order, which must match the parameter order of newInstance and of the
   * PreferencesViewModelFactory constructor, because a swap between two parameters of the same
   * type would compile but wire the wrong dependency.
   */
  private final Provider<PreferencesInteractor> preferencesInteractorProvider;
  private final Provider<PreferencesBus> preferencesBusProvider;
  private final Provider<DebugHelper> debugHelperProvider;
  private final Provider<FeedbackHelper> feedbackHelperProvider;
  private final Provider<DriveAppInteractor> driveAppInteractorProvider;
  private final Provider<ServerSettingsBus> serverSettingsBusProvider;
  private final Provider<PassportBus> passportBusProvider;
  private final Provider<PassportInteractor> passportInteractorProvider;
  private final Provider<TransportBannerHelper> transportBannerHelperProvider;

  /**
   * The constructor only stores the references and calls no provider, so creating this factory
   * creates none of the nine dependencies. Null checks are not made here.
   */
  public PreferencesViewModelFactory_Factory(Provider<PreferencesInteractor> preferencesInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<DebugHelper> debugHelperProvider, Provider<FeedbackHelper> feedbackHelperProvider, Provider<DriveAppInteractor> driveAppInteractorProvider, Provider<ServerSettingsBus> serverSettingsBusProvider, Provider<PassportBus> passportBusProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<TransportBannerHelper> transportBannerHelperProvider) {
    this.preferencesInteractorProvider = preferencesInteractorProvider;
    this.preferencesBusProvider = preferencesBusProvider;
    this.debugHelperProvider = debugHelperProvider;
    this.feedbackHelperProvider = feedbackHelperProvider;
    this.driveAppInteractorProvider = driveAppInteractorProvider;
    this.serverSettingsBusProvider = serverSettingsBusProvider;
    this.passportBusProvider = passportBusProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.transportBannerHelperProvider = transportBannerHelperProvider;
  }

  /**
   * get() calls no provider.get(). Each dagger.internal.Provider field is handed on as it is and
   * is accepted where newInstance expects a javax.inject.Provider. Any value a provider yields is
   * therefore fetched later by the PreferencesViewModelFactory, not at the moment get() runs.
   */
  @Override
  public PreferencesViewModelFactory get() {
    return newInstance(preferencesInteractorProvider, preferencesBusProvider, debugHelperProvider, feedbackHelperProvider, driveAppInteractorProvider, serverSettingsBusProvider, passportBusProvider, passportInteractorProvider, transportBannerHelperProvider);
  }

  /**
   * create() does the same as calling the constructor. Each call gives a separate factory that
   * holds references to the same nine providers.
   */
  public static PreferencesViewModelFactory_Factory create(Provider<PreferencesInteractor> preferencesInteractorProvider, Provider<PreferencesBus> preferencesBusProvider, Provider<DebugHelper> debugHelperProvider, Provider<FeedbackHelper> feedbackHelperProvider, Provider<DriveAppInteractor> driveAppInteractorProvider, Provider<ServerSettingsBus> serverSettingsBusProvider, Provider<PassportBus> passportBusProvider, Provider<PassportInteractor> passportInteractorProvider, Provider<TransportBannerHelper> transportBannerHelperProvider) {
    return new PreferencesViewModelFactory_Factory(preferencesInteractorProvider, preferencesBusProvider, debugHelperProvider, feedbackHelperProvider, driveAppInteractorProvider, serverSettingsBusProvider, passportBusProvider, passportInteractorProvider, transportBannerHelperProvider);
  }

  /**
   * newInstance() takes javax.inject.Provider parameters, so code outside the generated graph can
   * build the factory from any providers of that type. It forwards them to the constructor
   * unchanged and in the same order.
   */
  public static PreferencesViewModelFactory newInstance(javax.inject.Provider<PreferencesInteractor> preferencesInteractor, javax.inject.Provider<PreferencesBus> preferencesBus, javax.inject.Provider<DebugHelper> debugHelper, javax.inject.Provider<FeedbackHelper> feedbackHelper, javax.inject.Provider<DriveAppInteractor> driveAppInteractor, javax.inject.Provider<ServerSettingsBus> serverSettingsBus, javax.inject.Provider<PassportBus> passportBus, javax.inject.Provider<PassportInteractor> passportInteractor, javax.inject.Provider<TransportBannerHelper> transportBannerHelper) {
    return new PreferencesViewModelFactory(preferencesInteractor, preferencesBus, debugHelper, feedbackHelper, driveAppInteractor, serverSettingsBus, passportBus, passportInteractor, transportBannerHelper);
  }
}
