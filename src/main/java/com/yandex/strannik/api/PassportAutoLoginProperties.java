package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Опции для автоматического входа.
 *
 * Объекты этого интерфейса могут быть созданы
 * с помощью методов класса {@link Passport}.
 *
 * @see PassportApi#tryAutoLogin(PassportAutoLoginProperties)
 * @see PassportApi#createAutoLoginIntent(Context, PassportUid, PassportAutoLoginProperties)
 */
public interface PassportAutoLoginProperties {

    /**
     * The auto login mode. It is never null.
     */
    @NonNull
    PassportAutoLoginMode getMode();

    /**
     * Тема для автоматического входа.
     */
    @NonNull
    PassportTheme getTheme();

    /**
     * @return {@link PassportFilter}
     * для установки сервера и линейки аккаунтов,
     * которые будут использоваться при входе.
     */
    @NonNull
    PassportFilter getFilter();

    /**
     * Сообщение, выводимое при входе.
     */
    @Nullable
    String getMessage();

    /**
     * Создаёт {@link PassportAutoLoginProperties}.
     */
    interface Builder {

        /**
         * @see PassportAutoLoginProperties#getMode()
         */
        @NonNull
        Builder setMode(@NonNull PassportAutoLoginMode mode);

        /**
         * @see PassportAutoLoginProperties#getTheme()
         */
        @NonNull
        Builder setTheme(@NonNull PassportTheme theme);

        /**
         * @see PassportAutoLoginProperties#getFilter()
         */
        @NonNull
        Builder setFilter(@NonNull PassportFilter filter);

        /**
         * Создаёт {@link PassportAutoLoginProperties}.
         */
        @NonNull
        PassportAutoLoginProperties build();
    }
}
