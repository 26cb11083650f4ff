/*
 * A data-less singleton SlothResult; every use shares one instance.
 */
package com.yandex.passport.internal.sloth

internal object FailedToProcessCurrentAuth : SlothResult
