/*
 * Shared base for the card view models, giving each one an errorLiveData that its interactions
 * post errors to for the screen to observe.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

abstract class BaseWebCardViewModel : BaseDomikViewModel() {
    val errorLiveData: MutableLiveData<EventError> = NotNullMutableLiveData.create()
}
