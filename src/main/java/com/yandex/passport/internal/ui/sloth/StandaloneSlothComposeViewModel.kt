/*
 * Wraps a SlothSession in a ViewModel so its request and event flows outlive configuration
 * changes. The session only begins once start is called.
 */
package com.yandex.passport.internal.ui.sloth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.yandex.passport.sloth.SlothSession
import kotlinx.coroutines.launch

class StandaloneSlothComposeViewModel(
    slothSession: SlothSession
): ViewModel() {
    private val session = slothSession

    val slothStateFlow = session.externalRequests
    val slothEventFlow = session.events

    fun start() {
        // The session runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Each call to start launches a further startSession.
        viewModelScope.launch {
            session.startSession()
        }
    }

    class Factory(private val slothSession: SlothSession) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // Ignores modelClass and extras and always builds this ViewModel, which makes the cast
            // unchecked.
            return StandaloneSlothComposeViewModel(slothSession) as T
        }
    }

}
