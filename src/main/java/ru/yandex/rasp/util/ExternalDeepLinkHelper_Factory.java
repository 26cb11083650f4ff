/*
 * Dagger factory whose get() builds a new ExternalDeepLinkHelper on every call, while create()
 * returns one shared factory that the nested holder class creates lazily on first use.
 */
package ru.yandex.rasp.util;

import dagger.internal.Factory;

public final class ExternalDeepLinkHelper_Factory implements Factory<ExternalDeepLinkHelper> {
  @Override
  public ExternalDeepLinkHelper get() {
    return newInstance();
  }

  public static ExternalDeepLinkHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExternalDeepLinkHelper newInstance() {
    return new ExternalDeepLinkHelper();
  }

  private abstract static class InstanceHolder {
    static final ExternalDeepLinkHelper_Factory INSTANCE = new ExternalDeepLinkHelper_Factory();
  }
}
