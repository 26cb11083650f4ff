/*
 * Scope annotation, kept at runtime, that RecognitionComponent carries for its scoped bindings.
 */
package ru.yandex.rasp.recognition

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RecognitionScope
