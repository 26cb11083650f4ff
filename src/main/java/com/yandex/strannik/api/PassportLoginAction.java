package com.yandex.strannik.api;

/**
 * The login flow or screen through which a login was performed. EMPTY marks a login that showed no
 * fragment.
 */
public enum PassportLoginAction {
    /**
     * Карусель глав. экрана входа
     */
    CAROUSEL,

    /**
     * Выбор соцсети для входа
     */
    SOCIAL,

    /**
     * Ввод пароля
     */
    PASSWORD,

    /**
     * Ввод одноразового пароля
     */
    TOTP,

    /**
     * Регистрация
     */
    REGISTRATION,

    /**
     * Phonish-запрос
     */
    PHONISH,

    /**
     * Автологин
     */
    AUTOLOGIN,

    /**
     * Вход, для которого не возник фрагмент
     */
    EMPTY,

    /**
     * Mailish
     */
    MAILISH_GIMAP,

    /**
     * Авторизация по ссылке из письма.
     */
    MAGIC_LINK,

    /**
     * Авторизация по трек-id.
     */
    TRACK_ID,

    /**
     * Авторизация с помощью QR-кода для телевизора.
     */
    QR_ON_TV,

    /**
     * Обычная авторизация по SMS.
     */
    SMS,
}
