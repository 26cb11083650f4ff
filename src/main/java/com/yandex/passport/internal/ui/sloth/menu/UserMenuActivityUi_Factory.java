/*
 * Builds UserMenuActivityUi from a UserMenuSlothSlabProvider, the Activity and a
 * SlothStringRepository. get() resolves the providers in the order slab, activity, repository,
 * because Java evaluates arguments left to right, and passes the results to newInstance. No result
 * is cached, so each get() yields a separate UI object.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import android.app.Activity;

import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuActivityUi_Factory implements Factory<UserMenuActivityUi> {
  /**
   * Holding providers instead of values defers creating the slab provider, activity and repository
   * until get() runs.
   */
  private final Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothSlabProvider> slabProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<SlothStringRepository> repositoryProvider;

  public UserMenuActivityUi_Factory(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothSlabProvider> slabProvider,
      Provider<Activity> activityProvider,
      Provider<SlothStringRepository> repositoryProvider) {
    this.slabProvider = slabProvider;
    this.activityProvider = activityProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserMenuActivityUi get() {
    return newInstance(slabProvider.get(), activityProvider.get(), repositoryProvider.get());
  }

  public static UserMenuActivityUi_Factory create(
      Provider<com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothSlabProvider> slabProvider,
      Provider<Activity> activityProvider,
      Provider<SlothStringRepository> repositoryProvider) {
    return new UserMenuActivityUi_Factory(slabProvider, activityProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold the three values build the UI without going through any
   * provider.
   */
  public static UserMenuActivityUi newInstance(
      com.yandex.passport.internal.ui.sloth.menu.UserMenuSlothSlabProvider slab, Activity activity,
      SlothStringRepository repository) {
    return new UserMenuActivityUi(slab, activity, repository);
  }
}
