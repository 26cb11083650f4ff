/*
 * Hands out one lazily created, shared factory for SlothRedirectChecker, which takes no arguments.
 * get() and newInstance each build a new checker on every call.
 */
package com.yandex.passport.sloth.url;

import dagger.internal.Factory;

public final class SlothRedirectChecker_Factory implements Factory<SlothRedirectChecker> {

    private static abstract class InstanceHolder {
        private static final SlothRedirectChecker_Factory INSTANCE = new SlothRedirectChecker_Factory();

        private InstanceHolder() {
        }
    }

    /**
     * The holder class is initialized on first use, so every call returns the same factory object.
     */
    public static SlothRedirectChecker_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SlothRedirectChecker newInstance() {
        return new SlothRedirectChecker();
    }

    @Override
    public SlothRedirectChecker get() {
        return newInstance();
    }
}
