/*
 * Binds internal implementations to the interfaces other code asks for, and builds a few small
 * values from the context and properties. Most providers return the instance they are given
 * unchanged, so the container creates it. Only the biometric provider has logic: it loads a
 * factory class by name at run time and returns the given stub if any step fails.
 */
package com.yandex.passport.internal.di.module

import android.content.Context
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.ebs.PassportBiometricApi
import com.yandex.passport.common.resources.DeviceDensityProvider
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.common.ApplicationDetailsProviderImpl
import com.yandex.passport.internal.common.DeviceInfoProvider
import com.yandex.passport.internal.common.DeviceInfoProviderImpl
import com.yandex.passport.internal.common.NetworkWrapper
import com.yandex.passport.internal.common.NetworkWrapperImpl
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl
import com.yandex.passport.internal.ui.sloth.ebs.StubPassportBiometricApi

internal class CommonModule {

    /**
     * Returns a fixed string literal rather than reading build or manifest data, so it changes
     * only when this line is edited.
     */
    fun getSdkVersion(): String {
        return "7.51.8"
    }

    fun provideApplicationDetailsProvider(impl: ApplicationDetailsProviderImpl): ApplicationDetailsProvider =
        impl

    fun provideDeviceInfoProvider(impl: DeviceInfoProviderImpl): DeviceInfoProvider =
        impl

    fun provideNetworkWrapper(impl: NetworkWrapperImpl): NetworkWrapper =
        impl

    fun provideDeviceDensityProvider(context: Context): DeviceDensityProvider {
        return DeviceDensityProvider(context.resources)
    }

    fun provideUiLanguageProvider(impl: UiLanguageProviderImpl): UiLanguageProvider =
        impl

    fun isWhiteLabel(properties: Properties): Boolean {
        return properties.isWhiteLabel
    }

    fun providePassportBiometricApi(stubPassportBiometricApi: StubPassportBiometricApi): PassportBiometricApi {
        // Falls back to the stub when the biometric factory cannot be loaded or invoked
        return try {
            // The class is looked up by name at run time, so if it is absent this throws
            // ClassNotFoundException, which the catch turns into the stub.
            val clazz =
                Class.forName("com.yandex.passport.biometric.api.PassportBiometricFactory")
            val method = clazz.getMethod("createPassportEbsApi")
            // A null receiver works only for a static method. A non-static one throws here, and a
            // result of another type fails the cast, and the catch below handles both.
            method.invoke(null) as PassportBiometricApi
        } catch (e: Exception) {
            stubPassportBiometricApi
        }
    }
}
