/*
 * Builds ChromeTabLaunchActionsStore objects that need no inputs. create always returns one shared
 * factory instance held in a nested holder class, while get creates a new store on each call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser;

import dagger.internal.Factory;

public final class ChromeTabLaunchActionsStore_Factory implements Factory<ChromeTabLaunchActionsStore> {
  @Override
  public ChromeTabLaunchActionsStore get() {
    return newInstance();
  }

  public static ChromeTabLaunchActionsStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChromeTabLaunchActionsStore newInstance() {
    return new ChromeTabLaunchActionsStore();
  }

  private abstract static class InstanceHolder {
    static final ChromeTabLaunchActionsStore_Factory INSTANCE = new ChromeTabLaunchActionsStore_Factory();
  }
}
