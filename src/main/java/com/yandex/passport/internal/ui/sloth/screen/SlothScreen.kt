/*
 * Builds a screen component from the parameters, headers and UI-wish callback, gets the view model
 * through that component's factory, draws the content and passes the view model's results and
 * external requests to the caller's callbacks.
 */
package com.yandex.passport.internal.ui.sloth.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.sloth.SlothExternalRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothScreenContent
import com.yandex.passport.sloth.ui.SlothUiWish
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
internal fun SlothScreen(
    slothParams: SlothParams,
    componentBuilder: SlothScreenComponent.Builder,
    onSlothResult: (SlothResult) -> Unit,
    onExternalRequest: (request: SlothExternalRequest) -> Unit,
    onSlothUiWish: (wish: SlothUiWish) -> Unit,
    slothHeaders: Map<String, String> = emptyMap()
) {
    // The component is rebuilt only when one of these four keys changes; the two flow callbacks
    // are not keys.
    val slothComponent = remember(componentBuilder, slothParams, slothHeaders, onSlothUiWish) {
        componentBuilder
            .setSlothParams(slothParams)
            .setSlothHeaders(slothHeaders)
            .setOnSlothUiWish(onSlothUiWish)
            .build()
    }
    // The factory runs only when the current owner holds no such view model yet, so a rebuilt
    // component leaves the existing view model unchanged.
    val viewModel = viewModel<SlothScreenViewModel>(factory = slothComponent.viewModelFactory)
    SlothScreenContent(slothComponent)
    // Collection lasts while this composable is in composition and restarts only when the view
    // model instance changes.
    LaunchedEffect(viewModel) {
        viewModel.slothResults.onEach(onSlothResult).launchIn(this)
    }
    LaunchedEffect(viewModel) {
        viewModel.externalRequests.onEach(onExternalRequest).launchIn(this)
    }
}
