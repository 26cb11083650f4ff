/*
 * Builds an AlarmManagerSender from a Context and an AlarmManager that it pulls from two providers
 * on each get call, so every call yields a new instance. newInstance lets callers build one
 * directly from values they already hold.
 */
package ru.yandex.rasp.util;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmManagerSender_Factory implements Factory<AlarmManagerSender> {
    private final Provider contextProvider;
    private final Provider alarmManagerProvider;

    public AlarmManagerSender_Factory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.alarmManagerProvider = provider2;
    }

    public static AlarmManagerSender_Factory create(Provider provider, Provider provider2) {
        return new AlarmManagerSender_Factory(provider, provider2);
    }

    public static AlarmManagerSender newInstance(Context context, AlarmManager alarmManager) {
        return new AlarmManagerSender(context, alarmManager);
    }

    @Override
    public AlarmManagerSender get() {
        // The providers are raw-typed, so their results are cast here; a provider that returns
        // another type fails with ClassCastException at this point.
        return newInstance((Context) this.contextProvider.get(), (AlarmManager) this.alarmManagerProvider.get());
    }
}
