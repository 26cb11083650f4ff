/*
 * Dagger factory: each get() call returns a new RecognitionRouterHelper, and getInstance always
 * hands back the same factory, which the nested holder class creates on first use.
 */
package ru.yandex.rasp.navigation;

import dagger.internal.Factory;

public final class RecognitionRouterHelper_Factory implements Factory<RecognitionRouterHelper> {
  public static RecognitionRouterHelper_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static RecognitionRouterHelper newInstance() {
    return new RecognitionRouterHelper();
  }

  @Override
  public RecognitionRouterHelper get() {
    return newInstance();
  }

  private abstract static class InstanceHolder {
    static final RecognitionRouterHelper_Factory INSTANCE =
        new RecognitionRouterHelper_Factory();
  }
}
