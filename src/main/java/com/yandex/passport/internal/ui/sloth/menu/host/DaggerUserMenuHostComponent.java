/*
 * Builds a small object graph that hands out one shared UserMenuHostCommandProvider per component.
 * newFactory returns a Factory whose create checks the Context and constructs the component. The
 * constructor wires a caching provider once, and getCommandProvider reads through it.
 */
package com.yandex.passport.internal.ui.sloth.menu.host;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DaggerUserMenuHostComponent {
  public static UserMenuHostComponent.Factory newFactory() {
    return new Factory();
  }

  private static final class Factory implements UserMenuHostComponent.Factory {
    @Override
    public UserMenuHostComponent create(Context context) {
      // A null Context throws NullPointerException here, before any component is built.
      Preconditions.checkNotNull(context);
      return new UserMenuHostComponentImpl(context);
    }
  }

  private static final class UserMenuHostComponentImpl implements UserMenuHostComponent {
    private final UserMenuHostComponentImpl component = this;

    private Provider commandProvider;

    private UserMenuHostComponentImpl(Context context) {
      initialize(context);
    }

    private void initialize(Context context) {
      // DoubleCheck makes the first get() create the command provider and every later get() on
      // this component return that same object.
      this.commandProvider = DoubleCheck.provider(UserMenuHostCommandProvider_Factory.create());
    }

    @Override
    public UserMenuHostCommandProvider getCommandProvider() {
      // The cast is needed because the field is a raw Provider.
      return (UserMenuHostCommandProvider) this.commandProvider.get();
    }
  }
}
