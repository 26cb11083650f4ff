/*
 * Produces CardBindingMemoryDataSource objects that take no dependencies, so one stateless factory
 * instance is shared by every caller of create().
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.memory;

import dagger.internal.Factory;

public final class CardBindingMemoryDataSource_Factory
    implements Factory<CardBindingMemoryDataSource> {
  @Override
  public CardBindingMemoryDataSource get() {
    return newInstance();
  }

  public static CardBindingMemoryDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardBindingMemoryDataSource newInstance() {
    return new CardBindingMemoryDataSource();
  }

  private abstract static class InstanceHolder {
    /**
     * The JVM initializes this holder class on the first create() call, which builds the single
     * factory once without explicit locking.
     */
    static final CardBindingMemoryDataSource_Factory INSTANCE = new CardBindingMemoryDataSource_Factory();
  }
}
