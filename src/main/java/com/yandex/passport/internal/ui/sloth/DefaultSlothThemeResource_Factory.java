/*
 * Dagger factory for DefaultSlothThemeResource, which takes no dependencies, so one shared factory
 * serves every caller while each get builds a new resource.
 */
package com.yandex.passport.internal.ui.sloth;

import dagger.internal.Factory;

public final class DefaultSlothThemeResource_Factory implements Factory<DefaultSlothThemeResource> {
    @Override
    public DefaultSlothThemeResource get() {
        return newInstance();
    }

    public static DefaultSlothThemeResource_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DefaultSlothThemeResource newInstance() {
        return new DefaultSlothThemeResource();
    }

    /**
     * Holder class idiom: INSTANCE is created when create first touches this class.
     */
    private abstract static class InstanceHolder {
        private static final DefaultSlothThemeResource_Factory INSTANCE = new DefaultSlothThemeResource_Factory();
    }
}
