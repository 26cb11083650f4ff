/*
 * Dagger factory for AeroexpressQrCodeLoader. The factory holds a Context provider, and each get
 * call takes a fresh Context from it and passes it to newInstance, so every call builds a new
 * loader instead of reusing one.
 */
package ru.yandex.rasp.ticket;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AeroexpressQrCodeLoader_Factory implements Factory<AeroexpressQrCodeLoader> {
    private final Provider<Context> contextProvider;

    public AeroexpressQrCodeLoader_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AeroexpressQrCodeLoader get() {
        return newInstance(contextProvider.get());
    }

    public static AeroexpressQrCodeLoader_Factory create(Provider<Context> contextProvider) {
        return new AeroexpressQrCodeLoader_Factory(contextProvider);
    }

    public static AeroexpressQrCodeLoader newInstance(Context context) {
        return new AeroexpressQrCodeLoader(context);
    }
}
