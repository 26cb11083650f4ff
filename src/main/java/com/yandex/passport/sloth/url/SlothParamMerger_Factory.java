/*
 * Builds SlothParamMerger by pairing the SlothParams and SlothWebParamsProvider values read from
 * two providers on each get() call. newInstance lets a caller skip the providers and pass both
 * values directly.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothWebParamsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothParamMerger_Factory implements Factory<SlothParamMerger> {
    private final Provider paramsProvider;
    private final Provider webParamsProvider;

    /**
     * The first provider must yield SlothParams and the second SlothWebParamsProvider. get() casts
     * them in that order and fails with ClassCastException if they are swapped.
     */
    public SlothParamMerger_Factory(Provider provider, Provider provider2) {
        this.paramsProvider = provider;
        this.webParamsProvider = provider2;
    }

    public static SlothParamMerger_Factory create(Provider provider, Provider provider2) {
        return new SlothParamMerger_Factory(provider, provider2);
    }

    public static SlothParamMerger newInstance(SlothParams slothParams, SlothWebParamsProvider slothWebParamsProvider) {
        return new SlothParamMerger(slothParams, slothWebParamsProvider);
    }

    @Override
    public SlothParamMerger get() {
        return newInstance((SlothParams) this.paramsProvider.get(), (SlothWebParamsProvider) this.webParamsProvider.get());
    }
}
