/*
 * Builds RequestSavedExperimentsCommandPerformer objects for Dagger. get() pulls a
 * SavedExperimentsProvider from the stored provider and hands it to newInstance, which calls the
 * constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestSavedExperimentsCommandPerformer_Factory implements Factory<RequestSavedExperimentsCommandPerformer> {
  private final Provider<SavedExperimentsProvider> savedExperimentsProvider;

  public RequestSavedExperimentsCommandPerformer_Factory(
      Provider<SavedExperimentsProvider> savedExperimentsProvider) {
    this.savedExperimentsProvider = savedExperimentsProvider;
  }

  @Override
  public RequestSavedExperimentsCommandPerformer get() {
    // The provider is asked again on every call, so each get() makes a new performer. Whether the
    // provider returns a shared SavedExperimentsProvider is up to the provider.
    return newInstance(savedExperimentsProvider.get());
  }

  public static RequestSavedExperimentsCommandPerformer_Factory create(
      Provider<SavedExperimentsProvider> savedExperimentsProvider) {
    return new RequestSavedExperimentsCommandPerformer_Factory(savedExperimentsProvider);
  }

  public static RequestSavedExperimentsCommandPerformer newInstance(
      SavedExperimentsProvider savedExperimentsProvider) {
    return new RequestSavedExperimentsCommandPerformer(savedExperimentsProvider);
  }
}
