/*
 * Builds a SlothFinishProcessor from six inputs: SlothParams, an auth delegate, the cookie
 * manager, the reporter, the event sender and the coroutine scope. create and the constructor only
 * store the six providers, and nothing is read until get. get reads each provider and passes the
 * values to newInstance, which hands them to the processor's constructor in the same order.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothAuthDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothFinishProcessor_Factory implements Factory<SlothFinishProcessor> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<SlothAuthDelegate> delegateProvider;

  private final Provider<SlothCookieManager> cookieManagerProvider;

  private final Provider<SlothReporter> reporterProvider;

  private final Provider<SlothEventSender> senderProvider;

  private final Provider<SlothCoroutineScope> scopeProvider;

  public SlothFinishProcessor_Factory(Provider<SlothParams> paramsProvider,
      Provider<SlothAuthDelegate> delegateProvider,
      Provider<SlothCookieManager> cookieManagerProvider, Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothCoroutineScope> scopeProvider) {
    this.paramsProvider = paramsProvider;
    this.delegateProvider = delegateProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.reporterProvider = reporterProvider;
    this.senderProvider = senderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SlothFinishProcessor get() {
    // Each get builds a new processor and reads all six providers afresh, so whether the inputs
    // are shared depends on the providers passed to create. Every argument has a distinct type, so
    // a swap here would fail to compile.
    return newInstance(paramsProvider.get(), delegateProvider.get(), cookieManagerProvider.get(), reporterProvider.get(), senderProvider.get(), scopeProvider.get());
  }

  public static SlothFinishProcessor_Factory create(Provider<SlothParams> paramsProvider,
      Provider<SlothAuthDelegate> delegateProvider,
      Provider<SlothCookieManager> cookieManagerProvider, Provider<SlothReporter> reporterProvider,
      Provider<SlothEventSender> senderProvider, Provider<SlothCoroutineScope> scopeProvider) {
    return new SlothFinishProcessor_Factory(paramsProvider, delegateProvider, cookieManagerProvider, reporterProvider, senderProvider, scopeProvider);
  }

  public static SlothFinishProcessor newInstance(SlothParams params, SlothAuthDelegate delegate,
      SlothCookieManager cookieManager, SlothReporter reporter, SlothEventSender sender,
      SlothCoroutineScope scope) {
    return new SlothFinishProcessor(params, delegate, cookieManager, reporter, sender, scope);
  }
}
