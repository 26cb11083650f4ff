package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Параметры, позволяющие указывать,
 * какие аккаунты можно использовать для входа.
 *
 * Объекты этого интерфейса могут быть созданы
 * с помощью метода {@link Passport#createPassportFilterBuilder()}.
 *
 * @see PassportApi#tryAutoLogin(PassportAutoLoginProperties)
 * @see PassportLoginProperties
 */
public interface PassportFilter {

    /**
     * Сервер, на котором будет происходить авторизация.
     */
    @NonNull
    PassportEnvironment getPrimaryEnvironment();

    /**
     * Дополнительный командный сервер.
     */
    @Nullable
    PassportEnvironment getSecondaryTeamEnvironment();

    /**
     * Исключены ли аккаунты, созданные через соц. сеть.
     *
     * @see Builder#excludeSocial()
     */
    boolean getExcludeSocial();

    /**
     * Исключены ли аккаунты с ограниченным функционалом.
     */
    boolean getExcludeLite();

    /**
     * Разрешены ли телефонные аккаунты.
     */
    boolean getIncludePhonish();

    /**
     * Разрешены ли музыкальные телефонные аккаунты.
     */
    boolean getIncludeMusicPhonish();

    /**
     * Разрешены ли только телефонные аккаунты.
     */
    boolean getOnlyPhonish();

    /**
     * Разрешены ли аккаунты Сбербанка.
     */
    boolean getIncludeSberbank();
    /**
     * Разрешены ли только аккаунты с доменом PDD.
     */
    boolean getOnlyPdd();

    /**
     * Создаёт {@link PassportFilter}.
     */
    interface Builder {
        /**
         * @see PassportFilter#getPrimaryEnvironment()
         */
        @NonNull
        Builder setPrimaryEnvironment(@NonNull PassportEnvironment environment);

        /**
         * Takes no argument: each call turns on exclusion of social accounts, as reported by
         * getExcludeSocial().
         */
        @NonNull
        Builder excludeSocial();

        /**
         * Создаёт {@link PassportFilter}.
         */
        @NonNull
        PassportFilter build();

        /**
         * A shortcut that returns the same kind of builder as
         * Passport.createPassportFilterBuilder().
         */
        class Factory {

            /**
             * Создаёт {@link Builder}.
             *
             * @see Passport#createPassportFilterBuilder()
             */
            @NonNull
            public static Builder createBuilder() {
                // Each call returns a new builder, so callers do not share state.
                return Passport.createPassportFilterBuilder();
            }
        }
    }
}
