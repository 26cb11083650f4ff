/*
 * Supplies GcmTokenUpdater objects through Dagger's Factory interface from five providers:
 * properties, a GcmSubscriber, an accounts retriever, the push-subscription DAO and coroutine
 * dispatchers. The providers are only stored at construction. Resolution happens in get(), which
 * fetches one value per provider and passes them to newInstance in the constructor's parameter
 * order.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.dao.PushSubscriptionsDao;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmTokenUpdater_Factory implements Factory<GcmTokenUpdater> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<GcmSubscriber> subscriberProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<PushSubscriptionsDao> daoProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  public GcmTokenUpdater_Factory(Provider<Properties> propertiesProvider,
      Provider<GcmSubscriber> subscriberProvider, Provider<AccountsRetriever> retrieverProvider,
      Provider<PushSubscriptionsDao> daoProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
    this.propertiesProvider = propertiesProvider;
    this.subscriberProvider = subscriberProvider;
    this.retrieverProvider = retrieverProvider;
    this.daoProvider = daoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GcmTokenUpdater get() {
    // The factory keeps no built instance, so every call runs new GcmTokenUpdater again and asks
    // all five providers once more.
    return newInstance(propertiesProvider.get(), subscriberProvider.get(), retrieverProvider.get(), daoProvider.get(), dispatchersProvider.get());
  }

  public static GcmTokenUpdater_Factory create(Provider<Properties> propertiesProvider,
                                            Provider<GcmSubscriber> subscriberProvider, Provider<AccountsRetriever> retrieverProvider,
                                            Provider<PushSubscriptionsDao> daoProvider, Provider<CoroutineDispatchers> dispatchersProvider) {
    return new GcmTokenUpdater_Factory(propertiesProvider, subscriberProvider, retrieverProvider, daoProvider, dispatchersProvider);
  }

  /**
   * Lets callers build an updater from ready values without wrapping them in providers. get()
   * delegates here, so both paths construct it the same way.
   */
  public static GcmTokenUpdater newInstance(Properties properties, GcmSubscriber subscriber,
      AccountsRetriever retriever, PushSubscriptionsDao dao, CoroutineDispatchers dispatchers) {
    return new GcmTokenUpdater(properties, subscriber, retriever, dao, dispatchers);
  }
}
