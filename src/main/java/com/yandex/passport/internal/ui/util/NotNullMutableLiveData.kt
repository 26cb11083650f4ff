/*
 * A MutableLiveData for non-null values: observers added through observeNotNull never receive
 * null, and postValue applies the value at once when called on the main thread. The factories
 * create it empty or already holding a value.
 */
package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

@StabilityInferred(parameters = 2)
class NotNullMutableLiveData<T : Any> : MutableLiveData<T>() {

    fun observeNotNull(owner: LifecycleOwner, observer: NotNullableObserver<T>) {
        // The wrapper drops null emissions, so NotNullableObserver is only called with a value.
        super.observe(owner, Observer { emittedValue ->
            if (emittedValue != null) {
                observer.onChanged(emittedValue)
            }
        })
    }

    public override fun postValue(value: T) {
        // On the main looper the value is set synchronously, so getValue and observers see it
        // before the method returns; other threads queue it through the base postValue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    companion object {
        fun <T : Any> create(): NotNullMutableLiveData<T> {
            return NotNullMutableLiveData()
        }

        @JvmStatic
        fun <T : Any> createWithValue(value: T): NotNullMutableLiveData<T> {
            var notNullMutableLiveData: NotNullMutableLiveData<T> = NotNullMutableLiveData()
            // LiveData.setValue asserts the main thread, so createWithValue has to be called
            // there.
            notNullMutableLiveData.setValue(value)
            return notNullMutableLiveData
        }
    }
}
