/*
 * Builds PushIntentProvider objects from four providers: an Android Context, an
 * ApplicationDetailsProvider, an AnalyticalIdentifiersProvider and a FlagRepository. The
 * constructor and create only store the providers, and nothing is resolved until get runs. get
 * reads each provider once per call and passes the four values to newInstance, which calls the
 * PushIntentProvider constructor.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.common.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushIntentProvider_Factory implements Factory<PushIntentProvider> {
  private final Provider<Context> contextProvider;

  /**
   * This field is a Provider of ApplicationDetailsProvider, so calling get on it returns the
   * details provider object itself.
   */
  private final Provider<ApplicationDetailsProvider> detailsProvider;

  private final Provider<AnalyticalIdentifiersProvider> identifiersProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public PushIntentProvider_Factory(Provider<Context> contextProvider,
      Provider<ApplicationDetailsProvider> detailsProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.detailsProvider = detailsProvider;
    this.identifiersProvider = identifiersProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushIntentProvider get() {
    // The arguments keep constructor order: context, details, identifiers, then the flag
    // repository. That order must stay in line with the parameters of newInstance.
    return newInstance(contextProvider.get(), detailsProvider.get(), identifiersProvider.get(), repositoryProvider.get());
  }

  public static PushIntentProvider_Factory create(Provider<Context> contextProvider,
      Provider<ApplicationDetailsProvider> detailsProvider,
      Provider<AnalyticalIdentifiersProvider> identifiersProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new PushIntentProvider_Factory(contextProvider, detailsProvider, identifiersProvider, repositoryProvider);
  }

  public static PushIntentProvider newInstance(Context context,
      ApplicationDetailsProvider details, AnalyticalIdentifiersProvider identifiers,
      FlagRepository repository) {
    return new PushIntentProvider(context, details, identifiers, repository);
  }
}
