/*
 * Builds SharedPreferences from a Context by delegating to PreferenceModule, with no caching or
 * state of its own.
 */
package com.yandex.payment.divkit.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PreferenceModule_ProvidePreferenceFactory implements Factory<SharedPreferences> {
    public static SharedPreferences providePreference(PreferenceModule preferenceModule, Context context) {
        // Dagger's check throws NullPointerException if the module returns null, so null never
        // reaches an injection site.
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(preferenceModule.providePreferences(context));
    }
}
