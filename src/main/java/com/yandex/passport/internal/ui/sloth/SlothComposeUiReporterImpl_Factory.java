/*
 * Dagger factory that builds a SlothComposeUiReporterImpl around a SlothReportDelegate taken from
 * the injected provider.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.dependencies.SlothReportDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothComposeUiReporterImpl_Factory implements Factory<SlothComposeUiReporterImpl> {
    private final Provider<SlothReportDelegate> delegateProvider;

    public SlothComposeUiReporterImpl_Factory(Provider<SlothReportDelegate> delegateProvider) {
        this.delegateProvider = delegateProvider;
    }

    @Override
    public SlothComposeUiReporterImpl get() {
        // The delegate is fetched on each call, and each call constructs a new reporter.
        return newInstance(delegateProvider.get());
    }

    public static SlothComposeUiReporterImpl_Factory create(Provider<SlothReportDelegate> delegateProvider) {
        return new SlothComposeUiReporterImpl_Factory(delegateProvider);
    }

    /**
     * Static path for a delegate that is already resolved, bypassing the provider.
     */
    public static SlothComposeUiReporterImpl newInstance(SlothReportDelegate delegate) {
        return new SlothComposeUiReporterImpl(delegate);
    }
}
