/*
 * Builds UserMenuSlothDependenciesFactory from eight collaborators, among them the Activity,
 * coroutine scopes, a network status object, a URL provider and an SSL error handler. The
 * constructor only stores one provider per collaborator. get() resolves all eight in parameter
 * order and passes them to newInstance, which calls the constructor. Nothing is cached, so a
 * second get() resolves the providers again and builds another instance.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import android.app.Activity;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl;
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl;
import com.yandex.passport.internal.sloth.SlothUrlProviderImpl;
import com.yandex.passport.internal.ui.sloth.SlothDebugInformationDelegateImpl;
import com.yandex.passport.internal.ui.sloth.SlothSslErrorHandler;
import com.yandex.passport.internal.ui.sloth.SlothStringRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuSlothDependenciesFactory_Factory implements Factory<UserMenuSlothDependenciesFactory> {
  /**
   * Stored as a provider so the activity is not requested until get() runs. The same holds for the
   * seven provider fields below.
   */
  private final Provider<Activity> activityProvider;

  private final Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider;

  private final Provider<CoroutineScopes> scopesProvider;

  private final Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider;

  private final Provider<SlothNetworkStatusImpl> networkStatusProvider;

  private final Provider<ApplicationDetailsProviderImpl> applicationDetailsProvider;

  /**
   * Resolved together with the others on each get(), so a new SSL error handler is obtained per
   * built instance unless its provider is scoped.
   */
  private final Provider<SlothSslErrorHandler> sslErrorHandlerProvider;

  private final Provider<SlothUrlProviderImpl> urlProviderProvider;

  /**
   * All parameters are positional, and create() passes them through in this same order.
   */
  public UserMenuSlothDependenciesFactory_Factory(Provider<Activity> activityProvider,
      Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider,
      Provider<CoroutineScopes> scopesProvider,
      Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider,
      Provider<SlothNetworkStatusImpl> networkStatusProvider,
      Provider<ApplicationDetailsProviderImpl> applicationDetailsProvider,
      Provider<SlothSslErrorHandler> sslErrorHandlerProvider,
      Provider<SlothUrlProviderImpl> urlProviderProvider) {
    this.activityProvider = activityProvider;
    this.stringRepositoryImplProvider = stringRepositoryImplProvider;
    this.scopesProvider = scopesProvider;
    this.debugInformationDelegateProvider = debugInformationDelegateProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.applicationDetailsProvider = applicationDetailsProvider;
    this.sslErrorHandlerProvider = sslErrorHandlerProvider;
    this.urlProviderProvider = urlProviderProvider;
  }

  @Override
  public UserMenuSlothDependenciesFactory get() {
    // Calls each provider exactly once per get(), left to right in field order. A provider with
    // side effects therefore runs once for each instance built.
    return newInstance(activityProvider.get(), stringRepositoryImplProvider.get(), scopesProvider.get(), debugInformationDelegateProvider.get(), networkStatusProvider.get(), applicationDetailsProvider.get(), sslErrorHandlerProvider.get(), urlProviderProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same eight providers; none of them is resolved
   * here.
   */
  public static UserMenuSlothDependenciesFactory_Factory create(Provider<Activity> activityProvider,
      Provider<SlothStringRepositoryImpl> stringRepositoryImplProvider,
      Provider<CoroutineScopes> scopesProvider,
      Provider<SlothDebugInformationDelegateImpl> debugInformationDelegateProvider,
      Provider<SlothNetworkStatusImpl> networkStatusProvider,
      Provider<ApplicationDetailsProviderImpl> applicationDetailsProvider,
      Provider<SlothSslErrorHandler> sslErrorHandlerProvider,
      Provider<SlothUrlProviderImpl> urlProviderProvider) {
    return new UserMenuSlothDependenciesFactory_Factory(activityProvider, stringRepositoryImplProvider, scopesProvider, debugInformationDelegateProvider, networkStatusProvider, applicationDetailsProvider, sslErrorHandlerProvider, urlProviderProvider);
  }

  /**
   * Parameters such as debugInformationDelegateProvider and networkStatusProvider receive resolved
   * objects, not providers. They reach the constructor in this same order.
   */
  public static UserMenuSlothDependenciesFactory newInstance(Activity activity,
      SlothStringRepositoryImpl stringRepositoryImpl, CoroutineScopes scopes,
      SlothDebugInformationDelegateImpl debugInformationDelegateProvider,
      SlothNetworkStatusImpl networkStatusProvider,
      ApplicationDetailsProviderImpl applicationDetailsProvider,
      SlothSslErrorHandler sslErrorHandler, SlothUrlProviderImpl urlProvider) {
    return new UserMenuSlothDependenciesFactory(activity, stringRepositoryImpl, scopes, debugInformationDelegateProvider, networkStatusProvider, applicationDetailsProvider, sslErrorHandler, urlProvider);
  }
}
