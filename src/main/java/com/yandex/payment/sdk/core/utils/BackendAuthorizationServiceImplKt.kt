/*
 * Builds the error text for a missing passport dependency, naming the failed operation, e.g.
 * "exchange" or "drop".
 */
package com.yandex.payment.sdk.core.utils

internal fun passportMissingMessage(operationName: String) =
    "Failed to perform Oauth token $operationName due to the missing \\\"passport\\\" library dependency.\n" +
            "Please, make sure that it is provided in your .gradle file.\n"
