/*
 * Detects an unknown-host failure, whether it is thrown directly or is the direct cause of an
 * IOException.
 */
package com.yandex.passport.internal.ui.sloth

import java.io.IOException
import java.net.UnknownHostException

public fun Throwable.isUnknownHostError(): Boolean =
    this is UnknownHostException || (this as? IOException)?.cause is UnknownHostException
