/*
 * Exposes, as a static method, the module's provideComposeUiReporter, which maps a
 * SlothComposeUiReporterImpl to the SlothComposeUiReporter interface.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.ui.sloth.SlothComposeUiReporterImpl;
import com.yandex.passport.sloth.ui.SlothComposeUiReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BouncerSlothComposeModule_ProvideSlothComposeUiReporterFactory implements Factory<SlothComposeUiReporter> {
  public static SlothComposeUiReporter provideSlothComposeUiReporter(
      BouncerSlothComposeModule instance, SlothComposeUiReporterImpl stub) {
    // A null result from the module method raises a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideComposeUiReporter(stub));
  }
}
