/*
 * Ties a session's lifetime to the view model: the session starts in the view model's scope on
 * creation and is closed when the view model is cleared, and its flows are exposed directly.
 */
package com.yandex.passport.internal.ui.sloth.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.yandex.passport.sloth.SlothSession
import kotlinx.coroutines.launch

class SlothScreenViewModel(
    private val slothSession: SlothSession
) : ViewModel() {

    val externalRequests = slothSession.externalRequests
    val slothResults = slothSession.events

    init {
        // The session runs within the view model's scope.
        viewModelScope.launch {
            // Because this coroutine's context is passed, clearing the view model cancels the
            // session's work.
            slothSession.launch(coroutineContext)
        }
    }

    override fun onCleared() {
        slothSession.close()
    }

    class Factory(
        private val slothSession: SlothSession,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            // The factory ignores modelClass, so the cast holds only when SlothScreenViewModel is
            // requested.
            return SlothScreenViewModel(slothSession) as T
        }
    }
}
