/*
 * Turns SlothModule.provideComposeUiReporter into a Factory of SlothComposeUiReporter. get asks
 * slothComposeUiReporterImplProvider for the implementation, then passes it to the static
 * provideSlothComposeUiReporter. That method calls the module and null-checks what comes back.
 * Nothing is cached here, so each get repeats both steps.
 */
package com.yandex.passport.internal.ui.sloth.screen;

import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl;
import com.yandex.passport.sloth.ui.SlothComposeUiReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SlothModule_ProvideSlothComposeUiReporterFactory implements Factory<SlothComposeUiReporter> {
  private final SlothModule module;

  /**
   * This is typed to the concrete SlothComposeUiReporterImpl; the module is what exposes it as the
   * SlothComposeUiReporter interface.
   */
  private final Provider<SlothComposeUiReporterImpl> slothComposeUiReporterImplProvider;

  public SlothModule_ProvideSlothComposeUiReporterFactory(SlothModule module,
      Provider<SlothComposeUiReporterImpl> slothComposeUiReporterImplProvider) {
    this.module = module;
    this.slothComposeUiReporterImplProvider = slothComposeUiReporterImplProvider;
  }

  @Override
  public SlothComposeUiReporter get() {
    return provideSlothComposeUiReporter(module, slothComposeUiReporterImplProvider.get());
  }

  public static SlothModule_ProvideSlothComposeUiReporterFactory create(SlothModule module,
      Provider<SlothComposeUiReporterImpl> slothComposeUiReporterImplProvider) {
    return new SlothModule_ProvideSlothComposeUiReporterFactory(module, slothComposeUiReporterImplProvider);
  }

  public static SlothComposeUiReporter provideSlothComposeUiReporter(SlothModule instance,
      SlothComposeUiReporterImpl slothComposeUiReporterImpl) {
    // The module method is provideComposeUiReporter, not the longer name of this wrapper. A null
    // return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideComposeUiReporter(slothComposeUiReporterImpl));
  }
}
