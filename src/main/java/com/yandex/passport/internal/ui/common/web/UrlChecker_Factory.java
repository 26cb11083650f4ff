/*
 * Builds UrlChecker objects for a dependency-injection graph from three providers: the whitelist
 * regex config storage, the EULA support and the base URL dispatcher. create() wraps the providers
 * in a factory, and get() resolves each provider and hands the results to newInstance(), which
 * calls the constructor directly.
 */
package com.yandex.passport.internal.ui.common.web;

import com.yandex.passport.internal.config.WhiteListRegexConfigStorage;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.sloth.SlothEulaSupport;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UrlChecker_Factory implements Factory<UrlChecker> {
  private final Provider<WhiteListRegexConfigStorage> storageProvider;

  private final Provider<SlothEulaSupport> eulaSupportProvider;

  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  public UrlChecker_Factory(Provider<WhiteListRegexConfigStorage> provider, Provider<SlothEulaSupport> provider2, Provider<BaseUrlDispatcher> provider3) {
    this.storageProvider = provider;
    this.eulaSupportProvider = provider2;
    this.dispatcherProvider = provider3;
  }

  public static UrlChecker_Factory create(Provider<WhiteListRegexConfigStorage> provider, Provider<SlothEulaSupport> provider2, Provider<BaseUrlDispatcher> provider3) {
    return new UrlChecker_Factory(provider, provider2, provider3);
  }

  public static UrlChecker newInstance(WhiteListRegexConfigStorage whiteListRegexConfigStorage, SlothEulaSupport slothEulaSupport, BaseUrlDispatcher baseUrlDispatcher) {
    return new UrlChecker(whiteListRegexConfigStorage, slothEulaSupport, baseUrlDispatcher);
  }

  @Override
  public UrlChecker get() {
    // Each call asks every provider afresh, in constructor-argument order, and returns a new
    // UrlChecker; this factory keeps no instance between calls.
    return newInstance(this.storageProvider.get(), this.eulaSupportProvider.get(), this.dispatcherProvider.get());
  }
}
