/*
 * Dagger scope for bindings that live as long as one TravelCardRecognitionComponent.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class TravelCardRecognitionScope
