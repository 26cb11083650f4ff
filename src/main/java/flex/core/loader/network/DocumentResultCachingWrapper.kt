/*
 * Maps document parsing results to and from the cache's Decoded type for the caching parser.
 */
package flex.core.loader.network

import flex.loader.DocumentResponse
import flex.network.cache.Decoded
import flex.parser.ParsingResult

internal object DocumentResultCachingWrapper: ResultCachingWrapper<ParsingResult<DocumentResponse>, ParsingResult.Fail<DocumentResponse>> {

    /**
     * Both branches store the whole ParsingResult, so unwrap gets back the same object either way.
     */
    override fun wrap(function: () -> ParsingResult<DocumentResponse>): Decoded<*, *> {
        return when (val result = function()) {
            is ParsingResult.Success -> Decoded.Success<ParsingResult<DocumentResponse>, Nothing>(result)
            is ParsingResult.Fail -> Decoded.Fail<Nothing, ParsingResult<DocumentResponse>>(result)
        }
    }

    /**
     * Fail yields its failure and Success its result, each being the ParsingResult stored by wrap.
     */
    override fun unwrap(decoded: Decoded<*, *>): ParsingResult<DocumentResponse> {
        return when (decoded) {
            is Decoded.Fail<*, *> -> decoded.failure as ParsingResult<DocumentResponse>
            is Decoded.Success<*, *> -> decoded.result as ParsingResult<DocumentResponse>
        }
    }
}
