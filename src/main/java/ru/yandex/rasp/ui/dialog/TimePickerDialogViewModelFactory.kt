/*
 * Holds a stop date set through setStopDate and passes it to every TimePickerDialogViewModel it
 * creates, whatever class is requested.
 */
package ru.yandex.rasp.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimePickerDialogViewModelFactory : ViewModelProvider.Factory {

    private var stopDate: String? = null

    fun setStopDate(stopDate: String?) {
        this.stopDate = stopDate
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TimePickerDialogViewModel(stopDate) as T
}
