package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Содержит параметры, используемые при выполнении конфигурирования.
 * <p>
 * Объекты этого интерфейса могут быть созданы
 * с помощью метода {@link Passport#createPassportPropertiesBuilder()}.
 *
 * @see com.yandex.strannik.api.Passport#initializePassport(Context, PassportProperties)
 * @see PassportApi
 * @see Builder
 */
public interface PassportProperties {
    /**
     * Идентификаторы приложений,
     * используемые для работы с API Паспорта.
     */
    @NonNull
    Map<PassportEnvironment, PassportCredentials> getCredentialsMap();

    /**
     * Билдер {@link OkHttpClient}.
     */
    @NonNull
    OkHttpClient.Builder getOkHttpClientBuilder();

    /**
     * Свойства для входа по умолчанию.
     *
     * @see com.yandex.strannik.api.Passport#createPassportLoginPropertiesBuilder()
     */
    @Nullable
    PassportLoginProperties getDefaultLoginProperties();

    /**
     * Логгер.
     */
    @Nullable
    PassportLogger getLogger();

    /**
     * Optional, so it may be null.
     */
    @Nullable
    PassportPushTokenProvider getPushTokenProvider();

    /**
     * Предпочитаемая локаль.
     */
    @Nullable
    Locale getPreferredLocale();

    /**
     * Geo location provided by the device.
     */
    @Nullable
    String getDeviceGeoLocation();

    /**
     * Ссылка на правила использования. Опционально.
     */
    @Nullable
    String getLegalRulesUrl();

    /**
     * Ссылка на условия конфиденциальности. Опционально.
     */
    @Nullable
    String getLegalConfidentialUrl();

    /**
     * Clid приложения.
     */
    @Nullable
    String getApplicationClid();

    /**
     * Хост бэкенда.
     */
    @Nullable
    String getBackendHost();

    /**
     * A second map of environment credentials, separate from getCredentialsMap(). It is never
     * null.
     */
    @NonNull
    Map<PassportEnvironment, PassportCredentials> getMasterCredentialsMap();

    /**
     * A boxed Boolean, so null means "not set", which is distinct from true and false.
     */
    @Nullable
    Boolean isAccountSharingEnabled();

    /**
     * Создаёт {@link PassportProperties}.
     */
    interface Builder {

        /**
         * Добавляет идентификаторы приложения,
         * используемые для работы с API Паспорта и
         * возвращаемые методом {@link PassportProperties#getCredentialsMap()}.
         *
         * @see PassportProperties#getCredentialsMap()
         */
        @NonNull
        Builder addCredentials(
                @NonNull PassportEnvironment environment,
                @NonNull PassportCredentials credentials
        );

        /**
         * Создаёт {@link PassportProperties}.
         */
        @NonNull
        PassportProperties build();
    }
}
