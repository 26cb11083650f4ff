/*
 * Dagger factory that creates SlothStringRepositoryImpl instances around a CommonErrors object
 * taken from its provider.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.ui.CommonErrors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothStringRepositoryImpl_Factory implements Factory<SlothStringRepositoryImpl> {
    private final Provider<CommonErrors> errorsProvider;

    public SlothStringRepositoryImpl_Factory(Provider<CommonErrors> errorsProvider) {
        this.errorsProvider = errorsProvider;
    }

    @Override
    public SlothStringRepositoryImpl get() {
        // A new repository is built per call, with CommonErrors fetched from the provider each
        // time.
        return newInstance(errorsProvider.get());
    }

    public static SlothStringRepositoryImpl_Factory create(Provider<CommonErrors> errorsProvider) {
        return new SlothStringRepositoryImpl_Factory(errorsProvider);
    }

    /**
     * Used directly when CommonErrors is already available.
     */
    public static SlothStringRepositoryImpl newInstance(CommonErrors errors) {
        return new SlothStringRepositoryImpl(errors);
    }
}
