/*
 * Supplies WebViewRedirectProcessor, which needs no dependencies. One shared factory serves every
 * caller, and each get() still builds a new processor.
 */
package com.yandex.passport.sloth.ui.webview;

import dagger.internal.Factory;

public final class WebViewRedirectProcessor_Factory implements Factory<WebViewRedirectProcessor> {

    /**
     * The JVM initializes this holder on the first create() call, so INSTANCE is built once and
     * thread-safely without locks.
     */
    private static abstract class InstanceHolder {
        private static final WebViewRedirectProcessor_Factory INSTANCE = new WebViewRedirectProcessor_Factory();

        private InstanceHolder() {
        }
    }

    public static WebViewRedirectProcessor_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WebViewRedirectProcessor newInstance() {
        return new WebViewRedirectProcessor();
    }

    @Override
    public WebViewRedirectProcessor get() {
        return newInstance();
    }
}
