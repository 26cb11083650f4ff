package flex.engine.state.actor

import flex.loader.DocumentFetchOutput
import flex.utils.kotlin.RepeatableTaskResult

// Adapts a plain result callback to a suspend one.
internal class FetchDocumentResultHandler(
    private val handler: (RepeatableTaskResult<DocumentFetchOutput>) -> Unit
) {

    /**
     * The handler runs inline on the caller, so this wrapper never actually suspends.
     */
    suspend operator fun invoke(result: RepeatableTaskResult<DocumentFetchOutput>) {
        handler(result)
    }
}
