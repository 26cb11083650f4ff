/*
 * Builds this package's SlothUrlChecker from a SlothRedirectChecker and the dependencies-package
 * SlothUrlChecker. These are two different types that share a simple name, so the second is
 * written fully qualified to keep them apart.
 */
package com.yandex.passport.sloth.url;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUrlChecker_Factory implements Factory<SlothUrlChecker> {
    private final Provider redirectCheckerProvider;
    private final Provider urlCheckerProvider;

    public SlothUrlChecker_Factory(Provider provider, Provider provider2) {
        this.redirectCheckerProvider = provider;
        this.urlCheckerProvider = provider2;
    }

    public static SlothUrlChecker_Factory create(Provider provider, Provider provider2) {
        return new SlothUrlChecker_Factory(provider, provider2);
    }

    /**
     * The second parameter is the dependencies-package checker, not this class. If the two
     * providers are swapped, the casts in get() throw ClassCastException.
     */
    public static SlothUrlChecker newInstance(SlothRedirectChecker slothRedirectChecker, com.yandex.passport.sloth.dependencies.SlothUrlChecker slothUrlChecker) {
        return new SlothUrlChecker(slothRedirectChecker, slothUrlChecker);
    }

    @Override
    public SlothUrlChecker get() {
        return newInstance((SlothRedirectChecker) this.redirectCheckerProvider.get(), (com.yandex.passport.sloth.dependencies.SlothUrlChecker) this.urlCheckerProvider.get());
    }
}
