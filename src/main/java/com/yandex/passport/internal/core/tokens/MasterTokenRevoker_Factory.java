/*
 * Makes MasterTokenRevoker instances from providers of the database helper, the client chooser and
 * the event reporter, resolving them only inside get. Each get call constructs a separate revoker.
 * create builds the factory from providers, and newInstance builds a revoker from resolved
 * objects.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterTokenRevoker_Factory implements Factory<MasterTokenRevoker> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<EventReporter> eventReporterProvider;

  public MasterTokenRevoker_Factory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<EventReporter> eventReporterProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public MasterTokenRevoker get() {
    // The database helper, chooser and reporter are fetched in that order, matching the
    // MasterTokenRevoker constructor parameters.
    return newInstance(
        databaseHelperProvider.get(), clientChooserProvider.get(), eventReporterProvider.get());
  }

  public static MasterTokenRevoker_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<EventReporter> eventReporterProvider) {
    return new MasterTokenRevoker_Factory(
        databaseHelperProvider, clientChooserProvider, eventReporterProvider);
  }

  /**
   * Takes the same three dependencies as the providers and passes them straight to the constructor
   * without any lookup.
   */
  public static MasterTokenRevoker newInstance(
      DatabaseHelper databaseHelper, ClientChooser clientChooser, EventReporter eventReporter) {
    return new MasterTokenRevoker(databaseHelper, clientChooser, eventReporter);
  }
}
