/*
 * Assembles a SlothUrlProcessor from six collaborators: params, base URL provider, URL checker,
 * finish processor, error processor and reporter. Each get() reads all six providers and builds a
 * new processor. Any sharing or scoping of those collaborators must come from the providers,
 * because this factory keeps no instance.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.sloth.SlothErrorProcessor;
import com.yandex.passport.sloth.SlothFinishProcessor;
import com.yandex.passport.sloth.SlothReporter;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothBaseUrlProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUrlProcessor_Factory implements Factory<SlothUrlProcessor> {
    private final Provider baseUrlProvider;
    private final Provider errorProcessorProvider;
    private final Provider finishProcessorProvider;
    private final Provider paramsProvider;
    private final Provider reporterProvider;
    private final Provider urlCheckerProvider;

    /**
     * Arguments follow the constructor order (params, base URL, checker, finish, error, reporter),
     * while the fields are listed alphabetically. A caller must pass providers in argument order,
     * or the casts in get() throw ClassCastException.
     */
    public SlothUrlProcessor_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        this.paramsProvider = provider;
        this.baseUrlProvider = provider2;
        this.urlCheckerProvider = provider3;
        this.finishProcessorProvider = provider4;
        this.errorProcessorProvider = provider5;
        this.reporterProvider = provider6;
    }

    public static SlothUrlProcessor_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6) {
        return new SlothUrlProcessor_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static SlothUrlProcessor newInstance(SlothParams slothParams, SlothBaseUrlProvider slothBaseUrlProvider, SlothUrlChecker slothUrlChecker, SlothFinishProcessor slothFinishProcessor, SlothErrorProcessor slothErrorProcessor, SlothReporter slothReporter) {
        return new SlothUrlProcessor(slothParams, slothBaseUrlProvider, slothUrlChecker, slothFinishProcessor, slothErrorProcessor, slothReporter);
    }

    @Override
    public SlothUrlProcessor get() {
        // Java evaluates arguments left to right. A provider that throws stops construction before
        // any later provider is read.
        return newInstance((SlothParams) this.paramsProvider.get(), (SlothBaseUrlProvider) this.baseUrlProvider.get(), (SlothUrlChecker) this.urlCheckerProvider.get(), (SlothFinishProcessor) this.finishProcessorProvider.get(), (SlothErrorProcessor) this.errorProcessorProvider.get(), (SlothReporter) this.reporterProvider.get());
    }
}
