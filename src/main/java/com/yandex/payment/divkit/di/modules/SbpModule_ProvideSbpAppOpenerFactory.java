/*
 * Supplies the SbpAppOpener by calling SbpModule with no inputs each time get() runs, so every
 * call yields whatever the module returns.
 */
package com.yandex.payment.divkit.di.modules;

import com.yandex.payment.divkit.sbp.SbpAppOpener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SbpModule_ProvideSbpAppOpenerFactory implements Factory<SbpAppOpener> {
    private final SbpModule module;

    private SbpModule_ProvideSbpAppOpenerFactory(SbpModule module) {
        this.module = module;
    }

    public static SbpModule_ProvideSbpAppOpenerFactory create(SbpModule module) {
        return new SbpModule_ProvideSbpAppOpenerFactory(module);
    }

    public static SbpAppOpener provideSbpAppOpener(SbpModule module) {
        // Null from the module is rejected with a NullPointerException before it can be injected.
        return (SbpAppOpener) Preconditions.checkNotNullFromProvides(module.provideSbpAppOpener());
    }

    @Override
    public SbpAppOpener get() {
        return provideSbpAppOpener(this.module);
    }
}
