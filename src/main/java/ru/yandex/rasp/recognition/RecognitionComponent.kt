/*
 * Dagger subcomponent under RecognitionScope, with bindings from RecognitionModule, that hands out
 * the view model factory and camera permission controller.
 */
package ru.yandex.rasp.recognition

import androidx.lifecycle.ViewModelProvider

import dagger.Subcomponent

import ru.yandex.rasp.permissions.IPermissionController

@RecognitionScope
@Subcomponent(modules = [RecognitionModule::class])
interface RecognitionComponent {

    fun getViewModelFactory(): ViewModelProvider.Factory

    fun getCameraPermissionController(): IPermissionController
}
