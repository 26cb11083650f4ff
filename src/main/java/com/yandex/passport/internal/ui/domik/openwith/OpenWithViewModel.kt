/*
 * Holds the app list for the open-with dialog. The list starts empty, and loadEmailClients runs
 * LoadEmailClientsInteraction, whose callback posts the loaded list into items.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.content.Context
import com.yandex.passport.internal.interaction.LoadEmailClientsInteraction
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

internal class OpenWithViewModel(applicationContext: Context) : BaseViewModel() {

    /**
     * The list starts empty, so observers get a non-null list before loading finishes.
     */
    val items: NotNullMutableLiveData<List<OpenWithItem>> = NotNullMutableLiveData.createWithValue(emptyList())

    private val loadInteraction =
        addInteraction(LoadEmailClientsInteraction(applicationContext) { items.postValue(it) })

    fun loadEmailClients() {
        loadInteraction.startLoading()
    }
}
