/*
 * Holds the rows and the events for BaseInfoDialogFragment. Subclasses post through the protected
 * mutable properties, and observers get read-only LiveData over the same two objects.
 */
package ru.yandex.rasp.base.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.yandex.rasp.base.arch.BaseViewModel
import ru.yandex.rasp.base.recycler.model.BaseItem
import ru.yandex.rasp.util.arch.SingleLiveEvent

abstract class BaseInfoViewModel : BaseViewModel() {

    private val itemsLiveData = MutableLiveData<List<BaseItem>>()
    private val eventLiveData = SingleLiveEvent<Pair<*, *>>()

    val events: LiveData<Pair<*, *>>
        get() = eventLiveData

    val items: LiveData<List<BaseItem>>
        get() = itemsLiveData

    /**
     * The same object as items, exposed as writable only to subclasses.
     */
    protected val mutableItems: MutableLiveData<List<BaseItem>>
        get() = itemsLiveData

    protected val mutableEvents: SingleLiveEvent<Pair<*, *>>
        get() = eventLiveData

    enum class RouteAction {
        OPEN_CARD_EDIT,
        OPEN_ALARM_PERMISSION_DIALOG,
        GO_TO_FULLSCREEN_NOTIFICATION_SETTINGS
    }
}
