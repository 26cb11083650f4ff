/*
 * Dagger factory producing SlothDebugInformationDelegateImpl instances, each wrapping a
 * DebugInfoUtil resolved from the injected provider when get runs.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.internal.util.DebugInfoUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothDebugInformationDelegateImpl_Factory implements Factory<SlothDebugInformationDelegateImpl> {
    private final Provider<DebugInfoUtil> debugInfoUtilProvider;

    public SlothDebugInformationDelegateImpl_Factory(Provider<DebugInfoUtil> debugInfoUtilProvider) {
        this.debugInfoUtilProvider = debugInfoUtilProvider;
    }

    @Override
    public SlothDebugInformationDelegateImpl get() {
        // No caching here: each get resolves a DebugInfoUtil and builds a new delegate, and any
        // sharing comes from the provider's scope.
        return newInstance(debugInfoUtilProvider.get());
    }

    public static SlothDebugInformationDelegateImpl_Factory create(Provider<DebugInfoUtil> debugInfoUtilProvider) {
        return new SlothDebugInformationDelegateImpl_Factory(debugInfoUtilProvider);
    }

    /**
     * Direct construction for callers that already hold a DebugInfoUtil.
     */
    public static SlothDebugInformationDelegateImpl newInstance(DebugInfoUtil debugInfoUtil) {
        return new SlothDebugInformationDelegateImpl(debugInfoUtil);
    }
}
