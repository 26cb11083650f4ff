/*
 * Builds RequestSavedExperimentsCommandPerformer objects for Dagger, giving each one the
 * SavedExperimentsProvider obtained from the stored javax.inject Provider at get time.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.flags.experiments.SavedExperimentsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestSavedExperimentsCommandPerformer_Factory implements Factory<RequestSavedExperimentsCommandPerformer> {
  /**
   * Despite its name, this field is a javax.inject Provider that wraps a SavedExperimentsProvider.
   * Calling get on it returns the SavedExperimentsProvider that is passed to the performer.
   */
  private final Provider<SavedExperimentsProvider> savedExperimentsProvider;

  public RequestSavedExperimentsCommandPerformer_Factory(
      Provider<SavedExperimentsProvider> savedExperimentsProvider) {
    this.savedExperimentsProvider = savedExperimentsProvider;
  }

  /**
   * Nothing is cached here, so repeated get calls produce distinct performers.
   */
  @Override
  public RequestSavedExperimentsCommandPerformer get() {
    return newInstance(savedExperimentsProvider.get());
  }

  public static RequestSavedExperimentsCommandPerformer_Factory create(
      Provider<SavedExperimentsProvider> savedExperimentsProvider) {
    return new RequestSavedExperimentsCommandPerformer_Factory(savedExperimentsProvider);
  }

  public static RequestSavedExperimentsCommandPerformer newInstance(
      SavedExperimentsProvider savedExperiments) {
    return new RequestSavedExperimentsCommandPerformer(savedExperiments);
  }
}
