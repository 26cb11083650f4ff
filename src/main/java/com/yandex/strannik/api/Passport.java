/*
 * Static entry point to the account API: it exposes the environment constants and factory methods
 * that return implementation objects behind the public interfaces. createPassportApi builds a
 * reporter, initializes the module with it and then creates the API object. initializePassport
 * instead initializes the module from caller-supplied properties. The builder factories only
 * instantiate a new builder per call.
 */
package com.yandex.strannik.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.yandex.metrica.IReporterInternal;
import com.yandex.strannik.impl.Environment2;
import com.yandex.strannik.impl.EnvironmentType;
import com.yandex.strannik.impl.LoginProperties;
import com.yandex.strannik.impl.PassportCredentialsImpl;
import com.yandex.strannik.impl.PassportFilterImpl;
import com.yandex.strannik.impl.PassportInitializer;
import com.yandex.strannik.impl.PassportLoginResultParser;
import com.yandex.strannik.impl.PassportPropertiesImpl;
import com.yandex.strannik.impl.api.PassportApiImpl;
import com.yandex.strannik.internal.provider.InternalProvider;

public class Passport {

    /**
     * Each constant is the matching EnvironmentType value, exposed through the public
     * PassportEnvironment type.
     */
    public static final PassportEnvironment PASSPORT_ENVIRONMENT_PRODUCTION = EnvironmentType.PRODUCTION;

    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_PRODUCTION = EnvironmentType.TEAM_PRODUCTION;

    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TESTING = EnvironmentType.TESTING;

    public static final PassportEnvironment PASSPORT_ENVIRONMENT_TEAM_TESTING = EnvironmentType.TEAM_TESTING;

    public static final PassportEnvironment PASSPORT_ENVIRONMENT_RC = EnvironmentType.RC;

    /**
     * This method generates {@link PassportApi}.
     */
    @NonNull
    public static PassportApi createPassportApi(@NonNull Context context) {
        // One reporter is created first and passed to both the initializer and the API object, so
        // both report through the same instance.
        IReporterInternal reporter = PassportApiImpl.createReporter(context);
        PassportInitializer.initializeWithReporter(context, reporter);
        // The application context is stored rather than the caller's context, which may be a
        // short-lived activity.
        return new PassportApiImpl(context.getApplicationContext(), reporter);
    }

    /**
     * Создаёт {@link PassportLoginProperties.Builder}.
     */
    @NonNull
    public static PassportLoginProperties.Builder createPassportLoginPropertiesBuilder() {
        // Each call returns a new, independent builder.
        return new LoginProperties.PassportLoginPropertiesBuilderImpl();
    }

    /**
     * Создаёт {@link PassportCredentials}.
     */
    @NonNull
    public static PassportCredentials createPassportCredentials(
            @NonNull String id,
            @NonNull String secret
    ) {
        // The implementation's companion factory builds the credentials from the id and secret.
        return PassportCredentialsImpl.Companion.from(id, secret);
    }

    /**
     * Создаёт {@link PassportFilter.Builder}.
     */
    @NonNull
    public static PassportFilter.Builder createPassportFilterBuilder() {
        return new PassportFilterImpl.PassportFilterBuilderImpl();
    }

    /**
     * Создаёт {@link PassportAutoLoginProperties.Builder}.
     */
    @NonNull
    public static PassportAutoLoginProperties.Builder createPassportAutoLoginPropertiesBuilder() {
        // The auto-login builder implementation lives in Environment2, unlike the other builders
        // here.
        return new Environment2.PassportAutoLoginPropertiesBuilderImpl();
    }

    /**
     * Создаёт {@link PassportLoginResult}.
     */
    @NonNull
    public static PassportLoginResult createPassportLoginResult(@NonNull Intent resultData) {
        // Only the intent's extras bundle is parsed into the result; the intent's action and data
        // are ignored.
        Bundle resultBundle = resultData.getExtras();
        return PassportLoginResultParser.Companion.fromBundle(resultBundle);
    }

    /**
     * Создаёт {@link PassportProperties.Builder}.
     */
    @NonNull
    public static PassportProperties.Builder createPassportPropertiesBuilder() {
        return new PassportPropertiesImpl.PassportPropertiesBuilderImpl();
    }

    /**
     * Initializes the Passport module.
     */
    public static void initializePassport(
            @NonNull Context context,
            @NonNull PassportProperties properties
    ) {
        PassportInitializer.initialize(context, properties);
    }

    /**
     * @return true if current process is passport process.
     */
    public static boolean isInPassportProcess() {
        // Reads a static flag kept by InternalProvider; nothing is computed here.
        return InternalProvider.isPassportProcess;
    }
}
