/*
 * Supplies UserMenuHostCommandProvider objects through one shared, stateless factory. create
 * returns that factory, and each get builds a fresh provider through newInstance.
 */
package com.yandex.passport.internal.ui.sloth.menu.host;

import dagger.internal.Factory;

public final class UserMenuHostCommandProvider_Factory implements Factory<UserMenuHostCommandProvider> {
  @Override
  public UserMenuHostCommandProvider get() {
    return newInstance();
  }

  public static UserMenuHostCommandProvider_Factory create() {
    // The holder class is initialized on first access, so INSTANCE is created lazily and only
    // once.
    return InstanceHolder.INSTANCE;
  }

  public static UserMenuHostCommandProvider newInstance() {
    return new UserMenuHostCommandProvider();
  }

  private abstract static class InstanceHolder {
    private static final UserMenuHostCommandProvider_Factory INSTANCE = new UserMenuHostCommandProvider_Factory();
  }
}
