/*
 * Exposes SlothReportDelegateImpl as the SlothReportDelegate interface through
 * ServiceModule.provideSlothReportDelegate, so that dependency of the sloth package is met by an
 * implementation in the internal package.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.sloth.SlothReportDelegateImpl;
import com.yandex.passport.sloth.dependencies.SlothReportDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideSlothReportDelegateFactory implements Factory<SlothReportDelegate> {
  private final ServiceModule module;

  /**
   * Left unresolved until get(); the implementation is fetched from it once per call.
   */
  private final Provider<SlothReportDelegateImpl> implProvider;

  public ServiceModule_ProvideSlothReportDelegateFactory(ServiceModule module,
      Provider<SlothReportDelegateImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public SlothReportDelegate get() {
    return proxyProvideSlothReportDelegate(module, implProvider.get());
  }

  public static ServiceModule_ProvideSlothReportDelegateFactory create(ServiceModule module,
      Provider<SlothReportDelegateImpl> implProvider) {
    return new ServiceModule_ProvideSlothReportDelegateFactory(module, implProvider);
  }

  public static SlothReportDelegate proxyProvideSlothReportDelegate(ServiceModule instance,
      SlothReportDelegateImpl impl) {
    // The module's result is null-checked, and a NullPointerException is thrown when it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideSlothReportDelegate(impl));
  }
}
