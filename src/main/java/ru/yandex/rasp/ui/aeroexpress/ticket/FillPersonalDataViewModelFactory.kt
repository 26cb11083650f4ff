/*
 * Builds view models around the single injected MosRuInteractor.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Singleton

import ru.yandex.rasp.mosru.MosRuInteractor

/**
 * Фабрика для [FillPersonalDataViewModel].
 *
 * @param mosRuInteractor интерфейс для взаимодействия с mos.ru.
 *
 */
@Singleton
class FillPersonalDataViewModelFactory @Inject constructor(
        private val mosRuInteractor: MosRuInteractor
) : ViewModelProvider.Factory {

    /**
     * Every requested class gets a FillPersonalDataViewModel. The cast to T is unchecked, so
     * callers should only ask for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FillPersonalDataViewModel(mosRuInteractor) as T
    }
}
