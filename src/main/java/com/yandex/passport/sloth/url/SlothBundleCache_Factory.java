/*
 * Creates a SlothBundleCache from the SlothParams that its single provider yields. Each get()
 * reads the provider again and constructs a new cache.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.sloth.data.SlothParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothBundleCache_Factory implements Factory<SlothBundleCache> {
    private final Provider paramsProvider;

    public SlothBundleCache_Factory(Provider provider) {
        this.paramsProvider = provider;
    }

    public static SlothBundleCache_Factory create(Provider provider) {
        return new SlothBundleCache_Factory(provider);
    }

    public static SlothBundleCache newInstance(SlothParams slothParams) {
        return new SlothBundleCache(slothParams);
    }

    @Override
    public SlothBundleCache get() {
        // The provider is untyped, so its result is cast to SlothParams. A mismatched binding
        // throws ClassCastException at this point.
        return newInstance((SlothParams) this.paramsProvider.get());
    }
}
