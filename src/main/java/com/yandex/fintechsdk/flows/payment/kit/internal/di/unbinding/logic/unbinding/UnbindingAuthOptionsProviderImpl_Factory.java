/*
 * Builds UnbindingAuthOptionsProviderImpl with its no-argument constructor. The factory has no
 * state, so create returns one shared instance, while get still constructs a new provider each
 * time.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.logic.unbinding;

import dagger.internal.Factory;

public final class UnbindingAuthOptionsProviderImpl_Factory implements Factory<UnbindingAuthOptionsProviderImpl> {
  @Override
  public UnbindingAuthOptionsProviderImpl get() {
    return newInstance();
  }

  public static UnbindingAuthOptionsProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnbindingAuthOptionsProviderImpl newInstance() {
    return new UnbindingAuthOptionsProviderImpl();
  }

  /**
   * The holder class is loaded on first access, which gives a singleton that is created once and
   * is thread-safe.
   */
  private abstract static class InstanceHolder {
    static final UnbindingAuthOptionsProviderImpl_Factory INSTANCE = new UnbindingAuthOptionsProviderImpl_Factory();
  }
}
