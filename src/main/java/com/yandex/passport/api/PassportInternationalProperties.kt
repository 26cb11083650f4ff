package com.yandex.passport.api

/**
 * Объект хранящий настройки международных аккаунтов.
 */
interface PassportInternationalProperties
