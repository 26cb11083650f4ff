/*
 * Builds SlothOrientationLockerImpl objects for Dagger from a provider of
 * ActivityOrientationController. The factory stores only the provider. Each get() asks it for a
 * controller and hands that to newInstance, whose constructor call yields a new locker on every
 * call.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.ui.ActivityOrientationController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothOrientationLockerImpl_Factory implements Factory<SlothOrientationLockerImpl> {
  private final Provider<ActivityOrientationController> controllerProvider;

  public SlothOrientationLockerImpl_Factory(
      Provider<ActivityOrientationController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SlothOrientationLockerImpl get() {
    // The controller is resolved when get() runs, not when the factory is built, so creating the
    // factory does not touch the controller binding.
    return newInstance(controllerProvider.get());
  }

  public static SlothOrientationLockerImpl_Factory create(
      Provider<ActivityOrientationController> controllerProvider) {
    return new SlothOrientationLockerImpl_Factory(controllerProvider);
  }

  public static SlothOrientationLockerImpl newInstance(
      ActivityOrientationController controller) {
    return new SlothOrientationLockerImpl(controller);
  }
}
