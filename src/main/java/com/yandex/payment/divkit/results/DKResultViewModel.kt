package com.yandex.payment.divkit.results

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.payment.divkit.DivDataWithVariables
import com.yandex.payment.divkit.usecases.FetchResultScreenUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The result card with the texts of the result it shows as the variables result_type,
 * result_title, result_subtitle, result_main_button and result_extra_button.
 */
internal class DKResultViewModel(
    private val fetchResultScreenUseCase: FetchResultScreenUseCase
) : ViewModel() {

    private val mutableDivDataFlow = MutableSharedFlow<DivDataWithVariables>(replay = 1, extraBufferCapacity = 1)

    val divDataFlow: Flow<DivDataWithVariables> = mutableDivDataFlow

    /**
     * texts are the resolved title, subtitle, main and extra button texts, empty where the result
     * has none.
     */
    fun showResult(type: String, texts: List<String>) {
        viewModelScope.launch {
            val divData = fetchResultScreenUseCase.fetch(updateTime = false)
            val names = listOf(TITLE, SUBTITLE, MAIN_BUTTON, EXTRA_BUTTON)
            mutableDivDataFlow.emit(DivDataWithVariables(divData, listOf(TYPE to type) + names.zip(texts)))
        }
    }

    private companion object {
        const val TYPE = "result_type"
        const val TITLE = "result_title"
        const val SUBTITLE = "result_subtitle"
        const val MAIN_BUTTON = "result_main_button"
        const val EXTRA_BUTTON = "result_extra_button"
    }
}
