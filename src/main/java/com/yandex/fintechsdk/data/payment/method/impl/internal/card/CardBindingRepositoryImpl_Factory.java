/*
 * Builds CardBindingRepositoryImpl from a memory data source and a network data source. The memory
 * source comes first here, unlike the config repository factory, where the network source comes
 * first. get() resolves the memory provider, then the network provider, and newInstance forwards
 * them to the constructor in that order. create() is the only way to obtain the factory, because
 * its constructor is private.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card;

import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.memory.CardBindingMemoryDataSource;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.CardBindingNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardBindingRepositoryImpl_Factory
    implements Factory<CardBindingRepositoryImpl> {
  private final Provider<CardBindingMemoryDataSource> memoryDataSourceProvider;

  private final Provider<CardBindingNetworkDataSource> networkDataSourceProvider;

  private CardBindingRepositoryImpl_Factory(
      Provider<CardBindingMemoryDataSource> memoryDataSourceProvider,
      Provider<CardBindingNetworkDataSource> networkDataSourceProvider) {
    this.memoryDataSourceProvider = memoryDataSourceProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public CardBindingRepositoryImpl get() {
    // Resolution happens on every call and nothing is cached here. Whether several repositories
    // share card binding state held in memory depends only on the memory provider's scoping.
    return newInstance(memoryDataSourceProvider.get(), networkDataSourceProvider.get());
  }

  public static CardBindingRepositoryImpl_Factory create(
      Provider<CardBindingMemoryDataSource> memoryDataSourceProvider,
      Provider<CardBindingNetworkDataSource> networkDataSourceProvider) {
    return new CardBindingRepositoryImpl_Factory(memoryDataSourceProvider, networkDataSourceProvider);
  }

  /**
   * Static route for callers holding both sources; it must keep the constructor's
   * memory-then-network order.
   */
  public static CardBindingRepositoryImpl newInstance(
      CardBindingMemoryDataSource memoryDataSource,
      CardBindingNetworkDataSource networkDataSource) {
    return new CardBindingRepositoryImpl(memoryDataSource, networkDataSource);
  }
}
