/*
 * Builds suggest and history requests from one shared set of request parameters, runs them through
 * executors from the provider's factory, and turns each suggest response into a single-group
 * container. Before each suggest request is sent, the prefetch manager gets a chance to change it,
 * and the request is refused when the thread is interrupted or no session has started.
 */
package com.yandex.suggest.composite.online

import androidx.annotation.WorkerThread
import com.yandex.searchlib.network2.BadResponseCodeException
import com.yandex.searchlib.network2.IncorrectResponseException
import com.yandex.searchlib.network2.RequestExecutorFactory
import com.yandex.suggest.NoResponse
import com.yandex.suggest.SuggestFactoryImpl
import com.yandex.suggest.SuggestProviderInternal
import com.yandex.suggest.SuggestRequest
import com.yandex.suggest.SuggestRequestParameters
import com.yandex.suggest.SuggestResponse
import com.yandex.suggest.SuggestsContainer
import com.yandex.suggest.composite.SuggestsSourceResult
import com.yandex.suggest.history.network.DeleteHistoryRequest
import com.yandex.suggest.history.network.ExportHistoryChangesRequest
import com.yandex.suggest.history.network.ExportHistoryResponse
import com.yandex.suggest.model.BaseSuggest
import com.yandex.suggest.model.FullSuggest
import com.yandex.suggest.model.IntentSuggest
import com.yandex.suggest.mvp.SuggestState
import com.yandex.suggest.prefetch.PrefetchManager
import java.io.IOException

internal open class SsdkOnlineRemoteApi(
    suggestProviderParams: SuggestProviderInternal.Parameters,
    maxRequestLength: Int,
    private val suggestState: SuggestState
) : OnlineRemoteApi {

    /**
     * Full and prefetch suggests made here carry the same source tag as the container built below.
     */
    private val suggestFactory = SuggestFactoryImpl("ONLINE")
    private val executorFactory: RequestExecutorFactory = suggestProviderParams.requestExecutorFactory
    private val prefetchManager: PrefetchManager = suggestProviderParams.prefetchManager
    private val requestParameters = SuggestRequestParameters(suggestProviderParams, suggestState, maxRequestLength)

    private fun addSuggests(groupBuilder: SuggestsContainer.Group.GroupBuilder, suggests: List<BaseSuggest?>?) {
        if (suggests != null) {
            groupBuilder.addSuggests(suggests)
        }
    }

    /**
     * Null, empty or whitespace-only text gives null, so a response without text or search URL
     * leaves that container slot empty; other text becomes a text suggest from the factory.
     */
    private fun createFullSuggest(text: String?): FullSuggest? {
        return if (text.isNullOrBlank()) {
            null
        } else {
            suggestFactory.createTextSuggest(text, "B", 1.0, false, false)
        }
    }

    /**
     * The six suggest lists go into one group in this fixed order, and null lists are skipped.
     * After the group is built, the full suggest comes from the response text, the prefetch
     * suggest from the search URL, and the completion flag becomes the prefetched flag.
     */
    private fun buildContainer(response: SuggestResponse): SuggestsContainer {
        val builder = SuggestsContainer.Builder("ONLINE")
            .addGroup()
        addSuggests(builder, response.suggests)
        addSuggests(builder, response.navigationSuggests)
        addSuggests(builder, response.factSuggests)
        addSuggests(builder, response.textSuggests)
        addSuggests(builder, response.extraNavigationSuggests)
        addSuggests(builder, response.divSuggests)
        return builder.build()
            .setFullSuggest(createFullSuggest(response.text))
            .setPrefetchSuggest(createFullSuggest(response.searchUrl))
            .setPrefetched(response.isComplete)
            .setEnrichmentContext(response.enrichmentContext)
            .build()
    }

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    override fun exportHistoryChanges(suggest: IntentSuggest) {
        // Only types listed in exportTypes are sent; any other type returns without a network
        // call.
        if (!exportTypes.contains(suggest.suggestType)) {
            return
        }
        val exportHistoryRequest = ExportHistoryChangesRequest.RequestBuilder(requestParameters, suggest.text)
            .build()
        // Blocks until the request finishes; the response is not read, so failure shows only as a
        // thrown exception.
        executorFactory.get<ExportHistoryResponse>().execute(exportHistoryRequest)
    }

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    override fun deleteHistory(suggest: IntentSuggest) {
        val deleteHistoryRequest = DeleteHistoryRequest.RequestBuilder(requestParameters, suggest)
            .build()
        executorFactory.get<NoResponse>().execute(deleteHistoryRequest)
    }

    @WorkerThread
    @Throws(
        IncorrectResponseException::class,
        BadResponseCodeException::class,
        IOException::class,
        InterruptedException::class
    )
    override fun requestSuggests(query: String?, position: Int): OnlineRemoteApi.SuggestsResult {
        // Thread.interrupted clears the interrupt flag as it checks it, and that interruption
        // becomes this exception; a session that has not started throws the same, before any
        // request is built.
        if (Thread.interrupted() || !suggestState.isSessionStarted) {
            throw InterruptedException()
        }
        val request = getRequestBuilder(query, position).build()
        val response: SuggestResponse = executorFactory.get<SuggestResponse>().execute(request)
        val requestResult = SuggestsSourceResult(buildContainer(response))
        val requestStat = response.requestStat
        return OnlineRemoteApi.SuggestsResult(requestResult, requestStat)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun getRequestBuilder(query: String?, position: Int): SuggestRequest.RequestBuilder {
        val builder = SuggestRequest.RequestBuilder(requestParameters)
            .setPart(query)
            .setPosition(position)
        prefetchManager.onSuggestRequest(builder, suggestState)
        return builder
    }

    companion object {
        /**
         * Suggest type codes that exportHistoryChanges sends; membership is the only check made.
         */
        private val exportTypes: Set<Int> = setOf(3, 2)
    }
}
