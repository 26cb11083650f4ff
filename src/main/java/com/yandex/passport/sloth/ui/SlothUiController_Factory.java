/*
 * Builds SlothUiController objects from three providers: get() takes a SlothUi, a string
 * repository and a reporter from them and passes them to newInstance, which calls the constructor
 * directly. Any sharing depends on the providers passed in, and in DaggerSlothUiComponent the UI
 * and reporter providers are memoized, so controllers built there reuse them.
 */
package com.yandex.passport.sloth.ui;

import com.yandex.passport.sloth.ui.string.SlothStringRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUiController_Factory implements Factory<SlothUiController> {
  private final Provider<SlothUi> uiProvider;

  private final Provider<SlothStringRepository> repositoryProvider;

  private final Provider<SlothUiReporter> reporterProvider;

  public SlothUiController_Factory(Provider<SlothUi> uiProvider,
      Provider<SlothStringRepository> repositoryProvider,
      Provider<SlothUiReporter> reporterProvider) {
    this.uiProvider = uiProvider;
    this.repositoryProvider = repositoryProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SlothUiController get() {
    // Each call queries the three providers in order and returns a new controller unless the
    // caller wraps this factory in DoubleCheck, as DaggerSlothUiComponent does.
    return newInstance(uiProvider.get(), repositoryProvider.get(), reporterProvider.get());
  }

  public static SlothUiController_Factory create(Provider<SlothUi> uiProvider,
      Provider<SlothStringRepository> repositoryProvider,
      Provider<SlothUiReporter> reporterProvider) {
    return new SlothUiController_Factory(uiProvider, repositoryProvider, reporterProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold the three collaborators.
   */
  public static SlothUiController newInstance(SlothUi ui, SlothStringRepository repository,
      SlothUiReporter reporter) {
    return new SlothUiController(ui, repository, reporter);
  }
}
