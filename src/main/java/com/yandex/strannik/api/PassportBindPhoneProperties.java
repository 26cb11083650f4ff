package com.yandex.strannik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Параметры показа диалога привязки телефона.
 *
 * @see com.yandex.strannik.api.PassportLoginProperties#getBindPhoneProperties()
 */
public interface PassportBindPhoneProperties {

    @NonNull
    PassportTheme getTheme();

    /**
     * The account the phone is to be bound to.
     */
    @NonNull
    PassportUid getUid();

    /**
     * The phone number may be null.
     */
    @Nullable
    String getPhoneNumber();

    /**
     * Разрешено ли пользователю редактировать номер телефона.
     */
    boolean isPhoneEditable();

    interface Builder {
    }
}
