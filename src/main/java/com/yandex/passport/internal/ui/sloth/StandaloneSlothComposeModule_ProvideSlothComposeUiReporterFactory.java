/*
 * Static bridge to StandaloneSlothComposeModule.provideComposeUiReporter, exposing a
 * SlothComposeUiReporterImpl as a SlothComposeUiReporter.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.SlothComposeUiReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class StandaloneSlothComposeModule_ProvideSlothComposeUiReporterFactory implements Factory<SlothComposeUiReporter> {
    /**
     * The method name differs from the module method it calls; a null result throws
     * NullPointerException.
     */
    public static SlothComposeUiReporter provideSlothComposeUiReporter(StandaloneSlothComposeModule instance, SlothComposeUiReporterImpl impl) {
        return Preconditions.checkNotNullFromProvides(instance.provideComposeUiReporter(impl));
    }
}
