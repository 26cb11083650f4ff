/*
 * Wraps an extractor call so that a thrown extraction failure becomes null instead of propagating,
 * which lets callers such as RequestDetailsBuilder.enrich fall back to reading the raw response.
 * On failure the error first goes to the optional error reporter, tagged with the given locator
 * and the details-extractor error type, and is then logged before null is returned. A successful
 * extraction passes through unchanged.
 */
@file:JvmName("MapiRequestDetailsExtractorKt")

package core.network.mapi.model

import flex.health.ErrorReporter
import flex.health.ErrorTypes
import flex.logger.FlexLogger
import flex.logger.internal.e
import flex.logger.internal.lazyAttributesOf
import flex.logger.internal.nullableAttribute
import okhttp3.Response

/**
 * Runs the extractor, reporting and logging any failure and returning null instead of throwing.
 */
fun MapiRequestDetailsExtractor.extractDetails(
  response: Response,
  errorReporter: ErrorReporter?,
  locator: String?,
  logger: FlexLogger
): MapiRequestDetails? =
  this.runCatching { this.extract(response) }
    .onFailure { error ->
      errorReporter?.reportError(
        errorType = ErrorTypes.DETAILS_EXTRACTOR_ERROR.type,
        description = "Extracting additional info from response failed (error=$error)",
        cause = error,
        locator = locator
      )
      // Logging runs whether or not errorReporter is null, so each failure still reaches the
      // logger when no reporter is supplied.
      logger.e(
        "Extracting additional info from response failed",
        ErrorTypes.DETAILS_EXTRACTOR_ERROR.type,
        lazyAttributesOf(
          "locator" to locator,
          "cause" to error,
          nullableAttribute("description", error.message)
        )
      )
    }
    .getOrNull()
