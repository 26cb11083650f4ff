package com.yandex.strannik.api;

import androidx.annotation.NonNull;

import com.yandex.strannik.impl.EnvironmentType;
import com.yandex.strannik.impl.PassportUidFactory;

/**
 * Объекты этого класса представляют собой уникальный идентификатор Паспортного аккаунта.
 *
 * {@link PassportUid} имеет строго положительное значение в диапозоне от 1 до 2^63-1, следовательно любое
 * значение, меньшее или равное 0 не является корретным и будет недействительным UID Паспорта.
 */
public interface PassportUid {

    class Factory {

        /**
         * Создаёт Паспортный UID.
         */
        @NonNull
        public static PassportUid from(@NonNull PassportEnvironment environment, @PassportUidValue long passportUid) {
            // The public PassportEnvironment is converted to the internal EnvironmentType before
            // the uid is built.
            EnvironmentType environmentType = EnvironmentType.from(environment);
            return PassportUidFactory.Companion.from(environmentType, passportUid);
        }
    }

    /**
     * Возвращает целочисленное значение Паспортного UID в виде {@code long}.
     */
    @PassportUidValue
    long getValue();

    /**
     * @see PassportEnvironment
     */
    @NonNull
    PassportEnvironment getEnvironment();
}
