/*
 * Builds SlothUrlProcessor objects from five providers: Sloth params, a base-URL dispatcher, a
 * WebAm URL checker, a SlothFinishProcessor and a Sloth reporter. The providers are stored
 * unresolved. get() asks each one once, in that order, before newInstance runs the
 * SlothUrlProcessor constructor with the results.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUrlProcessor_Factory implements Factory<SlothUrlProcessor> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  private final Provider<WebAmUrlChecker> checkerProvider;

  private final Provider<SlothFinishProcessor> finishProcessorProvider;

  private final Provider<SlothReporter> reporterProvider;

  public SlothUrlProcessor_Factory(Provider<SlothParams> paramsProvider,
      Provider<BaseUrlDispatcher> dispatcherProvider, Provider<WebAmUrlChecker> checkerProvider,
      Provider<SlothFinishProcessor> finishProcessorProvider,
      Provider<SlothReporter> reporterProvider) {
    this.paramsProvider = paramsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.checkerProvider = checkerProvider;
    this.finishProcessorProvider = finishProcessorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothUrlProcessor get() {
    // Each call creates a new processor and resolves all five providers again, including the
    // finish processor provider. A provider that throws skips the later ones, and no processor is
    // built.
    return newInstance(paramsProvider.get(), dispatcherProvider.get(), checkerProvider.get(), finishProcessorProvider.get(), reporterProvider.get());
  }

  public static SlothUrlProcessor_Factory create(Provider<SlothParams> paramsProvider,
                                              Provider<BaseUrlDispatcher> dispatcherProvider, Provider<WebAmUrlChecker> checkerProvider,
                                              Provider<SlothFinishProcessor> finishProcessorProvider, Provider<SlothReporter> reporterProvider) {
    return new SlothUrlProcessor_Factory(paramsProvider, dispatcherProvider, checkerProvider, finishProcessorProvider, reporterProvider);
  }

  /**
   * Accepts ready values instead of providers, so a processor can be built directly. get()
   * delegates here, keeping a single construction path.
   */
  public static SlothUrlProcessor newInstance(SlothParams params,
      BaseUrlDispatcher dispatcher, WebAmUrlChecker checker, SlothFinishProcessor finishProcessor,
      SlothReporter reporter) {
    return new SlothUrlProcessor(params, dispatcher, checker, finishProcessor, reporter);
  }
}
