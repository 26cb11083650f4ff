/*
 * Fixed error type names. The type string is what FlexLogger.error attaches as errorType.
 */
package flex.health

enum class ErrorTypes(val type: String) {
    ASYNC_CACHE_FAILED("async_cache_failed"),
    DETAILS_EXTRACTOR_ERROR("details_extractor_error"),
    DIVKIT_DIVDATA_DECODING_ERROR("divkit_divdata_decoding_error"),
    DIVKIT_VIEW_CONTAINER_ERROR("divkit_view_container_error"),
}
