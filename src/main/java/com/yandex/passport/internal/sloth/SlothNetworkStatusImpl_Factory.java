/*
 * Supplies SlothNetworkStatusImpl objects to Dagger from an Activity provider and a
 * CoroutineScopes provider. Each get call asks the activity provider again, so the new object
 * receives whatever Activity that provider returns at the time.
 */
package com.yandex.passport.internal.sloth;

import android.app.Activity;

import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothNetworkStatusImpl_Factory implements Factory<SlothNetworkStatusImpl> {
  private final Provider<Activity> activityProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  public SlothNetworkStatusImpl_Factory(Provider<Activity> activityProvider,
      Provider<CoroutineScopes> scopesProvider) {
    this.activityProvider = activityProvider;
    this.scopesProvider = scopesProvider;
  }

  @Override
  public SlothNetworkStatusImpl get() {
    return newInstance(activityProvider.get(), scopesProvider.get());
  }

  public static SlothNetworkStatusImpl_Factory create(Provider<Activity> activityProvider,
      Provider<CoroutineScopes> scopesProvider) {
    return new SlothNetworkStatusImpl_Factory(activityProvider, scopesProvider);
  }

  /**
   * Constructs directly from an Activity and scopes that the caller already holds.
   */
  public static SlothNetworkStatusImpl newInstance(Activity activity, CoroutineScopes scopes) {
    return new SlothNetworkStatusImpl(activity, scopes);
  }
}
