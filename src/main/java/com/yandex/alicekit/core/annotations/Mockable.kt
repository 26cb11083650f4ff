package com.yandex.alicekit.core.annotations

/**
 * Annotation class that declares that class is expected to be mocked during unit testing
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Mockable
