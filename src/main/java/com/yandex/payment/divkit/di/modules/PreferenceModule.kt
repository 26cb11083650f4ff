/*
 * Supplies the default SharedPreferences for the Context that the including graph provides,
 * unscoped, so each request looks them up again.
 */
package com.yandex.payment.divkit.di.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides

@Module
class PreferenceModule {

    @Provides
    fun providePreferences(
        context: Context
    ): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
