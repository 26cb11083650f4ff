/*
 * Builds ScreenBrightnessStateHolder objects that need no inputs. create always returns one shared
 * factory, which is held in a nested holder class, but get makes a new holder on every call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness;

import dagger.internal.Factory;

public final class ScreenBrightnessStateHolder_Factory implements Factory<ScreenBrightnessStateHolder> {
  @Override
  public ScreenBrightnessStateHolder get() {
    return newInstance();
  }

  public static ScreenBrightnessStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScreenBrightnessStateHolder newInstance() {
    return new ScreenBrightnessStateHolder();
  }

  private abstract static class InstanceHolder {
    static final ScreenBrightnessStateHolder_Factory INSTANCE = new ScreenBrightnessStateHolder_Factory();
  }
}
