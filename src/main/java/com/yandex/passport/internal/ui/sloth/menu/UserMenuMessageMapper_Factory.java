/*
 * Creates UserMenuMessageMapper objects, which need no inputs.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import dagger.internal.Factory;

public final class UserMenuMessageMapper_Factory implements Factory<UserMenuMessageMapper> {
  @Override
  public UserMenuMessageMapper get() {
    return newInstance();
  }

  public static UserMenuMessageMapper_Factory create() {
    // create() returns one shared factory from a lazily initialised holder class, but get() still
    // constructs a new mapper on every call.
    return InstanceHolder.INSTANCE;
  }

  public static UserMenuMessageMapper newInstance() {
    return new UserMenuMessageMapper();
  }

  private abstract static class InstanceHolder {
    private static final UserMenuMessageMapper_Factory INSTANCE = new UserMenuMessageMapper_Factory();
  }
}
