/*
 * Builds PushSubscriptionScheduler objects from five providers: an Android Context, Properties, a
 * PermissionManager, a FlagRepository and a SubscriptionEnqueuePerformer. The factory only stores
 * the providers. get resolves each of them on every call and forwards the values to newInstance,
 * which calls the scheduler constructor, so each call yields a separate scheduler.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.common.permission.PermissionManager;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscriptionScheduler_Factory implements Factory<PushSubscriptionScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<PermissionManager> managerProvider;

  private final Provider<FlagRepository> repositoryProvider;

  /**
   * Of the five dependencies, this is the only one whose type is declared in this same push
   * package.
   */
  private final Provider<SubscriptionEnqueuePerformer> performerProvider;

  public PushSubscriptionScheduler_Factory(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider, Provider<PermissionManager> managerProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<SubscriptionEnqueuePerformer> performerProvider) {
    this.contextProvider = contextProvider;
    this.propertiesProvider = propertiesProvider;
    this.managerProvider = managerProvider;
    this.repositoryProvider = repositoryProvider;
    this.performerProvider = performerProvider;
  }

  @Override
  public PushSubscriptionScheduler get() {
    // The providers are read left to right in constructor order, so any work done while resolving
    // them also happens in that order.
    return newInstance(contextProvider.get(), propertiesProvider.get(), managerProvider.get(), repositoryProvider.get(), performerProvider.get());
  }

  public static PushSubscriptionScheduler_Factory create(Provider<Context> contextProvider,
      Provider<Properties> propertiesProvider, Provider<PermissionManager> managerProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<SubscriptionEnqueuePerformer> performerProvider) {
    return new PushSubscriptionScheduler_Factory(contextProvider, propertiesProvider, managerProvider, repositoryProvider, performerProvider);
  }

  /**
   * Takes the same five values in the same order as the constructor, for callers that already hold
   * the values rather than providers.
   */
  public static PushSubscriptionScheduler newInstance(Context context, Properties properties,
      PermissionManager manager, FlagRepository repository, SubscriptionEnqueuePerformer performer) {
    return new PushSubscriptionScheduler(context, properties, manager, repository, performer);
  }
}
