/*
 * Stateless singleton SlothResult for a failed attempt to process current auth.
 */
package com.yandex.passport.sloth

internal object FailedToProcessCurrentAuth : SlothResult
