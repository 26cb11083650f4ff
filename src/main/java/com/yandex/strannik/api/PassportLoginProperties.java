package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Опции для логин-процесса.
 * <p>
 * Объекты этого интерфейса могут быть созданы
 * с помощью методов класса {@link Passport}.
 *
 * @see Builder
 * @see com.yandex.strannik.api.Passport#createPassportLoginPropertiesBuilder()
 * @see PassportApi#createLoginIntent(Context, PassportLoginProperties)
 */
public interface PassportLoginProperties {

    /**
     * @see Builder#setFilter(PassportFilter)
     */
    @NonNull
    PassportFilter getFilter();

    /**
     * The theme of the login screens. It is never null.
     */
    @NonNull
    PassportTheme getTheme();

    /**
     * @see Builder#selectAccount(PassportUid)
     */
    @Nullable
    PassportUid getSelectedUid();

    /**
     * Deprecated name-based selection. selectAccount sets the uid-based one, returned by
     * getSelectedUid().
     */
    @Nullable
    @Deprecated
    String getSelectedAccountName();

    @NonNull
    PassportVisualProperties getVisualProperties();

    /**
     * Null when no social configuration is given.
     */
    @Nullable
    PassportSocialConfiguration getSocialConfiguration();

    /**
     * Never null, unlike getSocialConfiguration().
     */
    @NonNull
    PassportSocialRegistrationProperties getSocialRegistrationProperties();

    /**
     * Требование при показе паспорта делать
     * только добавление аккаунта.
     *
     * @see #isRegistrationOnlyRequired()
     */
    boolean isAdditionOnlyRequired();

    /**
     * Требование при показе паспорта делать
     * только регистрацию в аккаунте.
     *
     * @see #isAdditionOnlyRequired()
     */
    boolean isRegistrationOnlyRequired();

    /**
     * Требуется ли трек-ID Сбербанка.
     */
    boolean isSberbankTrackIdRequired();

    /**
     * Подсказка для логина
     */
    @Nullable
    String getLoginHint();

    /**
     * Источник логин-процесса
     */
    @Nullable
    String getSource();

    /**
     * May be null.
     */
    @Nullable
    PassportAnimationTheme getAnimationTheme();

    /**
     * Settings for the phone binding dialog. They may be null.
     */
    @Nullable
    PassportBindPhoneProperties getBindPhoneProperties();

    /**
     * Создаёт {@link PassportLoginProperties}.
     *
     * @see com.yandex.strannik.api.Passport#createPassportLoginPropertiesBuilder()
     */
    interface Builder {

        /**
         * @see PassportLoginProperties#getFilter()
         */
        @NonNull
        Builder setFilter(@NonNull PassportFilter filter);

        /**
         * @see PassportLoginProperties#getTheme()
         */
        @NonNull
        Builder setTheme(@NonNull PassportTheme theme);

        /**
         * Выбирает аккаунт для входа.
         */
        @NonNull
        Builder selectAccount(@Nullable PassportUid uid);

        /**
         * Создаёт {@link PassportLoginProperties}.
         */
        @NonNull
        PassportLoginProperties build();
    }
}
