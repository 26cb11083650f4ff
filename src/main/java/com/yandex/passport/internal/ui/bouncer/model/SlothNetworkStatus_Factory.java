/*
 * Creates SlothNetworkStatus objects for Dagger from two injected providers, one for an Activity
 * and one for CoroutineScopes. The providers are stored by create() or the constructor, and get()
 * resolves both on each call and hands them to newInstance, which calls the constructor directly.
 */
package com.yandex.passport.internal.ui.bouncer.model;

import android.app.Activity;

import com.yandex.passport.common.coroutine.CoroutineScopes;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothNetworkStatus_Factory implements Factory<SlothNetworkStatus> {
  private final Provider<Activity> activityProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  public SlothNetworkStatus_Factory(Provider<Activity> activityProvider,
      Provider<CoroutineScopes> scopesProvider) {
    this.activityProvider = activityProvider;
    this.scopesProvider = scopesProvider;
  }

  @Override
  public SlothNetworkStatus get() {
    // The Activity is resolved and passed first and the scopes second, matching the constructor's
    // parameter order; each call yields a new SlothNetworkStatus.
    return newInstance(activityProvider.get(), scopesProvider.get());
  }

  public static SlothNetworkStatus_Factory create(
      Provider<Activity> activityProvider, Provider<CoroutineScopes> scopesProvider) {
    return new SlothNetworkStatus_Factory(activityProvider, scopesProvider);
  }

  public static SlothNetworkStatus newInstance(Activity activity, CoroutineScopes scopes) {
    return new SlothNetworkStatus(activity, scopes);
  }
}
