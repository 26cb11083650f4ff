/*
 * Dagger subcomponent, scoped to TravelCardRecognitionScope, that gives the recognition activity
 * its view-model factory and permission controller.
 */
package ru.yandex.rasp.ui.travelCards.recognition

import androidx.lifecycle.ViewModelProvider

import dagger.Subcomponent

import ru.yandex.rasp.permissions.IPermissionController

@TravelCardRecognitionScope
@Subcomponent(modules = [TravelCardRecognitionModule::class])
interface TravelCardRecognitionComponent {

    fun getViewModelFactory(): ViewModelProvider.Factory

    fun getPermissionController(): IPermissionController
}
