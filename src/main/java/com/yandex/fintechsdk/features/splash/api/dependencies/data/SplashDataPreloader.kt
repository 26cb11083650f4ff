package com.yandex.fintechsdk.features.splash.api.dependencies.data

/**
 * Адаптер для загрузки данных приложением
 */
interface SplashDataPreloader {

    /**
     * Загружает начальные данные приложения
     * @return [SplashDataResult] с результатом загрузки
     */
    suspend fun preload(): SplashDataResult
}
