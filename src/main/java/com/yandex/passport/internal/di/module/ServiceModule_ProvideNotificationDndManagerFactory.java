/*
 * Creates a NotificationDndManager from a PushSubscriptionScheduler and a Context through
 * ServiceModule.provideNotificationDndManager. In every signature here the scheduler comes before
 * the Context, matching the module method's parameter order.
 */
package com.yandex.passport.internal.di.module;

import android.content.Context;

import com.yandex.passport.internal.push.NotificationDndManager;
import com.yandex.passport.internal.push.PushSubscriptionScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideNotificationDndManagerFactory implements Factory<NotificationDndManager> {
  private final ServiceModule module;

  private final Provider<PushSubscriptionScheduler> schedulerProvider;

  private final Provider<Context> contextProvider;

  public ServiceModule_ProvideNotificationDndManagerFactory(ServiceModule module,
      Provider<PushSubscriptionScheduler> schedulerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationDndManager get() {
    // Both providers are queried on each call, the scheduler first, and the results go straight to
    // the static proxy.
    return proxyProvideNotificationDndManager(module, schedulerProvider.get(), contextProvider.get());
  }

  public static ServiceModule_ProvideNotificationDndManagerFactory create(ServiceModule module,
      Provider<PushSubscriptionScheduler> schedulerProvider,
      Provider<Context> contextProvider) {
    return new ServiceModule_ProvideNotificationDndManagerFactory(module, schedulerProvider, contextProvider);
  }

  public static NotificationDndManager proxyProvideNotificationDndManager(ServiceModule instance,
      PushSubscriptionScheduler scheduler, Context context) {
    // A null result from the module is turned into a thrown NullPointerException, so the binding
    // stays non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationDndManager(scheduler, context));
  }
}
